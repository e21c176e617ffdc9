/*
 * Registers a Koin module that builds DownloadViewModel by resolving each of its seven constructor
 * dependencies from the container, and exposes that module through getDownloadModule for loading.
 */
package tv.molotov.android.myPrograms.download.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import tv.molotov.android.myPrograms.download.presentation.DownloadViewModel

private val downloadModule = module {
    viewModel {
        DownloadViewModel(
            context = get(),
            actionResolver = get(),
            navigator = get(),
            feedbackManager = get(),
            downloadItemsFlow = get(),
            downloadServiceCaller = get(),
            drmSessionHelper = get()
        )
    }
}

fun getDownloadModule() = downloadModule
