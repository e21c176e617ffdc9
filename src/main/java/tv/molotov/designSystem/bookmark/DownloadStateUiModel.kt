/*
 * Represents a download's UI state as five sealed variants, each fixing its label, progress
 * percent and which click callbacks exist. Callers build one variant, then ask it for an icon
 * drawable, delete-dialog title and description strings, and a coarse ProgressType; every mapping
 * branches on the concrete subtype. Callbacks are Function0<Unit> under local import aliases.
 */
package tv.molotov.designSystem.bookmark

import android.content.Context
import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat
import kotlin.jvm.functions.Function0 as Callback
import kotlin.Unit as KotlinUnit
/**
 * Variants override progressPercent and the callbacks, so values read through the base type come
 * from each subclass constructor.
 */
sealed class DownloadStateUiModel(
    private val label: String?,
    open val progressPercent: Int,
    open val onClickDownload: Callback<KotlinUnit>?,
    open val onWatchAction: Callback<KotlinUnit>?

) {

    enum class ProgressType {
        NOT_DOWNLOADED,
        WAITING,
        DOWNLOADING
    }

    data class NotDownloaded(
        override val onClickDownload: Callback<KotlinUnit>?,
        override val onWatchAction: Callback<KotlinUnit>?,
    ) : DownloadStateUiModel(null, 0, onClickDownload = onClickDownload, onWatchAction = onWatchAction)

    /**
     * A null label falls back to an English default built from the percent, so 42 gives "Download
     * in progress 42%"; onWatchAction is always null here.
     */
    data class InProgress(
        val label: String?,
        override val progressPercent: Int,
        override val onClickDownload: Callback<KotlinUnit>,
    ) :
        DownloadStateUiModel(
            label = label ?: "Download in progress $progressPercent%",
            progressPercent = progressPercent,
            onClickDownload = onClickDownload,
            onWatchAction = null
        )

    /**
     * Progress is fixed at 100 and both callbacks are required, not nullable.
     */
    data class DownloadExpired(
        val label: String?,
        override val onClickDownload: Callback<KotlinUnit>,
        override val onWatchAction: Callback<KotlinUnit>,
    ) : DownloadStateUiModel(null, progressPercent = 100, onClickDownload, onWatchAction)

    data class Downloaded(
        override val onWatchAction: Callback<KotlinUnit>,
        override val onClickDownload: Callback<KotlinUnit>,
    ) : DownloadStateUiModel(null, progressPercent = 100, onClickDownload, onWatchAction)


    data class WaitingForDownload(
        val label: String?,
        override val onClickDownload: Callback<KotlinUnit>
    ) : DownloadStateUiModel(label ?: "Waiting for download ...", 0, onClickDownload, null)

    /**
     * Branches are tested top to bottom, and DownloadExpired reaches the else branch; the drawable
     * is loaded with a null theme.
     */
    fun getIcon(resources: Resources) = ResourcesCompat.getDrawable(
        resources,
        when {
            this is NotDownloaded -> R.drawable.ic_download
            this is WaitingForDownload || this is InProgress -> R.drawable.ic_downloading
            this is Downloaded -> R.drawable.ic_downloaded
            else -> R.drawable.ic_download_expired
        },
        null
    )

    /**
     * Variants that are not yet complete share one string and completed ones another; with no else
     * branch, adding a variant fails compilation until it is mapped here and in
     * getDeleteDescription.
     */
    fun getDeleteTitle(context: Context): String =
        context.getString(
            when (this) {
                is NotDownloaded -> R.string.not_downloaded_delete_title
                is WaitingForDownload -> R.string.not_downloaded_delete_title
                is InProgress -> R.string.not_downloaded_delete_title

                is DownloadExpired -> R.string.download_delete_title
                is Downloaded -> R.string.download_delete_title

            }
        )

    fun getDeleteDescription(context: Context): String =
        context.getString(
            when (this) {
                is NotDownloaded -> R.string.not_downloaded_delete_description
                is WaitingForDownload -> R.string.not_downloaded_delete_description
                is InProgress -> R.string.not_downloaded_delete_description

                is DownloadExpired -> R.string.download_delete_description
                is Downloaded -> R.string.download_delete_description
            }

        )

    /**
     * InProgress, Downloaded and DownloadExpired all fall to DOWNLOADING.
     */
    val progressType
        get() = when (this) {
            is NotDownloaded -> ProgressType.NOT_DOWNLOADED
            is WaitingForDownload -> ProgressType.WAITING
            else -> ProgressType.DOWNLOADING
        }

    /**
     * False for DownloadExpired, which is a separate variant.
     */
    val isDownloaded get() = this is Downloaded
}
