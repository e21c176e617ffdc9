package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.core.device.api.DeviceApi
import tv.molotov.core.device.api.NetworkDeviceDataSource
import tv.molotov.core.device.data.datasource.DeviceDataSource
import tv.molotov.core.device.data.repository.DefaultDeviceRepository
import tv.molotov.core.device.domain.repository.DeviceRepository
import tv.molotov.core.device.domain.usecase.DeleteDevicesUseCase
import tv.molotov.core.device.domain.usecase.DeviceFlow
import tv.molotov.core.device.domain.usecase.FetchDevicesUseCase
import tv.molotov.core.device.domain.usecase.DeleteDevicesUseCase as createDeleteDevicesUseCase
import tv.molotov.core.device.domain.usecase.DeviceFlow as createDeviceFlow
import tv.molotov.core.device.domain.usecase.FetchDevicesUseCase as createFetchDevicesUseCase

/**
 * Data-layer bindings are singletons, so the API, data source and repository are each built once
 * and shared.
 */
private val dataModule = module {

    // Resolves the Retrofit registered under the "AUTH_RETROFIT" qualifier. If no binding has that
    // exact name, resolution fails.
    single<DeviceApi> { get<Retrofit>(named("AUTH_RETROFIT")).create(DeviceApi::class.java) }

    single<DeviceDataSource> { NetworkDeviceDataSource(get()) }

    single<DeviceRepository> { DefaultDeviceRepository(get()) }

}

private val useCaseModule = module {

    // Use cases are factories, so each injection gets a fresh instance around the shared
    // repository.
    factory<DeleteDevicesUseCase> { createDeleteDevicesUseCase(get()) }

    factory<FetchDevicesUseCase> { createFetchDevicesUseCase(get()) }

    factory<DeviceFlow> { createDeviceFlow(get()) }

}

private fun Module.defineModule() {
    // The Boolean comes from the caller's parameters; the six other arguments are resolved with
    // get().
    // DevicesViewModel (the devices screen's, still listed) comes in with its screen.
    // viewModel { (flag: Boolean) -> DevicesViewModel(flag, get(), get(), get(), get(), get(), get()) }
}

private val deviceModule: Module = module { defineModule() }

object DeviceModule {
    val modules = dataModule + useCaseModule

    val module: Module = deviceModule
}
