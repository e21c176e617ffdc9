/*
 * Wraps the repository in an anonymous object whose invoke forwards to updateLicense and returns
 * that Result unchanged.
 */
package tv.molotov.core.download.domain.usecase

import tv.molotov.core.download.domain.repository.DownloadRepository
import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Result

fun createUpdateDownloadLicenseUseCase(repository: DownloadRepository): UpdateDownloadLicenseUseCase {
    return object : UpdateDownloadLicenseUseCase {
        override suspend fun invoke(
            uid: String,
            licenseKeySetId: String,
            expiresAtMillis: Long,
            playBackDuration: Long
        ):  Result<DefaultErrorEntity, Unit> {
            // expiresAtMillis and playBackDuration are both Long and are passed in declared order,
            // so a caller that swaps them still compiles.
            return repository.updateLicense(uid, licenseKeySetId, expiresAtMillis, playBackDuration)
        }
    }
}
