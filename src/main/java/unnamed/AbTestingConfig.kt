package unnamed

import tv.molotov.model.response.UserConfig

object AbTestingConfig {

    var abTestingMap: MutableMap<String, String> =
        HashMap()

    private fun applyAbTesting(newConfig: Map<String, String>?) {
        newConfig.storeAbTesting()
    }

    /** The config's map replaces the current one; a config without a map clears it. */
    private fun Map<String, String>?.storeAbTesting() {
        abTestingMap = this?.toMutableMap() ?: HashMap()
    }

    /**
     * A null config leaves the current map untouched.
     */
    fun updateFromConfig(config: UserConfig?) {
        if (config == null) return

        applyAbTesting(config.abTesting)
    }

    /**
     * Only the presence of the key matters. Its value is ignored.
     */
    fun hasSocialFeature() = abTestingMap.containsKey("social")
}
