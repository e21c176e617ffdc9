package tv.molotov.android.home.presentation.activity

import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import tv.molotov.StandInScreens
import tv.molotov.android.libs.design_system.databinding.ItemAvatarCardBinding
import tv.molotov.android.libs.design_system.databinding.ItemChannelBinding
import tv.molotov.android.libs.design_system.databinding.ItemPosterBinding
import tv.molotov.android.libs.design_system.databinding.ItemTradeMarketingBinding
import tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionAdvertisingBinding
import tv.molotov.android.main.MainActivity
import tv.molotov.android.player.owner.PlayerMobileActivity
import tv.molotov.android.ui.mobile.detail.DetailTemplateActivity
import tv.molotov.android.ui.mobile.detail.VideoHeaderView
import tv.molotov.designSystem.poster.PosterUiModel
import tv.molotov.model.action.Action
import tv.molotov.model.handle
import unnamed.BindingViewHolder
import unnamed.ContentListAdapter
import unnamed.R
import unnamed.ResourceIds
import unnamed.SectionItem
import unnamed.ShakeDetector
import unnamed.ShortcutDialogFragment

/** The phone home, signed in: the stand-in's home sections as rows, each showing its items. */
class HomeFragmentTest : StandInScreens(tv = false) {
    @Test
    fun theHomeShowsItsSectionsAsRowsWithTheirItems() {
        val home = openHomeSignedIn()
        val list = home.findViewById<RecyclerView>(R.id.sectionListBinding)!!
        // The bundles' channels are channel rows; a section laid out as a grid is a grid row.
        val rows = (list.adapter as ContentListAdapter).currentList
        assertEquals(listOf("bundle-10", "bundle-11", "tonight", "highlights", "news", "series", "movies", "bundle-card", "customize", "presenters", "advertising", "on-air"), rows.map { it.section()?.id })
        assertEquals(listOf(SectionItem.SectionChannelCarousel::class, SectionItem.SectionChannelCarousel::class,
            SectionItem.SectionPosterCarousel::class, SectionItem.SectionNormalTradeMarketing::class,
            SectionItem.SectionPosterGrid::class, SectionItem.SectionPosterGrid::class, SectionItem.SectionPosterGrid::class,
            SectionItem.SectionCard::class, SectionItem.SectionCustomizeButton::class,
            SectionItem.SectionAvatar::class, SectionItem.SectionAdvertising::class, SectionItem.SectionPosterCarousel::class),
            rows.map { it::class })

        assertEquals(3, shownItems(list, 0).currentList.size)
        val tonight = shownItems(list, 2)
        // A carousel row shows its section's title above its items.
        assertEquals("Tonight", texts(list.findViewHolderForAdapterPosition(2)!!.itemView).first())
        assertEquals(listOf("601", "602", "603", "604"), tonight.currentList.map { (it as PosterUiModel).id })
        assertTrue((list.findViewHolderForAdapterPosition(2)!!.itemView.carousel().getChildViewHolder(tonight.first) as BindingViewHolder<*>).binding is ItemPosterBinding)
        val highlights = shownItems(list, 3)
        assertEquals(2, highlights.currentList.size)
        assertTrue((list.findViewHolderForAdapterPosition(3)!!.itemView.carousel().getChildViewHolder(highlights.first) as BindingViewHolder<*>).binding is ItemTradeMarketingBinding)
        val movies = shownItems(list, 6)
        assertTrue(list.findViewHolderForAdapterPosition(6)!!.itemView.carousel().layoutManager is GridLayoutManager)
        assertEquals(listOf("603", "604"), movies.currentList.map { (it as PosterUiModel).id })
        list.scrollToPosition(7)
        settle(300)
        assertEquals(listOf("Watch Free channels", "3 channels to watch live, free"), texts(list.findViewHolderForAdapterPosition(7)!!.itemView))
        list.scrollToPosition(8)
        settle(300)
        assertEquals(listOf("Choose your categories"), texts(list.findViewHolderForAdapterPosition(8)!!.itemView))
        val presenters = shownItems(list, 9)
        assertEquals(2, presenters.currentList.size)
        assertTrue(texts(list.findViewHolderForAdapterPosition(9)!!.itemView).toString(), texts(presenters.first).any { it.contains("Rivera") })
        assertEquals("Presenters", texts(list.findViewHolderForAdapterPosition(9)!!.itemView).first())
        // The advertising section is an ad row: its title and link ("see all") above the ad's container.
        list.scrollToPosition(10)
        settle(300)
        val ad = list.findViewHolderForAdapterPosition(10)!!.itemView
        assertTrue((list.findViewHolderForAdapterPosition(10) as BindingViewHolder<*>).binding is ItemUniversalSectionAdvertisingBinding)
        assertEquals(listOf("Sponsored", "Remove ads"), texts(ad))
        assertTrue(ad.findViewById<View>(R.id.adContainer)!!.isShown)
    }

    /** A channel tile shows its channel's logo, which the stand-in serves (channel 1's, in the first bundle's row). */
    @Test
    fun theChannelTilesShowTheirLogos() {
        val list = openHomeSignedIn().findViewById<RecyclerView>(R.id.sectionListBinding)!!
        val first = shownItems(list, 0).first
        settle(1_000)

        assertTrue(standIn.requests().toString(), "GET /static/logo_1.png -> 200" in standIn.requests())
        val tile = (list.findViewHolderForAdapterPosition(0)!!.itemView.carousel().getChildViewHolder(first) as BindingViewHolder<*>).binding as ItemChannelBinding
        assertNotNull(tile.thumbnail.drawable)
    }

    /**
     * The home's live socket (the configuration's "push"): when the hour's broadcasts end (the stand-in's own call), the
     * "On air" section's tile of Channel One, whose programmes take turns, shows the programme that starts.
     */
    @Test
    fun theOnAirSectionShowsTheBroadcastThatStarts() {
        val list = openHomeSignedIn().findViewById<RecyclerView>(R.id.sectionListBinding)!!
        val before = shownItems(list, 11).currentList.map { (it as PosterUiModel).id }
        assertTrue(before.toString(), before.first() in listOf("602", "604"))
        standIn.endBroadcasts()
        settle(3_000)

        val after = shownItems(list, 11).currentList.map { (it as PosterUiModel).id }
        assertEquals(listOf(if (before.first() == "602") "604" else "602") + before.drop(1), after)
    }

    /** A tap on a programme tile (the evening's first) opens that programme's page. */
    @Test
    fun tappingAProgramTileOpensItsPage() {
        // The page's client sends the session that the form stores.
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(3_000)
        while (shadowOf(app).nextStartedActivity != null) Unit // the screens that the sign-in started
        shownItems(home.findViewById(R.id.sectionListBinding)!!, 2).first.performClick()

        val opened = settle(3_000) ?: throw AssertionError(standIn.requests().toString())
        assertEquals(DetailTemplateActivity::class.java.name, opened.component?.className)
        val page = open(DetailTemplateActivity::class.java, opened)
        settle(2_000)
        assertTrue(standIn.requests().toString(), "GET /v2/programs/601 -> 200" in standIn.requests())
        assertEquals("Evening News", page.findViewById<VideoHeaderView>(R.id.video)!!.findViewById<TextView>(R.id.title)!!.text.toString())
    }

    /** The shortcut "Play" plays the programme's channel (3) live. */
    @Test
    fun thePlayShortcutOpensThePlayerOnTheProgramsChannel() {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(3_000)
        while (shadowOf(app).nextStartedActivity != null) Unit
        tapShortcut(home, "Play")

        assertEquals(PlayerMobileActivity::class.java.name, settle()?.component?.className)
        assertTrue(standIn.requests().toString(), "GET /v2/me/assets/live/3 -> 200" in standIn.requests())
    }

    /** The shortcut dialog shows each action's label in its row's title. */
    @Test
    fun theShortcutRowsShowTheirLabelsAsTitles() {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(3_000)
        shownItems(home.findViewById(R.id.sectionListBinding)!!, 2).first.performLongClick()
        settle(2_000)
        val dialog = home.supportFragmentManager.fragments.filterIsInstance<ShortcutDialogFragment>().single()
        val titles = all(dialog.dialog!!.window!!.decorView).filter { it.id == R.id.title && it.isShown }
        assertEquals(listOf("Evening News", "Play", "Add to favourites"), titles.map { (it as TextView).text.toString() })
    }

    /**
     * The shortcut "Add to favourites" sends the programme's favourite request: its page then shows it as a favourite, and
     * once the home loads again the tile's shortcut "Remove from favourites" removes it.
     */
    @Test
    fun theAddToFavouritesShortcutMakesTheProgramAFavouriteThatTheTileRemovesOnceTheHomeLoadsAgain() {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(3_000)
        tapShortcut(home, "Add to favourites")
        settle(2_000)

        assertTrue(standIn.requests().toString(), "POST /v3/me/favorites/programs/601 -> 200" in standIn.requests())
        val page = open(DetailTemplateActivity::class.java, programPage(home, "601"))
        settle(2_000)
        val favorite = page.findViewById<VideoHeaderView>(R.id.video)!!.findViewById<View>(ResourceIds.favoriteButton)!!
        assertTrue(favorite.isSelected)

        // One stand-in serves the JVM: this leaves the account's favourites as they were.
        tapShortcut(open(MainActivity::class.java).also { settle(3_000) }, "Remove from favourites", "Remove from favourites")
        settle(2_000)
        assertTrue(standIn.requests().toString(), "DELETE /v3/me/favorites/programs/601 -> 200" in standIn.requests())
    }

    /**
     * A person followed from their page (712) and a presenter followed from the home's row (701) are followed; the next
     * sign-in's home, whose user data then holds them, shows all its sections.
     */
    @Test
    fun followedPeopleLeaveTheNextHomeWhole() {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(3_000)
        while (shadowOf(app).nextStartedActivity != null) Unit
        val sent = standIn.requests().size
        Action("navigation", "", urlToCall = "${standIn.baseUrl()}v2/persons/712", template = "person_detail").handle(home)
        val follow = open(DetailTemplateActivity::class.java, settle(3_000)!!).also { settle(2_000) }.findViewById<ToggleButton>(R.id.btnFollow)!!
        follow.performClick()
        settle(2_000)
        assertTrue(follow.isChecked)
        val list = home.findViewById<RecyclerView>(R.id.sectionListBinding)!!
        presenterButton(list).performClick()
        settle(2_000)
        assertEquals(listOf("POST /v2/me/actions/follow -> 200", "POST /v2/me/actions/follow -> 200"), standIn.requests().drop(sent).filter { "/actions/follow" in it })
        assertTrue(presenterButton(list).isSelected)

        Action("logout", "").handle(home)
        settle(3_000)
        val next = open(MainActivity::class.java, signInByForm()!!).also { settle(3_000) }
        assertEquals(standIn.requests().toString(), 12, next.findViewById<RecyclerView>(R.id.sectionListBinding)!!.adapter?.itemCount)
        // One stand-in serves the JVM: the account's people are left as they were.
        for (id in listOf("712", "701")) {
            Action("api_action", "${standIn.baseUrl()}v2/me/actions/follow", null, JsonObject().apply { addProperty("person_id", id) }).apply { method = "DELETE" }.handle(next)
            settle(1_000)
        }
    }

    /** The home listens to the accelerometer (its snow easter egg) while it lives; once closed, it no longer does. */
    @Test
    fun theClosedHomeNoLongerListensForShakes() {
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        openHomeSignedIn()
        assertEquals(1, sensors.listeners.count { it is ShakeDetector })

        closeOpened()

        assertEquals(0, sensors.listeners.count { it is ShakeDetector })
    }

    /** The follow button of the home's first presenter (Sam Rivera, 701). */
    private fun presenterButton(list: RecyclerView): View {
        val first = shownItems(list, 9).first
        return ((list.findViewHolderForAdapterPosition(9)!!.itemView.carousel().getChildViewHolder(first) as BindingViewHolder<*>).binding as ItemAvatarCardBinding).button
    }

    /**
     * Long-presses the evening's first programme tile (601), whose shortcut dialog shows the programme's title and its
     * actions' labels (its favourite one [favourite]), and taps the row labelled [label].
     */
    private fun tapShortcut(home: MainActivity, label: String, favourite: String = "Add to favourites") {
        shownItems(home.findViewById(R.id.sectionListBinding)!!, 2).first.performLongClick()
        settle(2_000)
        val dialog = home.supportFragmentManager.fragments.filterIsInstance<ShortcutDialogFragment>().single()
        val texts = texts(dialog.dialog!!.window!!.decorView)
        assertEquals(texts.toString(), listOf("Evening News", "Play", favourite), texts.filter { it.isNotEmpty() })
        (all(dialog.dialog!!.window!!.decorView).single { it is TextView && it.text.toString() == label }.parent as View).performClick()
    }

    private fun SectionItem.section() = when (this) {
        is SectionItem.SectionChannelCarousel -> section
        is SectionItem.SectionPosterCarousel -> section
        is SectionItem.SectionPosterGrid -> section
        is SectionItem.SectionNormalTradeMarketing -> section
        is SectionItem.SectionCard -> card
        is SectionItem.SectionCustomizeButton -> customizeButton
        is SectionItem.SectionAvatar -> section
        is SectionItem.SectionAdvertising -> advertising
        else -> null
    }

    private class Shown(val currentList: List<Any?>, val first: View)

    /** The row at [position], scrolled to: its carousel's items, and the first item's view it shows. */
    private fun shownItems(list: RecyclerView, position: Int): Shown {
        list.scrollToPosition(position)
        settle(300)
        val carousel = list.findViewHolderForAdapterPosition(position)!!.itemView.carousel()
        return Shown((carousel.adapter as ListAdapter<*, *>).currentList, carousel.getChildAt(0)!!)
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun View.carousel(): RecyclerView = findViewById<RecyclerView>(R.id.recycler_view)!!
}
