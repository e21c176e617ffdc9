package tv.molotov.androidcore.device

import kotlinx.coroutines.flow.StateFlow

/**
 * True while the device can reach the internet.
 */
interface DeviceConnectivityFlow : StateFlow<Boolean>
