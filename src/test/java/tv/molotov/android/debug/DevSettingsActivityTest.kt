package tv.molotov.android.debug

import android.preference.PreferenceManager
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.preference.PreferenceGroupAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.molotov.StandInScreens
import tv.molotov.android.environment.domain.model.EnvKey
import tv.molotov.android.environment.presentation.EnvironmentSettingsActivity
import tv.molotov.android.environment.presentation.EnvironmentSettingsFragment
import tv.molotov.android.main.KillActivity
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.feature.domain.model.FeatureFlagEntity
import tv.molotov.core.feature.domain.usecase.IsFeatureFlagEnabledUseCase
import unnamed.FeatureFlagsPreferenceFragment
import unnamed.FeedbackMessage
import unnamed.R
import unnamed.SharedPreferencesEnvDataSource

/** The developer settings on the phone (a VIP's version entry opens them): the environment entry and the feature flags. */
class DevSettingsActivityTest : StandInScreens(tv = false) {
    /** The environment entry hands the app's navigator its target (Unspecified), which the home opens: the environment settings. */
    @Test
    fun theEnvironmentEntryOpensTheEnvironmentSettingsOverTheHome() {
        val home = openHomeSignedIn()
        val dev = open(DevSettingsActivity::class.java)

        dev.findViewById<View>(R.id.current_environment)!!.performClick()
        settle(2_000)

        val page = home.supportFragmentManager.findFragmentById(R.id.id_nav_host_dialogs)!!.childFragmentManager.fragments.last()
        assertEquals(EnvironmentSettingsFragment::class.java, page.javaClass)
        assertEquals(standIn.baseUrl(), page.requireView().findViewById<TextView>(R.id.url_label)!!.text.toString())
    }

    /** A feature flag switched on in the developer settings is on for the app (the stored switch overrides it). */
    @Test
    fun aFeatureFlagSwitchedOnIsOnForTheApp() {
        val dev = open(DevSettingsActivity::class.java)
        settle(500)
        val flags = dev.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager.fragments.filterIsInstance<FeatureFlagsPreferenceFragment>().single()
        val list = flags.listView
        val position = (list.adapter as PreferenceGroupAdapter).getPreferenceAdapterPosition(FeatureFlagEntity.NEW_PERSON.key)
        list.scrollToPosition(position)
        settle(200)

        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

        assertTrue(runBlocking { GlobalContext.get().get<IsFeatureFlagEnabledUseCase>()(FeatureFlagEntity.NEW_PERSON) })
    }

    /** Turned (the screen recreated from its saved state), the developer settings show one page with one list of feature flags. */
    @Test
    fun turnedTheyShowOnePageWithOneListOfFlags() {
        val screen = Robolectric.buildActivity(DevSettingsActivity::class.java).setup()
        settle(500)
        val dev = screen.recreate().get()
        settle(500)

        val pages = dev.supportFragmentManager.fragments.filterIsInstance<DevSettingsFragment>()
        assertEquals(1, pages.size)
        assertEquals(1, pages.single().childFragmentManager.fragments.filterIsInstance<FeatureFlagsPreferenceFragment>().size)
    }
}

/** The developer settings on TV: the environment entry opens the environment settings' own screen, whose apply exits the app. */
@Config(qualifiers = "television")
class DevSettingsActivityTvTest : StandInScreens(tv = true) {
    @Test
    fun theEnvironmentEntryOpensTheEnvironmentSettingsWithTheCurrentEnvironmentChosen() {
        val dev = open(DevSettingsActivity::class.java)
        assertEquals("Environment: stand-in", dev.findViewById<TextView>(R.id.current_environment)!!.text.toString())

        dev.findViewById<View>(R.id.current_environment)!!.performClick()

        val opened = settle(2_000)!!
        assertEquals(EnvironmentSettingsActivity::class.java.name, opened.component!!.className)
        val screen = open(EnvironmentSettingsActivity::class.java, opened)
        settle(1_000)
        assertEquals(standIn.baseUrl(), screen.findViewById<TextView>(R.id.url_label)!!.text.toString())
        val options = screen.findViewById<RadioGroup>(R.id.radio_group)!!.let { group -> (0 until group.childCount).map { group.getChildAt(it) as RadioButton } }
        assertEquals(listOf("Prod", "Staging", "Dev", "Workspace"), options.map { it.text.split(" ").first() })
        assertEquals(listOf("Workspace"), options.filter { it.isChecked }.map { it.text.split(" ").first() })
    }

    /** The environment settings recreated with their saved state (a configuration change) show their page once, not a second one over the restored. */
    @Test
    fun theEnvironmentSettingsRecreatedShowTheirPageOnce() {
        val screen = Robolectric.buildActivity(EnvironmentSettingsActivity::class.java).setup()
        settle(1_000)

        screen.recreate()
        settle(1_000)

        assertEquals(1, screen.get().supportFragmentManager.fragments.count { it is EnvironmentSettingsFragment })
    }

    /** Apply with a workspace that does not answer the health check: the environment stays, the app ends through KillActivity. */
    @Test
    fun applyingAWorkspaceThatDoesNotAnswerKeepsTheEnvironmentAndEndsTheApp() {
        val screen = open(EnvironmentSettingsActivity::class.java)
        settle(1_000)
        // The workspace's url is https (EnvKey.CUSTOM): the stand-in answers only plain http.
        screen.findViewById<EditText>(R.id.url_edit_text)!!.setText(standIn.baseUrl().removePrefix("http://").removeSuffix("/"))

        screen.findViewById<View>(R.id.apply_button)!!.performClick()

        val kill = settle()!!
        assertEquals(KillActivity::class.java.name, kill.component!!.className)
        assertTrue(screen.isFinishing)
        settle(3_000)
        val stored = SharedPreferencesEnvDataSource(PreferenceManager.getDefaultSharedPreferences(app))
        assertEquals(EnvKey.CUSTOM, stored.getEnvKey())
        assertEquals(standIn.baseUrl(), stored.getEnvironment().baseApiUrl)

        open(KillActivity::class.java, kill)
        assertThrows(IllegalStateException::class.java) { idle() }
        assertNull(GlobalContext.getOrNull())
    }

    /** Apply, the screen closed by the system once it finishes: the workspace's health check has ended first and its failure is told. */
    @Test
    fun applyingAWorkspaceEndsItsCheckBeforeTheScreenCloses() {
        val screen = Robolectric.buildActivity(EnvironmentSettingsActivity::class.java).setup()
        settle(1_000)
        val told = mutableListOf<FeedbackMessage>()
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { GlobalContext.get().get<FeedbackManager>().getFeedbackFlow().collect { told += it } }
        screen.get().findViewById<EditText>(R.id.url_edit_text)!!.setText(standIn.baseUrl().removePrefix("http://").removeSuffix("/"))

        screen.get().findViewById<View>(R.id.apply_button)!!.performClick()
        repeat(10) { if (!screen.get().isFinishing) idle() }
        screen.pause().stop().destroy()
        settle(3_000)
        collector.cancel()

        assertTrue(told.toString(), told.any { it is FeedbackMessage.Error })
    }
}
