/*
 * Registers Koin factories for the three channel view models and joins them with the settings
 * screen module. Each factory resolves its dependencies by type through get(), so the flow, the
 * use cases, the feedback manager, Context and AppInfos must be declared in another module loaded
 * into the same Koin instance.
 */
package tv.molotov.android.mychannel.core

import android.content.Context
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import tv.molotov.android.mychannel.core.filter.bottomsheet.MyChannelFilterViewModel
import tv.molotov.android.mychannel.core.filter.leftmenu.TvMyChannelSortAndFilterViewModel
import tv.molotov.android.mychannel.settings.getMyChannelSettingsScreenModule
import tv.molotov.androidcore.AppInfos

private val viewModelModule = module {
    // Resources and the tablet flag are read once, when the factory builds the view model, and are
    // passed in as plain values.
    viewModel {
        MyChannelViewModel(
            myChannelFlow = get(),
            refreshMyChannelUseCase = get(),
            registerAlertingForProgramUseCase = get(),
            unregisterAlertingForProgramUseCase = get(),
            feedbackManager = get(),
            getVideoAssetForShuffleUrlUseCase = get(),
            resources = get<Context>().resources,
            isTablet = get<AppInfos>().deviceInfos.isTablet()
        )
    }

    viewModel {
        MyChannelFilterViewModel(
            resources = get<Context>().resources,
            myChannelFlow = get(),
            filterMyChannelUseCase = get(),
            sortMyChannelUseCase = get()
        )
    }

    viewModel {
        TvMyChannelSortAndFilterViewModel(
            resources = get<Context>().resources,
            myChannelFlow = get(),
            filterMyChannelUseCase = get(),
            sortMyChannelUseCase = get(),
            getVideoAssetForShuffleUrlUseCase = get()
        )
    }
}

/**
 * Module.plus(Module) builds a List<Module> holding both modules in this order.
 */
private val modules = viewModelModule.plus(
    getMyChannelSettingsScreenModule()
)

internal fun getModules() = modules
