package tv.molotov.android.utils

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/** A screen's toolbar as its action bar, with the up arrow. */
object ToolbarUtils {
    /** Returns the action bar, or null when there is no activity or no toolbar. */
    @JvmStatic
    fun setupToolbar(activity: AppCompatActivity?, toolbar: Toolbar?): ActionBar? {
        if (activity == null || toolbar == null) return null
        activity.setSupportActionBar(toolbar)
        return activity.supportActionBar?.apply { setDisplayHomeAsUpEnabled(true) }
    }

    @JvmStatic
    fun setup(activity: AppCompatActivity?, toolbar: Toolbar?): ActionBar? = setupToolbar(activity, toolbar)
}
