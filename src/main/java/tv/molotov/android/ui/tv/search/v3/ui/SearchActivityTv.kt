/*
 * Hosts the TV search screen and lets its SearchFragmentTv control input. Key presses are
 * swallowed while that fragment animates, and back leaves the screen only when the fragment allows
 * it.
 */
package tv.molotov.android.ui.tv.search.v3.ui

import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import unnamed.ContainerBinder
import unnamed.LayoutIds
import unnamed.ResourceIds

class SearchActivityTv: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activitySearchTv)
        ContainerBinder.bind(this, ResourceIds.searchRoot)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val fragments = supportFragmentManager.fragments
        if (!fragments.isNullOrEmpty()) {
            fragments.forEach {
                // Returning true marks the key as consumed, so no key reaches the default handling
                // while any search fragment is animating.
                if (it is SearchFragmentTv && it.isAnimating()) return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        val fragments = supportFragmentManager.fragments
        if (!fragments.isNullOrEmpty()) {
            // The search fragment decides whether back leaves the screen
            val searchFragment = fragments.find { it is SearchFragmentTv }
            if (searchFragment is SearchFragmentTv) {
                // Back proceeds only when requestResultsFocus returns true; otherwise the press is
                // consumed and the screen stays open.
                if(searchFragment.requestResultsFocus()) {
                    super.onBackPressed()
                }
            } else {
                // When fragments exist but none is for search, back behaves normally.
                super.onBackPressed()
            }

        } else {
            super.onBackPressed()
        }
    }
}
