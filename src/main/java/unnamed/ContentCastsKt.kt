/*
 * Both properties count L0() as active only when it is a ready TypeMapper.
 */
package unnamed

val uw4.asActiveContent: TypeMapper?
    get() = (this.L0() as? TypeMapper)?.takeIf(TypeMapper::isReady)

val uw4.isActiveContent: Boolean
    get() = (this.L0() as? TypeMapper)?.isReady ?: false
