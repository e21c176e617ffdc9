/*
 * Provides a StoreInfosManager that returns an empty advertising id.
 */
package unnamed

import tv.molotov.androidcore.StoreInfosManager

/**
 * A [StoreInfosManager] with [advertisingId] = ""
 */
class EmptyStoreInfosManager : StoreInfosManager {

    override fun getAdvertisingId(): String {
        return ""
    }
}
