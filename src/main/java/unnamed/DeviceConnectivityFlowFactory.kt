package unnamed

import kotlinx.coroutines.flow.StateFlow
import tv.molotov.androidcore.device.DeviceConnectivityFlow

/** Hands out the shared connectivity state as the flow that view models are given. */
object DeviceConnectivityFlowFactory {
    fun create(deviceConnectivity: DeviceConnectivity): DeviceConnectivityFlow =
        object : DeviceConnectivityFlow, StateFlow<Boolean> by deviceConnectivity.isConnectedFlow {}
}
