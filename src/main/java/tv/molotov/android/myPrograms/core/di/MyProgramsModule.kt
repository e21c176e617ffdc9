/*
 * Registers the view model and the pager-position use case with Koin, then concatenates the
 * recorded, favorites and download modules into one module list.
 */
package tv.molotov.android.myPrograms.core.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

import unnamed.MyProgramsViewModel
import tv.molotov.android.myPrograms.download.di.getDownloadModule
import unnamed.favoritesModules
import tv.molotov.android.myPrograms.recorded.di.getModules

import unnamed.createPagerPositionUseCase

val myProgramsModule = module {
    // Koin resolves each get() by the constructor's parameter type.
    viewModel { MyProgramsViewModel(get(), get(), get()) }

    factory { createPagerPositionUseCase() }

} + getModules() + favoritesModules + getDownloadModule()
