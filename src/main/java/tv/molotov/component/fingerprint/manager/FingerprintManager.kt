package tv.molotov.component.fingerprint.manager

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.FingerprintUiModel
import unnamed.Result

/**
 * checkFingerprint returns nothing, so results arrive through fingerprintFlow. checkCapabilities
 * fails with DefaultErrorEntity and succeeds with Unit.
 */
interface FingerprintManager {
    /**
     * Returns the ui models (error or success) for impacted activity
     * */
    val fingerprintFlow: Flow<FingerprintUiModel>

    /**
     * Use it to start the fingerprint process and check the current status
     * */
    fun checkFingerprint(uiModel: FingerprintUiModel)

    /**
     * Check hardware capabilities and return the result.
     * SuccessType is [Unit]
     * */
    fun checkCapabilities(): Result<DefaultErrorEntity, Unit>
}
