package tv.molotov.android.subscription.options.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.BundleOptionDetailsEntity
import unnamed.BundleOptionsEntity
import unnamed.Result

/**
 * Describe bundles data source
 */
internal interface BundleOptionsDataSource {

    /**
     * Get bundle options
     */
    suspend fun getBundleOptions(): Result<DefaultErrorEntity, BundleOptionsEntity>

    /**
     * Get bundle option details
     */
    suspend fun getBundleOptionDetails(url: String): Result<DefaultErrorEntity, BundleOptionDetailsEntity>
}
