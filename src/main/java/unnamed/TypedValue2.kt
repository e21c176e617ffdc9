/*
 * Holds a list of constant values tagged with one fixed KotlinType.
 */
package unnamed

class TypedValue2(
    value: List<ConstantValue<*>>,
    val type: KotlinType
) :
    TypedValueBase(value, { type })
