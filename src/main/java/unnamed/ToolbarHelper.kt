package unnamed

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/** The screens' toolbar set-up: the toolbar becomes the activity's action bar, with the up arrow. */
object ToolbarHelper {
    @JvmStatic
    fun setupToolbar(activity: AppCompatActivity?, toolbar: Toolbar?): ActionBar? = unnamed.setupToolbar(activity, toolbar)

    fun setup(activity: AppCompatActivity?, toolbar: Toolbar?): ActionBar? = setupToolbar(activity, toolbar)

    fun setup(activity: AppCompatActivity, toolbarId: Int): ActionBar? = setupToolbar(activity, activity.findViewById(toolbarId))

    fun attach(activity: AppCompatActivity, toolbarId: Int): ActionBar? = setup(activity, toolbarId)
}
