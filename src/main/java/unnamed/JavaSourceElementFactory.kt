/*
 * Wraps an sc4 argument, which must be an mi7 at run time or the cast throws, in an sd4 that hands
 * it back.
 */
package unnamed

object JavaSourceElementFactory : td4  {
    override fun a(javaElement: sc4): sd4 {
        return JavaSourceElement(javaElement as mi7)
    }
    class JavaSourceElement(private val element: mi7) : sd4 {
        override fun b(): ah8 = ah8.a
        override fun c(): mi7 = element
        override fun toString() = JavaSourceElement::class.java.name + ": " + c()
    }
}
