/*
 * Reports whether biometric authentication is available and hands fingerprint requests to whoever
 * collects fingerprintFlow; checkCapabilities only queries, while checkFingerprint only emits.
 */
package unnamed

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import kotlinx.coroutines.flow.MutableSharedFlow
import tv.molotov.component.fingerprint.manager.FingerprintManager
import tv.molotov.core.request.error.DefaultErrorEntity

class BiometricFingerprintManager(
    private val context: Context,
) : FingerprintManager {

    /**
     * With no replay, a model emitted while nobody collects is lost; the one extra buffer slot
     * lets tryEmit succeed once while a slow collector is still busy.
     */
    override val fingerprintFlow = MutableSharedFlow<FingerprintUiModel>(extraBufferCapacity = 1)

    override fun checkCapabilities(): Result<DefaultErrorEntity, Unit> = when {
        BiometricManager.from(context).canAuthenticate(BIOMETRIC_STRONG or BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS ->
            Result.Success(Unit)
        else -> Result.Error(DefaultErrorEntity.Unknown(context.resources.getString(R.string.fingerprint_unavailable)))
    }

    override fun checkFingerprint(uiModel: FingerprintUiModel) {
        fingerprintFlow.tryEmit(uiModel)
    }
}
