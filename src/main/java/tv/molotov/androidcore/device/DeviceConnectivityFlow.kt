package tv.molotov.androidcore.device

import kotlinx.coroutines.flow.StateFlow

/**
 * Values are typed Any?, so collectors must check what each emission holds.
 */
interface DeviceConnectivityFlow : StateFlow<Any?>
