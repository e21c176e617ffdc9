/*
 * Registers a Koin module that builds DevicesViewModel from a cameFromLogin flag passed at
 * injection time plus six dependencies resolved from the graph.
 */
package tv.molotov.android.devices

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private val devicesModule: Module = module {
    viewModel { (cameFromLogin: Boolean) ->
        DevicesViewModel(
            cameFromLogin,
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}

fun getDevicesModule() = devicesModule
