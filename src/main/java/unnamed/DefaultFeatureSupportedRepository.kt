/*
 * Reports the features listed by the local data source, minus those that the app's store and
 * device rule out. The excluded set is computed once at construction from appInfos.store and
 * HardwareUtils.isAmazonDevice, while the data source's list is re-read on every access.
 */
package unnamed

import tv.molotov.androidcore.AppInfos
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.network.phoenix.util.feature.data.datasource.FeatureSupportedDataSource
import tv.molotov.network.phoenix.util.feature.domain.model.FeatureSupportedEntity
import tv.molotov.network.phoenix.util.feature.domain.repository.FeatureSupportedRepository

internal class DefaultFeatureSupportedRepository(
    private val localDataSource: FeatureSupportedDataSource,
    private val appInfos: AppInfos
) : FeatureSupportedRepository {

    // Features that this build of the app must not report as supported.
    private val unsupportedFeatures: ArrayList<FeatureSupportedEntity> = ArrayList<FeatureSupportedEntity>().apply {
        // Amazon IAP stays only when both hold: the device is an Amazon device and the store is
        // AMAZON; failing either test excludes it.
        if (!HardwareUtils.isAmazonDevice || appInfos.store != AppInfos.Store.AMAZON) {
            add(FeatureSupportedEntity.USE_AMAZON_IAP)
        }
        if (appInfos.store != AppInfos.Store.GOOGLE) {
            add(FeatureSupportedEntity.USE_GOOGLE_PLAY_IAP)
        }
        // Only the HUAWEI store drops the payment selector.
        if (appInfos.store == AppInfos.Store.HUAWEI) {
            add(FeatureSupportedEntity.USE_PAYMENT_SELECTOR)
        }
    }

    /**
     * Filtering keeps the data source's order, and an empty source gives an empty list.
     */
    override val featureSupportedList: List<FeatureSupportedEntity>
        get() = localDataSource.featureSupportedList
            .filter { !unsupportedFeatures.contains(it) }
}
