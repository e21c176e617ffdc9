package unnamed

import tv.molotov.model.container.Section

/** Told that a section's navigation item was picked; returns whether it handled it. */
fun interface SectionSelectionHandler {
    fun onSectionSelected(section: Section<*>): Boolean
}
