/*
 * Supplies the advertising identifier obtained from the app's distribution store.
 */
package tv.molotov.androidcore

interface StoreInfosManager {
    fun getAdvertisingId(): String
}
