/*
 * Maps types through refineType and declares a tag named KotlinTypeRefiner.
 */
package unnamed

fun Event2.mapTypes(types: Iterable<KotlinType>): List<KotlinType> {
    return types.map(this::refineType)
}

val kotlinTypeRefinerKey: NamedTag<ValueHolder<StateHolder>> =
    NamedTag("KotlinTypeRefiner")
