/*
 * Four Robolectric tests call start-up helpers directly on a bare Application and check what each
 * leaves behind: the channels in the notification manager, how often an upgrade callback fires,
 * and what the reference cache serves. ReferenceCache is static and reads the default shared
 * preferences. The cache tests therefore reset it before loading and again at the end, so the next
 * test finds an empty cache.
 */
package tv.molotov

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.molotov.android.toolbox.OnBdUpgradedCallback
import tv.molotov.model.action.ActionRef
import tv.molotov.model.reference.ServerDateTime
import tv.molotov.model.response.ActionRefMap
import tv.molotov.model.response.ReferenceResponse
import unnamed.DbUpgradeHelper
import unnamed.LikeLabelResolver
import unnamed.NotificationChannelHelper
import unnamed.ReferenceCache

/** Start-up steps that the Application runs: notification channels, the database upgrade check, and the reference cache. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartStepsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun startCreatesTheSixNotificationChannelsWithTheirNames() {
        NotificationChannelHelper.createNotificationChannels(app)

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The map is keyed by channel id, so the size check counts distinct ids and a lookup by id
        // gives the name that is shown.
        val channels = manager.notificationChannels.associate { it.id to it.name.toString() }
        assertEquals(6, channels.size)
        assertEquals("Downloads", channels["6_download_id"])
    }

    @Test
    fun upgradeCallbackRunsOnceUntilTheStoredVersionIsCurrent() {
        var upgrades = 0
        val callback = object : OnBdUpgradedCallback {
            override fun onDbUpgraded() { upgrades++ }
        }
        DbUpgradeHelper.checkDbUpgrade(app, callback)
        // The first call finds an older stored version and fires the callback; the second finds
        // the version current, so the count goes 0, 1, 1.
        DbUpgradeHelper.checkDbUpgrade(app, callback)
        assertEquals(1, upgrades)
    }

    @Test
    fun startResetsStoredReferenceDataThatCannotBeRead() {
        // commit() writes synchronously, so initialize below already sees this array holding only
        // null under the channels key.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ref_channels", "[null]").commit()
        ReferenceCache.reset()

        ReferenceCache.initialize(app)

        assertEquals(0, ReferenceCache.getChannels().size)
        ReferenceCache.reset()
    }

    @Test
    fun actionLabelsStoredAfterTheReferenceDataAreReadAfterARestart() {
        ReferenceCache.reset()
        // The server time is given in seconds: the current millis divided by 1000.
        ReferenceCache.update(app, ReferenceResponse().apply { now = ServerDateTime().apply { timestamp = System.currentTimeMillis() / 1000 } })
        ReferenceCache.setActionRefMap(app, ActionRefMap().apply { put(ActionRef.CONTINUE_WATCHING, ActionRef().apply { label = "Continue watching" }) })

        // Dropping the in-memory state and initializing again stands for a restart. The label can
        // only come back from what update and setActionRefMap stored.
        ReferenceCache.reset()
        ReferenceCache.initialize(app)

        assertEquals("Continue watching", LikeLabelResolver.getLabel(ActionRef.CONTINUE_WATCHING))
        ReferenceCache.reset()
    }
}
