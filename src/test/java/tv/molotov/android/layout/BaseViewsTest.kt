/*
 * Robolectric tests for four views, each built straight from the application context rather than
 * inflated in a screen. They cover which listener calls the payment keyboard's keys make, the
 * ratings view's rows and visibility, the checkable image button's state and drawable swap, and
 * where the flow layout places children when a line fills up. Each test builds its own view, so
 * the tests share only the context field.
 */
package tv.molotov.android.layout

import android.app.Application
import android.text.SpannedString
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.molotov.android.R
import tv.molotov.android.component.layout.FlowLayout
import tv.molotov.android.component.layout.button.CheckableImageButton
import tv.molotov.model.response.RatingItem

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseViewsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun paymentKeyboardReportsTheDigitOfEachKeyAndBackspaceApart() {
        // An empty attribute set builds the keyboard as if it were inflated with no XML
        // attributes.
        val keyboard = PaymentKeyboardView(context, Robolectric.buildAttributeSet().build())
        val typed = StringBuilder()
        keyboard.setListener(object : KeyBoardListener {
            override fun onClick(text: String) { typed.append(text) }
            override fun backspace() { typed.append('<') }
        })

        keyboard.findViewById<TextView>(R.id.key_four)!!.performClick()
        keyboard.findViewById<TextView>(R.id.key_height)!!.performClick()
        keyboard.findViewById<TextView>(R.id.key_zero)!!.performClick()
        keyboard.findViewById<ImageView>(R.id.key_backspace)!!.performClick()

        // Digit keys go through onClick with their digit, and backspace goes only through
        // backspace(), which this listener records as '<'. The listener just keeps each call's
        // record, so the backspace erases nothing here.
        assertEquals("480<", typed.toString())
    }

    @Test
    fun ratingsShowOneRowPerItemAndHideWhenThereIsNone() {
        val ratings = RatingsView(context)
        ratings.setRatings(listOf(RatingItem(SpannedString("Press"), SpannedString("Good"), 3.5f), RatingItem(SpannedString("Viewers"), SpannedString("Great"), 4f)))

        assertEquals(View.VISIBLE, ratings.visibility)
        // There is one child row per item, in list order, so child 1 carries the second item's
        // title and its 4f rating.
        assertEquals(2, ratings.childCount)
        val second = ratings.getChildAt(1)
        assertEquals("Viewers", second.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals(4f, second.findViewById<RatingBar>(R.id.rating_bar)!!.rating)

        // An empty list hides the whole view with GONE rather than leaving it visible and empty.
        ratings.setRatings(emptyList())
        assertEquals(View.GONE, ratings.visibility)
    }

    @Test
    fun checkableButtonTogglesOnClickAndSwapsItsImages() {
        // These two attributes supply the drawables that the button shows when checked and when
        // unchecked.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.checkedImage, "@drawable/ic_deaf")
            .addAttribute(R.attr.uncheckedImage, "@drawable/ic_audio_desc")
            .build()
        val button = CheckableImageButton(context, attrs)
        assertFalse(button.isChecked)

        button.performClick()
        assertTrue(button.isChecked)
        // createdFromResId shows which resource the current drawable came from, so once checked it
        // must be ic_deaf.
        assertEquals(R.drawable.ic_deaf, org.robolectric.Shadows.shadowOf(button.drawable).createdFromResId)

        // A second click toggles back to unchecked, and the image reverts to ic_audio_desc.
        button.performClick()
        assertFalse(button.isChecked)
        assertEquals(R.drawable.ic_audio_desc, org.robolectric.Shadows.shadowOf(button.drawable).createdFromResId)
    }

    @Test
    fun flowLayoutPutsChildrenSideBySideAndWrapsWhenTheLineIsFull() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.horizontalSpacing, "10").build()
        val flow = FlowLayout(context, attrs)
        val children = List(3) { View(context).also { flow.addView(it, ViewGroup.LayoutParams(40, 20)) } }

        // The width is fixed at 100 and the height is unspecified, so the layout measures its own
        // height from the lines it needs.
        flow.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        flow.layout(0, 0, 100, flow.measuredHeight)

        // Child one spans 0 to 40, and child two starts after the 10 of spacing, at 50, ending at
        // 90. Child three would end at 100 + 40 = 140, past the width of 100, so it wraps to left
        // 0 on a new line. That line's top is 20, the first line's height. Two lines of 20 give
        // the height of 40.
        assertEquals(listOf(0, 50, 0), children.map { it.left })
        assertEquals(listOf(0, 0, 20), children.map { it.top })
        assertEquals(40, flow.measuredHeight)
    }
}
