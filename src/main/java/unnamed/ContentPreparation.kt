package unnamed

import tv.molotov.model.business.VideoContent
import tv.molotov.model.container.SectionContext

/**
 * Readies a content that a header shows on its own (outside a section): its watch progress goes
 * to the user's data, as a section's tiles' does when the section is loaded.
 */
fun VideoContent.prepareContent(sectionContext: SectionContext?) {
    UserDataStore.saveWatchProgress(this)
}
