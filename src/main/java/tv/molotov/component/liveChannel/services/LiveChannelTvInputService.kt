/*
 * Extends TvInputService and holds a component name string, while onCreateSession returns null for
 * every input id.
 */
package tv.molotov.component.liveChannel.services

import android.media.tv.TvInputService

class LiveChannelTvInputService : TvInputService() {

    companion object {
        private val componentName = "tv.molotov.app/.services.LiveChannelTvInputService"
    }

    override fun onCreateSession(inputId: String): Session? {
        return null
    }
}
