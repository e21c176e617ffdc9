package unnamed

import android.app.Application
import android.text.Spanned
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.molotov.android.feature.parentalcontrol.contract.ParentalControlContract
import tv.molotov.model.response.ToggleOptions

/** The parental control menu's toggles (ParentalControlAdapter), as the menu's list binds them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParentalControlAdapterTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** A toggle row bound again to another toggle (as the list does with a recycled row) changes neither toggle and sends nothing. */
    @Test
    fun aToggleRowBoundAgainToAnotherToggleChangesNoneAndSendsNothing() {
        var sent = 0
        val listener = object : ParentalControlContract.ComponentView.ActionListener {
            override fun sendAction() { sent++ }
            override fun updateMessage(message: Spanned?) {}
        }
        val on = ToggleOptions("blur_adult_covers", true)
        val off = ToggleOptions("hide_adult_contents", false)
        val adapter = ParentalControlAdapter(arrayListOf(on, off), listener)
        val holder = adapter.onCreateViewHolder(FrameLayout(ContextThemeWrapper(context, androidx.appcompat.R.style.Theme_AppCompat)), adapter.getItemViewType(0))

        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)

        assertTrue(on.isEnabled)
        assertFalse(off.isEnabled)
        assertEquals(0, sent)
    }
}
