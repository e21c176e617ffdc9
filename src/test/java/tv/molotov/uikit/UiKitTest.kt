/*
 * Checks several UI kit pieces under Robolectric, each in its own test. The formatter turns a
 * template with %s placeholders into a spannable with bold, colour, icon and click spans. The
 * scroll-to-top and fingerprint managers come from their Koin modules through koinApplication,
 * which keeps them out of the global context. The other tests cover the avatar's follow button,
 * the availability texts, and the pager indicator's dots against a real ViewPager.
 */
package tv.molotov.uikit

import android.app.Application
import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.graphics.Typeface
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.InteractionsEntity
import tv.molotov.component.fingerprint.manager.FingerprintFlow
import tv.molotov.component.fingerprint.manager.FingerprintManager
import tv.molotov.component.fingerprint.manager.fingerprintModule
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.designSystem.avatar.AvatarUiModel
import tv.molotov.designSystem.formatter.toUiModel
import tv.molotov.scroll_to_top.ScrollToTopManager
import tv.molotov.scroll_to_top.scrollToTopModule
import tv.molotov.viewpagerindicator.ViewPagerIndicator
import unnamed.AvailabilityText
import unnamed.DeleteText
import unnamed.FingerprintUiModel
import unnamed.Result
import unnamed.TextPart

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UiKitTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun formattedTextFillsPlaceholdersWithStyledPartsAndIcons() {
        // Collects the action list of every click; the lambda given to toUiModel appends to it.
        val clicks = mutableListOf<List<BackendActionEntity>>()
        val action = InteractionsEntity.FormatterPart(onClick = emptyList())
        // The template has three %s and the list four parts: News fills the first, the record icon
        // the second and Ann the third. The expected string has no outer spaces, so the template's
        // leading and trailing blanks are trimmed.
        val text = DeleteText(
            " Record %s %s by %s ",
            listOf(
                TextPart(null, null, "News", "#FF0000", true, action),
                TextPart("icon", "record", null, null, false, InteractionsEntity.FormatterPart()),
                // An unknown icon tag skips its part, and its placeholder goes to the next one.
                TextPart("icon", "nothing", null, null, false, InteractionsEntity.FormatterPart()),
                TextPart(null, null, "Ann", null, false, InteractionsEntity.FormatterPart()),
            ),
        ).toUiModel { clicks += it }

        val spannable = text.toSpannableString(app)

        // Record and a space take 7 characters, so News spans 7 to 11, and the icon's span starts
        // at 12 after the next space. In the plain string the icon slot shows as spaces.
        assertEquals("Record News    by Ann", spannable.toString())
        val bold = spannable.getSpans(0, spannable.length, StyleSpan::class.java).single()
        assertEquals(Typeface.BOLD, bold.style)
        assertEquals(7, spannable.getSpanStart(bold))
        assertEquals(11, spannable.getSpanEnd(bold))
        // #FF0000 is read with full alpha, giving the color int 0xFFFF0000.
        assertEquals(0xFFFF0000.toInt(), spannable.getSpans(7, 11, ForegroundColorSpan::class.java).single().foregroundColor)
        assertEquals(12, spannable.getSpanStart(spannable.getSpans(0, spannable.length, ImageSpan::class.java).single()))
        // Only the part with click actions is clickable.
        spannable.getSpans(0, spannable.length, ClickableSpan::class.java).single().onClick(View(app))
        assertEquals(listOf(emptyList<BackendActionEntity>()), clicks)
    }

    @Test
    fun scrollToTopIsTakenOnlyWhileAScreenCollects() = runBlocking {
        val manager = koinApplication { modules(scrollToTopModule) }.koin.get<ScrollToTopManager>()
        // With no collector, scrollTop returns false, so a request made while no screen listens is
        // not taken.
        assertFalse(manager.scrollTop())

        // UNDISPATCHED runs the launch until it suspends in first(), so the collector is
        // subscribed before scrollTop. A default start would queue it behind this runBlocking
        // coroutine, and scrollTop would see no collector.
        val received = launch(start = CoroutineStart.UNDISPATCHED) { manager.scrollToTopFlow.first() }
        assertTrue(manager.scrollTop())
        received.join()
    }

    @Test
    fun fingerprintChecksReachTheScreensFlowAndNoReaderIsAnError() = runBlocking {
        // The shadowed BiometricManager reports that it cannot authenticate. checkCapabilities
        // turns that into a Failure whose Unknown error holds the unavailable string.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        val koin = koinApplication { modules(module { single<Context> { app } }, fingerprintModule) }.koin
        val manager = koin.get<FingerprintManager>()
        val failure = manager.checkCapabilities() as Result.Failure
        assertEquals(app.getString(unnamed.R.string.fingerprint_unavailable), (failure.error as DefaultErrorEntity.Unknown).error)

        val model = FingerprintUiModel()
        // Started undispatched, so the flow is already being collected when checkFingerprint
        // emits.
        val received = async(start = CoroutineStart.UNDISPATCHED) { koin.get<FingerprintFlow>().first() }
        manager.checkFingerprint(model)
        // Identity, not equality: the flow hands on the very model given to checkFingerprint.
        assertTrue(received.await() === model)
    }

    @Test
    fun avatarFollowButtonShowsTheStateAndAsksForTheOpposite() {
        var asked: Boolean? = null
        // The label shows the current state, followed, while the click asks for the opposite, so
        // asked becomes false.
        val button = AvatarUiModel(isFollowed = true, onFollowAction = { asked = it }).getSquareButton()

        assertEquals("Followed", button.label(app))
        button.onClick()
        assertEquals(false, asked)
    }

    @Test
    fun availabilityCountsWholeHoursLeftAndSaysWhenLessThanOne() {
        // Now in epoch seconds, the unit AvailabilityUntil is given here. An end 2 hours 10
        // minutes away reads as 2 hours, so part hours are dropped, and 10 minutes reads as less
        // than an hour.
        val now = System.currentTimeMillis() / 1000
        assertEquals("Available for 2 hours", AvailabilityText.AvailabilityUntil(now + 2 * 3600 + 600).getText(app))
        assertEquals("Available for less than an hour", AvailabilityText.AvailabilityUntil(now + 600).getText(app))
        // The two values are 210 seconds apart, and 3.5 minutes reads as 3 minutes left.
        assertEquals("3 minutes left", AvailabilityText.UserRemaining(100, 100 + 3 * 60 + 30).getText(app))
    }

    @Test
    fun pagerIndicatorFollowsThePagerAndAClickedDotSelectsItsPage() {
        // setup() takes the activity through create, start and resume, so the pager can be
        // attached and the dots clicked.
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val pager = ViewPager(activity).apply {
            // Each page is a plain View added to the container, and the view itself is the page
            // key that isViewFromObject compares.
            adapter = object : PagerAdapter() {
                override fun getCount() = 3
                override fun isViewFromObject(view: View, item: Any) = view === item
                override fun instantiateItem(container: ViewGroup, position: Int): Any =
                    View(activity).also { container.addView(it) }
                override fun destroyItem(container: ViewGroup, position: Int, item: Any) =
                    container.removeView(item as View)
            }
        }
        activity.setContentView(pager)
        val selected = mutableListOf<Int>()
        val indicator = ViewPagerIndicator(activity, null)
        // The listener is set on the indicator, not the pager, and must still receive the page
        // selected by a dot.
        indicator.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selected += position
            }
        })
        indicator.setViewPager(pager)
        // One dot per adapter page: 3 pages, 3 children.
        assertEquals(3, indicator.childCount)

        // Clicking the third dot moves the pager to page 2, and the listener records exactly that
        // one selection.
        indicator.getChildAt(2).performClick()

        assertEquals(2, pager.currentItem)
        assertEquals(listOf(2), selected)
    }

    @Test
    fun pagerIndicatorWithoutAttributesShowsItsDots() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val pager = ViewPager(activity).apply {
            adapter = object : PagerAdapter() {
                // Only count and identity are given; the pager is never attached or paged, and
                // only the indicator's measured size is checked.
                override fun getCount() = 2
                override fun isViewFromObject(view: View, item: Any) = view === item
            }
        }
        val indicator = ViewPagerIndicator(activity, null)
        indicator.setViewPager(pager)

        // UNSPECIFIED for both specs lets the indicator report its natural size, which must be
        // above zero with only its default attributes.
        indicator.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        assertTrue(indicator.measuredWidth > 0 && indicator.measuredHeight > 0)
    }
}
