/*
 * Checks LoaderRowPresenter's view holder: after a SelectorKey is bound, the row view's content
 * starts with a ProgressBar and its parent's layout width is MATCH_PARENT.
 */
package tv.molotov.android.tv.presenter.row

import android.app.Application
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The TV page's loading row: a spinner spanning the row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoaderRowPresenterTest {
    @Test
    fun theLoadingRowShowsASpinnerAcrossTheRow() {
        val presenter = LoaderRowPresenter()
        val row = FrameLayout(ApplicationProvider.getApplicationContext())
        val holder = presenter.onCreateViewHolder(row)
        // The holder's view is attached to a parent with fixed 10×10 params before binding.
        row.addView(holder.view, ViewGroup.LayoutParams(10, 10))
        // The row holder is reached through the presenter, from the holder that onCreateViewHolder
        // returned.
        val rowHolder = presenter.getRowViewHolder(holder)

        presenter.onBindViewHolder(holder, LoaderRowPresenter.SelectorKey())

        // The row view is read as a ViewGroup whose first child must be the spinner.
        val content = rowHolder.view as ViewGroup
        assertTrue(content.getChildAt(0) is ProgressBar)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, (content.parent as android.view.View).layoutParams.width)
    }
}
