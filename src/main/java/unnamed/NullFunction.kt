package unnamed

internal object NullFunction : Function1<Any?, Void?> {
    override fun invoke(p0: Any?) = null
}
