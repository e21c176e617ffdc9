/*
 * Wires the device feature into the app's object graph as two module values, which getModules
 * hands out together. The data module builds a chain: DeviceApi feeds NetworkDeviceDataSource,
 * which feeds DefaultDeviceRepository. The domain module then builds the delete, fetch and flow
 * use cases on top of that repository. The api definition is the only one that depends on a type
 * not defined here: an i75 looked up under the AUTH_RETROFIT qualifier.
 */
package tv.molotov.core.device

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

import unnamed.bg3
import unnamed.gc5
import unnamed.i75
import unnamed.m11
import unnamed.mg3
import unnamed.ng3
import unnamed.rk4
import unnamed.tg0
import unnamed.uv
import unnamed.zs2

// Each definition is registered as a bean definition on the module's definition set.
private val deviceDataModules: bg3 = mg3.b {
    // This is the only lookup that passes a qualifier. The DeviceApi comes from the AUTH_RETROFIT
    // i75, which is given DeviceApi's Java class.
    val apiDefinition: gc5.(m11) -> DeviceApi = {
        h<i75>(i75::class, rk4.b("AUTH_RETROFIT"), null).b(DeviceApi::class.java)
    }
    val apiOptions = e(false, false)
    // Registered with zs2.Single, like the data source and repository below, while the use cases
    // use zs2.Factory.
    ng3.a(a(), uv(b(), DeviceApi::class, null, apiDefinition, zs2.Single, tg0.l(), apiOptions))

    // Takes the DeviceApi registered above.
    val dataSourceDefinition: gc5.(m11) -> DeviceDataSource = {
        NetworkDeviceDataSource(h<DeviceApi>(DeviceApi::class, null, null))
    }
    val dataSourceOptions = e(false, false)
    ng3.a(a(), uv(b(), DeviceDataSource::class, null, dataSourceDefinition, zs2.Single, tg0.l(), dataSourceOptions))

    // The repository depends on the DeviceDataSource interface and receives the
    // NetworkDeviceDataSource built above.
    val repositoryDefinition: gc5.(m11) -> DeviceRepository = {
        DefaultDeviceRepository(h<DeviceDataSource>(DeviceDataSource::class, null, null))
    }
    val repositoryOptions = e(false, false)
    ng3.a(a(), uv(b(), DeviceRepository::class, null, repositoryDefinition, zs2.Single, tg0.l(), repositoryOptions))
}

private val deviceDomainModules: bg3 = mg3.b {
    // Each use case is built through its factory function, imported under a create alias, and
    // takes the DeviceRepository.
    val deleteDefinition: gc5.(m11) -> DeleteDevicesUseCase = {
        createDeleteDevicesUseCase(h<DeviceRepository>(DeviceRepository::class, null, null))
    }
    val deleteOptions = e(false)
    ng3.a(a(), uv(b(), DeleteDevicesUseCase::class, null, deleteDefinition, zs2.Factory, tg0.l(), deleteOptions))

    val fetchDefinition: gc5.(m11) -> FetchDevicesUseCase = {
        createFetchDevicesUseCase(h<DeviceRepository>(DeviceRepository::class, null, null))
    }
    val fetchOptions = e(false)
    ng3.a(a(), uv(b(), FetchDevicesUseCase::class, null, fetchDefinition, zs2.Factory, tg0.l(), fetchOptions))

    val flowDefinition: gc5.(m11) -> DeviceFlow = {
        createDeviceFlow(h<DeviceRepository>(DeviceRepository::class, null, null))
    }
    val flowOptions = e(false)
    ng3.a(a(), uv(b(), DeviceFlow::class, null, flowDefinition, zs2.Factory, tg0.l(), flowOptions))
}

/**
 * The data module comes first in the combined list, followed by the domain module.
 */
private val allModules: List<bg3> = deviceDataModules.g(deviceDomainModules)

/**
 * Returns the same list built once when this file's values are initialized, not a new one per
 * call.
 */
fun getModules(): List<bg3> = allModules
