package tv.molotov.android.myPrograms.core.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

import tv.molotov.android.myPrograms.core.MyProgramsViewModel
import tv.molotov.android.myPrograms.download.di.downloadModule
import tv.molotov.android.myPrograms.favorites.di.favoritesModules
import tv.molotov.android.myPrograms.recorded.di.modules

import unnamed.PagerPositionUseCaseFactory

val myProgramsModule = module {
    // Koin resolves each get() by the constructor parameter's type.
    viewModel { MyProgramsViewModel(get(), get(), get()) }

    // factory builds a new instance for every injection.
    factory { PagerPositionUseCaseFactory.create() }

} + modules + favoritesModules + downloadModule
