/*
 * Declares the license update use case, called like a function with uid, licenseKeySetId,
 * expiresAtMillis and playBackDuration.
 */
package tv.molotov.core.download.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Result

interface UpdateDownloadLicenseUseCase {
    suspend operator fun invoke(
        uid: String,
        licenseKeySetId: String,
        expiresAtMillis: Long,
        playBackDuration: Long
    ):  Result<DefaultErrorEntity, Unit>
}
