/*
 * One test starts Koin with the app's persistence, download and download-settings modules plus a
 * test module. That module supplies the default shared preferences, a local data source bound
 * under the remote name, and a FeedbackManager that records each message. The test fakes the data
 * directory's size and stores two downloads through the repository. It then reads the view model's
 * first UI model, calls its erase action, and waits for a model in which both the text and the
 * storage share have moved. Finally it checks both models and the single feedback.
 */
package tv.molotov.android.download.settings.presentation

import android.app.Application
import android.content.SharedPreferences
import android.os.Environment
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import tv.molotov.android.download.settings.core.data.datasource.DownloadSettingsDataSource
import tv.molotov.android.download.settings.core.di.modules as downloadSettingsCoreModules
import tv.molotov.android.download.settings.presentation.di.getDownloadSettingsPresentationModule
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.download.domain.model.DownloadItemEntity
import tv.molotov.core.download.domain.repository.DownloadRepository
import tv.molotov.core.download.getDownloadModule as coreDownloadModule
import tv.molotov.persistence.persistenceModule
import unnamed.AppModules
import unnamed.FeedbackMessage
import unnamed.LocalDownloadSettingsDataSource
import tv.molotov.persistence.onWorker

/**
 * The download settings' view model as the Application's modules build it (its bridge bound in
 * AppModules, on the downloads' Room data): the downloaded videos' count and size, the storage
 * they take, and erase-all. The quality is read from the device's copy (no server here).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadSettingsViewModelTest {
    /**
     * startKoin sets up one global context and refuses a second start, so each test must stop it
     * afterwards.
     */
    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun showsTheDownloadsCountSizeAndStorageAndErasesThemAll() {
        val feedbacks = mutableListOf<FeedbackMessage>()
        val koin = startKoin {
            androidContext(ApplicationProvider.getApplicationContext<Application>())
            modules(
                persistenceModule + coreDownloadModule() + AppModules.modules + downloadSettingsCoreModules +
                    getDownloadSettingsPresentationModule() + module {
                        single<SharedPreferences> { PreferenceManager.getDefaultSharedPreferences(get()) }
                        // The view model's quality lookup under the remote qualifier is served
                        // from the local copy in shared preferences.
                        single<DownloadSettingsDataSource>(named("NAME_REMOTE_DATA_SOURCE")) { LocalDownloadSettingsDataSource(get()) }
                        single<FeedbackManager> {
                            object : FeedbackManager {
                                override fun showFeedback(uim: FeedbackMessage) { feedbacks += uim }
                                override fun getFeedbackFlow() = emptyFlow<FeedbackMessage>()
                            }
                        }
                    }
            )
        }.koin
        // The data directory reports 10,000 blocks in all, with 5,000 free and 5,000 available.
        // The storage share below is measured against the 10,000.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 10_000, 5_000, 5_000)
        val repository = koin.get<DownloadRepository>()
        val episode = DownloadItemEntity(
            id = "e1", programId = "p1", title = "Episode 1", uri = "file://e1", type = "vod",
            downloadedBytes = 1_500_000, licenseKeySetId = "", expiresAtMillis = 0, serializedAsset = "{}"
        )
        onWorker {
            repository.insertOrUpdateDownloadItem(episode)
            // A different id keeps two entries: 1,500,000 plus 2,000,000 bytes, 3,500,000 in all.
            repository.insertOrUpdateDownloadItem(episode.copy(id = "e2", downloadedBytes = 2_000_000))
        }
        val viewModel = koin.get<DownloadSettingsViewModel>()

        val before = onWorker { viewModel.uim.first() }
        before.eraseDownloadsAction()
        // The downloads' LiveData first hands its last list again, then the one read after the erase;
        // the text and the storage share come from two reads of it, each in its own time.
        val after = onWorker {
            // Waiting for only one changed field could return a model whose other field still
            // holds its value from before the erase.
            viewModel.uim.first { it.downloadedVideoMetadata != before.downloadedVideoMetadata && it.memoryUsedPercent != before.memoryUsedPercent }
        }

        assertEquals("2 downloaded videos (3.5 MB)", before.downloadedVideoMetadata)
        // The expected share is used bytes over total bytes: 3,500,000 over 10,000 times
        // BLOCK_SIZE, written as 3,500 over that total in thousands.
        assertEquals(3_500f / (10_000L * ShadowStatFs.BLOCK_SIZE / 1000), before.memoryUsedPercent, 1e-6f)
        assertEquals("0 downloaded videos (0 MB)", after.downloadedVideoMetadata)
        assertEquals(0f, after.memoryUsedPercent)
        // single() also fails if the erase sent more than one message, or none.
        assertTrue(feedbacks.single() is FeedbackMessage.Positive.Erased)
    }
}
