/*
 * Declares a Koin module that builds DownloadSettingsViewModel, resolving all six constructor
 * arguments by type through get(), so each type needs a definition in some loaded module.
 */
package tv.molotov.android.download.settings.presentation.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import tv.molotov.android.download.settings.presentation.DownloadSettingsViewModel

private val downloadSettingsPresentationModule = module {
    viewModel {
        DownloadSettingsViewModel(
            downloadSettingsFlow = get(),
            refreshDownloadSettingsUseCase = get(),
            updateQualityUseCase = get(),
            updateIsWifiOnlyUseCase = get(),
            legacyBridge = get(),
            feedbackManager = get()
        )
    }
}

/**
 * Returns the one shared module instance.
 */
fun getDownloadSettingsPresentationModule() = downloadSettingsPresentationModule
