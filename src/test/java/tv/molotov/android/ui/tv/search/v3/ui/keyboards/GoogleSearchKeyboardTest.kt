/*
 * Exercises GoogleSearchKeyboard as a bare view built on a plain Application, with no window or
 * activity. It records every KeyboardRequest its listener receives. An anonymous subclass fixes
 * isVoiceRecognitionAvailable, so both last-row layouts can be built. The view is never attached,
 * so visibility is worked out by walking up the parents instead of using isShown. Keys are found
 * by their label among the visible TextViews, leaving out the query's EditText.
 */
package tv.molotov.android.ui.tv.search.v3.ui.keyboards

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoogleSearchKeyboardTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Each onInput appends in order; the tests compare the whole list, so its order and count
     * matter.
     */
    private val requests = mutableListOf<KeyboardRequest>()
    private val listener = object : SearchKeyboardListener {
        override fun onInput(newInput: KeyboardRequest) { requests += newInput }
    }

    private fun keyboard(voice: Boolean) = object : GoogleSearchKeyboard(context, listener) {
        override fun isVoiceRecognitionAvailable() = voice
    }

    /**
     * Depth-first: each view comes before its children, which follow in child order.
     */
    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    // Not in a window: a view shows when it and its parents are visible.
    private fun visible(v: View): Boolean = v.visibility == View.VISIBLE && (v.parent as? View)?.let(::visible) ?: true

    /**
     * single fails when no visible key, or more than one, has the label, so a layout switch that
     * left the old keys visible would fail here.
     */
    private fun press(keyboard: View, label: String) =
        views(keyboard).filterIsInstance<TextView>().single { it !is EditText && visible(it) && it.text.toString() == label }.performClick()

    private fun shown(keyboard: View, id: Int) = views(keyboard).single { it.id == id && visible(it) }

    @Test
    fun eachLayoutTypesItsKeysIntoTheQueryAndDeleteDropsTheLast() {
        val keyboard = keyboard(voice = false)
        press(keyboard, "a")
        // "ABC" switches to the upper-case layout, and "B" is then pressed on it.
        press(keyboard, "ABC"); press(keyboard, "B")
        press(keyboard, "#+="); press(keyboard, "@")
        press(keyboard, "àéç"); press(keyboard, "é")
        press(keyboard, "abc"); press(keyboard, "0")
        shown(keyboard, R.id.removeIcon).performClick()

        // Each TextRequest carries the whole query, not the key: a, aB, aB@, aB@é, aB@é0, then
        // delete drops the 0, giving aB@é.
        assertEquals(listOf("a", "aB", "aB@", "aB@é", "aB@é0", "aB@é"), requests.map { (it as KeyboardRequest.TextRequest).text })
        assertEquals("aB@é", views(keyboard).filterIsInstance<EditText>().single().text.toString())
    }

    @Test
    fun theLastRowHasTheVoiceKeyOnlyWhenRecognitionIsAvailable() {
        val withVoice = keyboard(voice = true)
        shown(withVoice, R.id.micIcon).performClick()
        shown(withVoice, R.id.spaceIcon).performClick()
        // The mic sends VoiceRequest and adds no text, so space on the empty query gives " ".
        assertEquals(listOf(KeyboardRequest.VoiceRequest, KeyboardRequest.TextRequest(" ")), requests)

        // A new keyboard has its own empty query but shares the requests list, which still holds
        // the two requests.
        val withoutVoice = keyboard(voice = false)
        assertFalse(views(withoutVoice).any { it.id == R.id.micIcon && visible(it) })
        // Delete on an empty query tells nothing.
        shown(withoutVoice, R.id.removeIcon).performClick()
        // Still two: the delete on the empty query added no request.
        assertEquals(2, requests.size)
    }
}
