/*
 * Contract for any type that exposes a read-only VideoBundle.
 */
package tv.molotov.model

import tv.molotov.model.business.VideoBundle

interface VideoHolder {
    val videoBundle: VideoBundle

}
