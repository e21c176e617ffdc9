/*
 * Contract for responses carrying a page name and title alongside metadata.
 */
package tv.molotov.model.response

import tv.molotov.model.MetadataHolder

interface TrackedResponse : MetadataHolder {
    val pageName: String?
    val pageTitle: String?
}
