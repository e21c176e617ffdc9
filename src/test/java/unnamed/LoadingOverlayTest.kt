/*
 * Shows LoadingOverlay over a Robolectric activity and checks where it lands in
 * android.R.id.content, and which of its views are shown.
 */
package unnamed

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoadingOverlayTest {
    @Test
    fun overlayGoesUnderTheScreenWithItsProgressShown() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // This makes the FrameLayout the content's only child, so a count of 2 after show means
        // the overlay was added.
        activity.setContentView(FrameLayout(activity))
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!

        LoadingOverlay.show(activity)

        assertEquals(2, content.childCount)
        // Index 0 puts the overlay below the screen's own view in drawing order.
        val overlay = content.getChildAt(0)
        assertEquals(View.VISIBLE, overlay.findViewById<View>(R.id.overlay_progress)!!.visibility)
        assertEquals(View.GONE, overlay.findViewById<View>(R.id.overlay_gradient)!!.visibility)
    }
}
