package tv.molotov.android.main

import androidx.work.WorkManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import tv.molotov.android.domain.usecase.createLogoutAndExitUseCase
import tv.molotov.androidcore.AppInfos
import unnamed.AppInfosImpl

val mainModule = module {
    viewModel {
        MainViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // One AppInfos instance is shared by everything that injects the interface.
    single<AppInfos> { AppInfosImpl(get(), get(), get()) }

    // A new logout use case is built on every injection.
    factory { createLogoutAndExitUseCase(get()) }

    single {
        WorkManager.getInstance(get())
    }
}
