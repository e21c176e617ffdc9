package tv.molotov.android.component

import android.view.View

import tv.molotov.model.business.VideoContent

import unnamed.RecordActionCallback
import unnamed.VideoButtonBinder

class TileOptionsActionCallback(private val content: VideoContent, private val view: View) : RecordActionCallback() {
    /**
     * Every action goes to VideoButtonBinder for the bound view; isUseful is ignored.
     */
    override fun onAction(action: Int, isUseful: Boolean) {
        VideoButtonBinder.handleAction(action, content, view)
    }
}
