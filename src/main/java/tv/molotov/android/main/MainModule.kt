package tv.molotov.android.main

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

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

    // AppInfos and WorkManager are appModule's; the logout use case (unnamed/LogoutAndExitUseCaseFactory.kt) is in appModule's comments.
}
