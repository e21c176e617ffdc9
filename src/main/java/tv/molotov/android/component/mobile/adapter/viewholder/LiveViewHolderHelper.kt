/*
 * Shows the tile options dialog for a video content inside the activity's lifecycle scope,
 * replacing any copy of the dialog already shown under the same tag.
 */
package tv.molotov.android.component.mobile.adapter.viewholder

import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import tv.molotov.android.component.TileOptionsDialogFragment
import tv.molotov.model.business.VideoContent

fun showTileOptionsDialog(activity: AppCompatActivity, content: VideoContent, view: View?) {
    activity.lifecycleScope.launch {
        val originalTransaction = activity.supportFragmentManager.beginTransaction()
        val fragmentManager = activity.supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag(TileOptionsDialogFragment.tag)
        if (fragment != null) {
            // The removal and the new show share one transaction, so the old dialog goes and the
            // new one appears in a single commit.
            originalTransaction.remove(fragment)
        }
        // The view must not be null here; the !! throws otherwise.
        val dialog = TileOptionsDialogFragment.createRecordInstance(activity, content, view!!)
        // createRecordInstance may return null; then no dialog is shown.
        if (dialog != null) {
            dialog.show(originalTransaction, TileOptionsDialogFragment.tag)
        }
    }
}
