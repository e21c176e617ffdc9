/*
 * Registers the settings screen's Koin definitions; each get() is resolved by type when a
 * definition is requested, so every needed type must be registered in a loaded module.
 */
package tv.molotov.android.mychannel.settings

import android.content.Context
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel
import tv.molotov.android.mychannel.settings.record.tokeep.MyChannelSettingsRecordToKeepViewModel
import tv.molotov.android.mychannel.settings.root.MyChannelSettingsRootViewModel
import unnamed.MyChannelSettingsNavigator
import unnamed.MyChannelSettingsResources

val myChannelSettingsScreenModules = module {
    viewModel {
        val context: Context = get()
        MyChannelSettingsResources(context.resources)
    }
    viewModel { MyChannelSettingsRootViewModel(get(), get(), get()) }
    // Takes the injected Context's Resources first, then four more dependencies resolved by type.
    viewModel { MyChannelSettingsViewModel(get<Context>().resources, get(), get(), get(), get()) }
    viewModel { MyChannelSettingsNavigator(get()) }
    viewModel { MyChannelSettingsRecordToKeepViewModel(get()) }
}
