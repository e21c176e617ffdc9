/*
 * Builds the download page's UI model from the download entities, the edit mode and the selected
 * download ids. toUiModel either returns an empty view or builds a full page. For the full page it
 * asks toItemUiModels for the list rows and computeHeaderUiModel for the header, and it sums the
 * size and duration of the selected items for the footer button text. toItemUiModels merges
 * entities that share a programId into one group row, and each single row gets its state from
 * computeDownloadState. Every user action goes back through onClickAction as a DownloadActions
 * value plus a downloadId string.
 */
package tv.molotov.android.myPrograms.download.presentation.model

import android.content.Context
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import tv.molotov.android.R
import tv.molotov.core.download.domain.model.DownloadItemEntity
import tv.molotov.designSystem.bookmark.DownloadStateUiModel
import tv.molotov.designSystem.button.ButtonUiModel
import tv.molotov.designSystem.formatter.FormatterUiModel
import unnamed.BookmarkAdapter
import unnamed.DownloadButtonUiModel
import unnamed.DownloadHeaderUiModel
import unnamed.DownloadPageUiModel
import unnamed.DurationFormatter
import unnamed.DurationSeconds
import unnamed.EmptyViewIcons
import unnamed.EmptyViewUiModel
import unnamed.HeaderButtonUiModel
import unnamed.ListItemUiModel

fun toUiModel(
    context: Context,
    downloadItemsEntities: List<DownloadItemEntity>,
    isEditMode: Boolean,
    bookmarkAdapter: BookmarkAdapter,
    /** list of downloadIds */
    selectedItems: List<String>,
    onClickAction: (DownloadActions, String) -> Unit,
): DownloadPageUiModel {
    // An empty list yields only the empty view, with no header or footer, which also keeps
    // computeHeaderUiModel's reduce away from an empty list.
    return if (downloadItemsEntities.isNotEmpty()) {
        val downloadListEntities = toItemUiModels(context, downloadItemsEntities, isEditMode, selectedItems, onClickAction)
        // The selection is matched against the entities present here, so an id in selectedItems
        // with no entity adds nothing to the totals or to numberOfSelectedItems, yet
        // selectedItems.size in the button text still counts it.
        val selectedDownloadItems = downloadItemsEntities.filter {
                selectedItems.contains(it.downloadId)
            }
        val totalSelectionSize =
            if (selectedDownloadItems.isNotEmpty())
                // reduce throws on an empty list, hence the isNotEmpty guard with a literal
                // fallback string.
                DurationFormatter.formatSize(selectedDownloadItems.map { it.size }.reduce { acc, mo -> acc + mo })
            else "0mo"
        val totalSelectionDuration =
            if (selectedDownloadItems.isNotEmpty())
                // Durations are summed as whole seconds, e.g. 1800 and 2700 give 4500 s, then
                // converted to a Duration for hours and minutes formatting.
                DurationSeconds.formatHoursMinutes(selectedDownloadItems.map { it.duration }.reduce { acc, duration -> acc + duration }.toDuration(DurationUnit.SECONDS))
            else "0h00m"
        val headerUiModels = computeHeaderUiModel(downloadItemsEntities, isEditMode, context, onClickAction)
        // The deleteSelection lambda captures selectedDownloadItems as they are at build time and
        // joins their ids into one argument, e.g. "a, b".
        DownloadPageUiModel(
            header = headerUiModels,
            bookmarkAdapter = bookmarkAdapter,
            listItemUiModels = downloadListEntities,
            footer = DownloadButtonUiModel(
                buttonText = String.format(
                    context.getString(R.string.multi_select_button_download),
                    selectedItems.size,
                    totalSelectionDuration,
                    totalSelectionSize,
                ),
                isEditMode = isEditMode,
                numberOfSelectedItems = selectedDownloadItems.size,
                deleteSelection = {
                    onClickAction(DownloadActions.DELETE_SELECTION, selectedDownloadItems.joinToString(", ") { it.downloadId })
                },
            ),
        )
    } else {
        // The empty view's primary button is given an empty click handler, so tapping it triggers
        // no action.
        DownloadPageUiModel(
            emptyViewUiModels =
                EmptyViewUiModel(
                    title = FormatterUiModel(context.getString(R.string.title_empty_view_download)),
                    subtitle = FormatterUiModel(context.getString(R.string.subtitle_empty_view_download)),
                    button =
                        ButtonUiModel(
                            context.getString(R.string.primary_button_empty_view_download),
                            onClick = {},
                        ),
                    backgroundImage = EmptyViewIcons.download,
                ),
        )
    }
}

/**
 * The title formats the entity count and the formatted total size into a string resource; the list
 * must not be empty, because reduce throws on an empty list.
 */
internal fun computeHeaderUiModel(
    downloadItemsEntities: List<DownloadItemEntity>,
    isSelectedModeEnabled: Boolean,
    context: Context,
    onClickAction: (DownloadActions, String) -> Unit,
): DownloadHeaderUiModel {
    val numberOfProgramms = downloadItemsEntities.size
    val totalSize = DurationFormatter.formatSize(downloadItemsEntities.map { it.size }.reduce { acc, mo -> acc + mo })
    val absTitle = context.getString(R.string.my_programs_tabs_downloaded_title).format(numberOfProgramms, totalSize)
    // The button label shows the cancel string while selection mode is on, otherwise the modify
    // string.
    val iconResId = if (isSelectedModeEnabled) R.string.my_programs_tabs_downloaded_cancel else R.string.my_programs_tabs_downloaded_modified
    // The id "-1" is sent because toggling selection mode does not concern any single download.
    val action = { onClickAction(DownloadActions.TOGGLE_SELECTION_MODE, "-1") }
    return DownloadHeaderUiModel(
        title = absTitle,
        buttonHeader =
            HeaderButtonUiModel(
                titleResId = context.getString(iconResId),
                action = action,
            ),
    )
}

@Suppress("LongParameterList")
internal fun toItemUiModels(
    context: Context,
    downloadItemsEntities: List<DownloadItemEntity>,
    isEditMode: Boolean,
    selectedItems: List<String>,
    onClickAction: (DownloadActions, String) -> Unit,
): List<ListItemUiModel> {
    // indexOf on a list makes each lookup linear, so the pass grows with the square of the list
    // size.
    val programIds = mutableListOf<String>()
    val multipleEpisodeProgramIds = mutableListOf<String>()
    val isReadyToDownload = mutableListOf<DownloadItemEntity>()
    // Keeps the first entity of each program and records programs seen more than once
    downloadItemsEntities.forEach { entity ->
        if (programIds.indexOf(entity.programId) >= 0) {
            // A program with three entities is added here twice; duplicates are harmless because
            // the list is only read with contains.
            multipleEpisodeProgramIds.add(entity.programId)
        } else {
            programIds.add(entity.programId)
            // Only the first entity of each programId becomes a row, and rows keep the order in
            // which programs first appear.
            isReadyToDownload.add(entity)
        }
    }
    // The full entity list is passed along so that group rows can total every entity of their
    // program, not only the kept one.
    return isReadyToDownload.map { entity -> entity.toUiModel(context, isEditMode, selectedItems, onClickAction, multipleEpisodeProgramIds, downloadItemsEntities) }
}

@Suppress("LongParameterList")
fun DownloadItemEntity.toUiModel(
    context: Context,
    isEditMode: Boolean,
    selectedItems: List<String>,
    onClickAction: (DownloadActions, String) -> Unit,
    multipleEpisodeProgramIds: List<String>,
    downloadItemsEntities: List<DownloadItemEntity>,
): ListItemUiModel = if (multipleEpisodeProgramIds.contains(programId)) {
    // Group row: channelName is the title text before the first "•" (the whole title if there is
    // none); size and duration are summed over all entities of the same programId; the action
    // sends SHOW_MULTIPLE with the kept entity's downloadId. Edit mode and selection are not
    // applied to groups.
    ListItemUiModel.Group(
        channelName = title.split("•").first(),
        channelLogoUrl = this.channelLogoUrl ?: "",
        itemCategory = "",
        itemSize = downloadItemsEntities.filter { this.programId == it.programId }.map { it.size }.reduce { acc, mo -> acc + mo },
        itemDuration = downloadItemsEntities.filter { this.programId == it.programId }.map { it.duration }.reduce { acc, d -> acc + d }.seconds,
        cardImageUrl = this.imageUrl ?: "",
        action = { onClickAction(DownloadActions.SHOW_MULTIPLE, this.downloadId) },
    )
} else {
    // Single row. The !! on downloadState expects a state from 0 to 4, because
    // computeDownloadState returns null for any other state.
    ListItemUiModel.Item(
        progItemName = this.title,
        channelLogoUrl = this.channelLogoUrl ?: "",
        itemCategory = "",
        itemSize = this.size,
        itemDuration = this.duration.seconds,
        progDescription = this.description,
        isEditMode = isEditMode,
        action = { onClickAction(DownloadActions.TOGGLE_SELECTION, this.downloadId) },
        isSelected = selectedItems.contains(this.downloadId),
        cardImageUrl = this.imageUrl ?: "",
        downloadState =
            computeDownloadState(
                context = context,
                downloadItemEntity = this,
                onClickAction = onClickAction,
                remaining = this.remainingTime,
            )!!,
    )
}

@Suppress("CyclomaticComplexMethod", "LongMethod")
internal fun computeDownloadState(
    context: Context,
    downloadItemEntity: DownloadItemEntity,
    onClickAction: (DownloadActions, String) -> Unit,
    remaining: Duration,
): DownloadStateUiModel? = when (downloadItemEntity.state) {
    // State 0 is shown as queued, and its action cancels the download.
    0 ->
        DownloadStateUiModel.Queued(context.getString(R.string.download_state_queued)) {
            onClickAction(DownloadActions.CANCEL, downloadItemEntity.downloadId)
        }

    // States 1 and 4 share the waiting model, with a cancel action and null as the second
    // argument.
    1,
    4,
    ->
        DownloadStateUiModel.Waiting(
            { onClickAction(DownloadActions.CANCEL, downloadItemEntity.downloadId) },
            null,
        )

    2,
    3,
    -> {
        // Below 100 the row shows as downloading, with the progress truncated to an Int, e.g. 99.7
        // shows as 99.
        if (downloadItemEntity.progress < 100F) {
            DownloadStateUiModel.Downloading(
                context.getString(R.string.download_state_downloading),
                downloadItemEntity.progress.toInt(),
            ) {
                onClickAction(DownloadActions.CANCEL, downloadItemEntity.downloadId)
            }
        } else {
            // At full progress, a remaining time below one whole second (inWholeSeconds truncates,
            // so 0.9 s gives 0) selects Expired, with delete and EXPIRED_PLAY actions; any longer
            // time selects Downloaded, with play and delete actions.
            val isCreating = remaining.inWholeSeconds == 0L
            if (isCreating) {
                DownloadStateUiModel.Expired(
                    context.getString(R.string.download_state_expired),
                    { onClickAction(DownloadActions.DELETE, downloadItemEntity.downloadId) },
                    { onClickAction(DownloadActions.EXPIRED_PLAY, downloadItemEntity.downloadId) },
                )
            } else {
                DownloadStateUiModel.Downloaded(
                    { onClickAction(DownloadActions.PLAY, downloadItemEntity.downloadId) },
                    { onClickAction(DownloadActions.DELETE, downloadItemEntity.downloadId) },
                )
            }
        }
    }

    else -> null
}
