/*
 * Runs the downloads' storage through the same Koin modules the app loads, not a bare Room
 * builder. Every repository call is made through onWorker, which runs it on an IO coroutine and
 * keeps the main looper turning until it finishes. Results come back as Result values, and stored
 * items are read through getDownloadFlow. The After hook stops Koin, so each test's startKoin
 * starts on an empty global context.
 */
package tv.molotov.persistence

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.molotov.common.cleaner.Cleaner
import tv.molotov.core.download.domain.model.DownloadItemEntity
import tv.molotov.core.download.domain.repository.DownloadRepository
import tv.molotov.core.download.getDownloadModule as coreDownloadModule
import unnamed.Result

/** Room refuses the main thread; the DAO's LiveData delivers on it, so the main looper turns meanwhile. */
internal fun <T> onWorker(block: suspend () -> T): T {
    // withTimeout caps the block at 10 seconds, so a flow that never emits ends in a timeout
    // instead of hanging the loop below.
    val result = CoroutineScope(Dispatchers.IO).async { withTimeout(10_000) { block() } }
    // Polls rather than blocks: each pass idles the shadowed main looper, so posted work can run,
    // then sleeps 5 ms so the loop does not spin.
    while (!result.isCompleted) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    // The deferred has already completed here, so runBlocking only unwraps its value or rethrows
    // its exception, a timeout included.
    return runBlocking { result.await() }
}

/**
 * The downloads' Room data through the modules MolotovApplication loads (persistenceModule and
 * core/download's): what the repository stores, updates and deletes comes back from its flow.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadDataBaseTest {
    @After
    fun stop() {
        // startKoin throws if a global Koin is already running, so without this the second test
        // could not start its own.
        stopKoin()
    }

    @Test
    fun storedDownloadsComeBackWithTheirProgressAndLicence() {
        val koin = startKoin {
            androidContext(ApplicationProvider.getApplicationContext<Application>())
            modules(persistenceModule + coreDownloadModule())
        }.koin
        val repository = koin.get<DownloadRepository>()
        val episode = DownloadItemEntity(
            id = "e1", programId = "p1", title = "Episode 1", uri = "file://e1", type = "vod",
            licenseKeySetId = "", expiresAtMillis = 0, serializedAsset = "{}"
        )

        // Six writes run in order, each returning a Result. The last one updates e2 after e2 was
        // deleted, so it is the only one expected to fail: an update of a missing row comes back
        // as Failure.
        val writes = onWorker {
            listOf(
                repository.insertOrUpdateDownloadItem(episode),
                repository.insertOrUpdateDownloadItem(episode.copy(id = "e2", title = "Episode 2")),
                repository.updateDownloadStatus("e1", 3, 0.5f, 1_500_000),
                repository.updateLicense("e1", "key-set", 42_000, 3600),
                repository.deleteDownloadItem("e2"),
                repository.updateDownloadStatus("e2", 3, 1f, 10),
            )
        }
        // single() needs exactly one row: e2 is gone, and e1 carries the status and licence
        // updates.
        val stored = onWorker { repository.getDownloadFlow().first() }.single()

        assertTrue(writes.dropLast(1).all { it is Result.Success })
        assertTrue(writes.last() is Result.Failure)
        assertEquals(listOf("e1", "Episode 1", "file://e1", "{}"), with(stored) { listOf(id, title, uri, serializedAsset) })
        // The status call's values land in state, downloadPercentage and downloadedBytes, with
        // 1_500_000 read back as a Long.
        assertEquals(listOf(3, 0.5f, 1_500_000L), with(stored) { listOf(state, downloadPercentage, downloadedBytes) })
        // The licence update replaces the insert's empty key set id and 0 expiry with key-set and
        // 42_000, and sets the playback window to 3600.
        assertEquals(listOf("key-set", 42_000L, 3600L), with(stored) { listOf(licenseKeySetId, expiresAtMillis, playbackWindowDurationSeconds) })

        // Signing out cleans every database the cleaner holds, the downloads' among them.
        onWorker { koin.get<Cleaner>(named("DATABASE_CLEANER_NAME")).clean() }
        // The flow's LiveData first hands its last list again, then the one read after the change.
        assertEquals(emptyList<DownloadItemEntity>(), onWorker { repository.getDownloadFlow().first { it.size != 1 } })
    }

    @Test
    fun deletingADownloadKeepsTheOthers() {
        val koin = startKoin {
            androidContext(ApplicationProvider.getApplicationContext<Application>())
            modules(persistenceModule + coreDownloadModule())
        }.koin
        val repository = koin.get<DownloadRepository>()
        val episode = DownloadItemEntity(
            id = "ep_1", programId = "p1", title = "Episode 1", uri = "file://ep_1", type = "vod",
            licenseKeySetId = "", expiresAtMillis = 0, serializedAsset = "{}"
        )

        // All three writes run in one worker block in this order, so the delete runs after both
        // rows exist.
        onWorker {
            repository.insertOrUpdateDownloadItem(episode)
            repository.insertOrUpdateDownloadItem(episode.copy(id = "ep21", title = "Episode 21", uri = "file://ep21"))
            repository.deleteDownloadItem("ep_1")
        }

        // In a SQL LIKE pattern the underscore in ep_1 would match any character, ep21 included.
        // Only ep21 remaining shows the delete matched the id exactly.
        assertEquals(listOf("ep21"), onWorker { repository.getDownloadFlow().first() }.map { it.id })
    }
}
