/*
 * Wraps a SimpleType and always reports it as not nullable; replaceDelegate keeps that wrapping.
 */
package unnamed

class SimpleTypeDelegate(delegate: SimpleType) : DelegatingSimpleType(delegate) {
    override val isMarkedNullable: Boolean
        get() = false

    override fun replaceDelegate(delegate: SimpleType): SimpleTypeDelegate {
        return SimpleTypeDelegate(delegate)
    }
}
