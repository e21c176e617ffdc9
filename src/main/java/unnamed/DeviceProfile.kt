package unnamed

import tv.molotov.legacycore.DeviceRating

/** The device's profile: its rating picks the size of the images ([ApiConfig.deviceProfile]). */
class DeviceProfile(private val rating: DeviceRating) {
    fun rating(): DeviceRating = rating

    /** The profile in force; none until the Application sets it. */
    class Holder {
        @Volatile
        var profile: DeviceProfile? = null

        fun current(): DeviceProfile? = profile
    }
}
