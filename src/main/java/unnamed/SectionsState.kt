/*
 * Holds sections with their adapter; isEmpty is also true for no sections.
 */
package unnamed

class SectionsState(
    val adapter: SectionListAdapter,
    val sections: List<CarouselSection>
) {
    val isEmpty: Boolean
        get() = sections.all { it.items.isEmpty() }
}
