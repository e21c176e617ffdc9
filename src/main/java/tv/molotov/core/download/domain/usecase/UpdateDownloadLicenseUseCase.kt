package tv.molotov.core.download.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.ee1

interface UpdateDownloadLicenseUseCase {
    /**
     * uid and licenseKeySetId are both String, and the two Longs follow them.
     */
    suspend operator fun invoke(
        uid: String,
        licenseKeySetId: String,
        expiresAtMillis: Long,
        playBackDuration: Long
    ):  ee1<DefaultErrorEntity, Unit>
}
