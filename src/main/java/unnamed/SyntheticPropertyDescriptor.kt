/*
 * Builds a kd4 whose name comes from the overridden property and whose visibility, source and o()
 * value come from the getter; the fifth argument is true only when a setter is given.
 */
package unnamed

internal class SyntheticPropertyDescriptor (
    ownerDescriptor: ge1,
    private val getterMethod: ce8,
    private val setterMethod: ce8?,
    private val overriddenProperty: n07
) : kd4(
    ownerDescriptor,
    nj.u0.b(),
    getterMethod.o(),
    getterMethod.visibility,
    setterMethod != null,
    overriddenProperty.name,
    getterMethod.source,
    null,
    b11.a.DECLARATION,
    false,
    null
)
