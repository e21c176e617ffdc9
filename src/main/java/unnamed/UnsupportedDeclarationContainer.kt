/*
 * A singleton om4 whose collection and class queries all throw pw4, while E returns null for every
 * index.
 */
package unnamed

internal object UnsupportedDeclarationContainer : om4() {
    override fun C(): Collection<yr1> = throwUnsupported()

    override fun D(name: uu5): Collection<an3> = throwUnsupported()

    override fun H(name: uu5): Collection<n07> = throwUnsupported()

    override fun f(): Class<*> = throwUnsupported()

    override fun E(index: Int): n07? {
        return null
    }

    /**
     * Because this returns Nothing, each override can use it as its body whatever its return type.
     */
    private fun throwUnsupported(): Nothing {
        throw pw4("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection")
    }
}
