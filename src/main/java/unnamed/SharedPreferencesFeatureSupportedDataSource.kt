/*
 * Lists supported features. Released features are always included. Others are included only when
 * their preference key reads true, falling back to the feature's default when the key is unset.
 */
package unnamed

import android.content.SharedPreferences
import tv.molotov.network.phoenix.util.feature.data.datasource.FeatureSupportedDataSource
import tv.molotov.network.phoenix.util.feature.domain.model.FeatureSupportedEntity

class SharedPreferencesFeatureSupportedDataSource(
    private val sharedPreferences: SharedPreferences
) : FeatureSupportedDataSource {

    /**
     * Recomputed from preferences on every read, keeping the enum's declaration order.
     */
    override val featureSupportedList get() = FeatureSupportedEntity.values().mapNotNull {
        if (it.isReleased || sharedPreferences.getBoolean(it.key, it.defaultValue)) it else null
    }
}
