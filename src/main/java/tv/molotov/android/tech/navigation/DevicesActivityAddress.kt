/*
 * Points navigation at the devices screen by exposing its fully qualified class name through
 * AddressableActivity.
 */
package tv.molotov.android.tech.navigation

/**
 * The devices activity navigation address.
 *
 */
object DevicesActivityAddress : AddressableActivity {

    private const val CLASS_NAME = "tv.molotov.android.devices.DevicesActivity"

    override val className: String
        get() = DevicesActivityAddress.CLASS_NAME
}
