/*
 * Declares the store view model in Koin, injecting its flow, refresh use case and action resolver
 * by type.
 */
package tv.molotov.android.store.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import tv.molotov.android.store.presentation.StoreViewModel

val storeModule = module {
    viewModel {
        StoreViewModel(
            storeFlow = get(),
            refreshUseCase = get(),
            actionResolver = get()
        )
    }
}
