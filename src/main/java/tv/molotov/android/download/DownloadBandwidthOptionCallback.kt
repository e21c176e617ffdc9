package tv.molotov.android.download

import unnamed.QualityOption as DownloadBandwidthOption

/**
 * Notified whenever a download bandwidth option is chosen.
 */
interface DownloadBandwidthOptionCallback {

    /**
     * Called when an option is selected.
     *
     * @param option The new selected option.
     */
    fun onOptionSelected(option: DownloadBandwidthOption)
}
