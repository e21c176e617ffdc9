package unnamed

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/** Makes the toolbar the activity's action bar, with the up arrow; null without an activity or a toolbar. */
fun setupToolbar(activity: AppCompatActivity?, toolbar: Toolbar?): ActionBar? {
    if (activity == null || toolbar == null) return null
    activity.setSupportActionBar(toolbar)
    return activity.supportActionBar?.apply { setDisplayHomeAsUpEnabled(true) }
}
