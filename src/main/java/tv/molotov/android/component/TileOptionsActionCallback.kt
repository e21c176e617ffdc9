/*
 * Sends both recording-action events to VideoButtonBinder.handleAction with the same content and
 * view, so state changes and completions refresh the button alike; isUseful is not passed on.
 */
package tv.molotov.android.component

import android.view.View

import tv.molotov.model.business.VideoContent

import unnamed.RecordingActionListener
import unnamed.VideoButtonBinder

class TileOptionsActionCallback(private val content: VideoContent, private val view: View) : RecordingActionListener {
    override fun onActionStateChanged(action: Int, isUseful: Boolean) {
        VideoButtonBinder.handleAction(action, content, view)
    }

    override fun onActionCompleted(action: Int) {
        VideoButtonBinder.handleAction(action, content, view)
    }
}
