/*
 * Remembers the last UserDataProgram it received and re-applies it to the view through
 * VideoButtonBinder each time onIndexChanged fires; until a program arrives, index changes only
 * run the base call.
 */
package tv.molotov.android.component

import android.view.View

import tv.molotov.model.action.UserDataProgram
import tv.molotov.model.business.VideoContent

import unnamed.ProgramListener
import unnamed.VideoButtonBinder

class TileOptionsUserDataCallback(private val content: VideoContent, private val view: View) : ProgramListener() {

    private var lastUserData: UserDataProgram? = null

    override fun onIndexChanged(action: Int) {
        super.onIndexChanged(action)
        lastUserData?.let {
            VideoButtonBinder.handleUserData(it, content, view)
        }
    }

    override fun onProgram(userData: UserDataProgram) {
        lastUserData = userData
        VideoButtonBinder.handleUserData(userData, content, view)
    }
}
