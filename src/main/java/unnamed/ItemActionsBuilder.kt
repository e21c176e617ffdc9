/*
 * Turns a program item into the model for the accessibility shortcut dialog, and returns null for
 * any item that is not an ItemEntity.Program. The header path holds only the caller's custom
 * shortcuts. The detailed and simple paths find the user's stored program and episode actions,
 * check whether the channel sits in a subscribed bundle, and work out recordability and start-over
 * from asset rights. They then fill a list through shared private helpers. The detailed list puts
 * playback actions first, then recording, then remove-resume and favorite; the simple list holds
 * only recording actions.
 */
package unnamed

import android.content.res.Resources
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.core.user.domain.model.UserTypeEntity

/**
 * Handles non-standalone programs and adds nothing unless the program is recordable. It adds
 * exactly one episode action, chosen in order: scheduled, then recorded, then recordable, else a
 * locked placeholder. For example, an episode that is both scheduled and recorded yields only
 * RemoveScheduledRecord. Premium or VIP users may then get one smart-record action.
 */
private fun addProgramActions(
    list: MutableList<AccessibilityActionItem>,
    resources: Resources,
    isProgramRecordable: Boolean,
    isEpisodeRecordable: Boolean,
    isUserPremiumOrVip: Boolean,
    item: ItemEntity.Program,
    userRights: UserRights,
    accessibilityActions: AccessibilityActionsEntity,
    userActionsProgram: ProgramModel?,
    userActionsEpisode: EpisodeUserActions?,
    onShortcutClick: (AccessibilityActionItem.ShortcutAction) -> Unit
) {
    if (isProgramRecordable) {
        if (userActionsEpisode?.isRecordScheduled == true) list.add(
            AccessibilityActionItem.RemoveScheduledRecord(
                item,
                accessibilityActions,
                onShortcutClick
            )
        ) else if (userActionsEpisode?.isRecorded == true) list.add(
            AccessibilityActionItem.RemoveRecord(
                item,
                accessibilityActions,
                onShortcutClick
            )
        ) else if (isEpisodeRecordable) list.add(
            AccessibilityActionItem.ScheduleRecord(
                item,
                accessibilityActions,
                onShortcutClick
            )
        ) else list.add(
            AccessibilityActionItem.LockScheduleRecord(
                accessibilityActions
            )
        )

        // An existing smart-record flag outranks userRights.canSmart, so a flagged program offers
        // removal. When neither holds, no smart entry is added.
        if (isUserPremiumOrVip) {
            if (userActionsProgram?.hasSmartRecordFlag == true) list.add(
                AccessibilityActionItem.RemoveSmartRecord(
                    item,
                    accessibilityActions,
                    onShortcutClick
                )
            )
            else if (userRights.canSmart) list.add(
                AccessibilityActionItem.SmartRecord(
                    item,
                    resources,
                    accessibilityActions,
                    onShortcutClick
                )
            )
        }
    }
}

/**
 * Adds nothing when accessibilityActions is null. Resume watching is offered only if start-over is
 * also allowed. A live item otherwise gets Play(true) plus an optional StartOver, and a non-live
 * item gets Play(false). Example: resume true, start-over false, live true adds only Play(true).
 */
private fun addLiveActions(
    list: ArrayList<AccessibilityActionItem>,
    isLive: Boolean,
    isResumeWatching: Boolean,
    canUseStartOver: Boolean,
    accessibilityActions: AccessibilityActionsEntity?,
    backendActions: List<BackendActionEntity>?,
    onShortcutClick: (AccessibilityActionItem.ShortcutAction) -> Unit
) {
    if (accessibilityActions == null) return
    if (isResumeWatching && canUseStartOver) {
        list.add(
            AccessibilityActionItem.ResumeWatching(
                accessibilityActions,
                backendActions,
                onShortcutClick
            )
        )
    } else if (isLive) {
        list.add(
            AccessibilityActionItem.Play(
                true,
                accessibilityActions,
                backendActions,
                onShortcutClick
            )
        )
        if (canUseStartOver) {
            list.add(
                AccessibilityActionItem.StartOver(
                    accessibilityActions,
                    backendActions,
                    onShortcutClick
                )
            )
        }
    } else {
        list.add(
            AccessibilityActionItem.Play(
                false,
                accessibilityActions,
                backendActions,
                onShortcutClick
            )
        )
    }
}

/**
 * Returns early on null accessibilityActions, which lets both helpers take a non-null value.
 * Standalone items go to the single-action branch, all other programs to the program branch.
 */
private fun addRecordingActions(
    list: MutableList<AccessibilityActionItem>,
    resources: Resources,
    isStandalone: Boolean,
    isProgramRecordable: Boolean,
    isEpisodeRecordable: Boolean,
    isUserPremiumOrVip: Boolean,
    item: ItemEntity.Program,
    accessibilityActions: AccessibilityActionsEntity?,
    userActionsProgram: ProgramModel?,
    userActionsEpisode: EpisodeUserActions?,
    userRights: UserRights,
    onShortcutClick: (AccessibilityActionItem.ShortcutAction) -> Unit
) {
    if (accessibilityActions == null) return
    if (isStandalone) addStandaloneRecordingAction(
        list,
        isEpisodeRecordable,
        item,
        accessibilityActions,
        userActionsEpisode,
        onShortcutClick
    )
    else addProgramActions(
        list,
        resources,
        isProgramRecordable,
        isEpisodeRecordable,
        isUserPremiumOrVip,
        item,
        userRights,
        accessibilityActions,
        userActionsProgram,
        userActionsEpisode,
        onShortcutClick
    )
}

/**
 * Unlike the program branch, this branch tests the lock first, so a non-recordable episode shows
 * LockScheduleRecord whatever its scheduled or recorded state. It always adds exactly one item and
 * returns the Boolean from list.add.
 */
private fun addStandaloneRecordingAction(
    list: MutableList<AccessibilityActionItem>,
    isEpisodeRecordable: Boolean,
    item: ItemEntity.Program,
    accessibilityActions: AccessibilityActionsEntity,
    userActionsEpisode: EpisodeUserActions?,
    onShortcutClick: (AccessibilityActionItem.ShortcutAction) -> Unit
) = list.add(
    if (!isEpisodeRecordable) AccessibilityActionItem.LockScheduleRecord(
        accessibilityActions
    )
    else if (userActionsEpisode?.isRecordScheduled == true) AccessibilityActionItem.RemoveScheduledRecord(
        item,
        accessibilityActions,
        onShortcutClick
    )
    else if (userActionsEpisode?.isRecorded == true) AccessibilityActionItem.RemoveRecord(
        item,
        accessibilityActions,
        onShortcutClick
    )
    else AccessibilityActionItem.ScheduleRecord(item, accessibilityActions, onShortcutClick)
)

/**
 * Start-over comes from the asset rights; missing video data or rights count as false.
 */
private fun hasVideoCapability(item: ItemEntity.Program): Boolean =
    item.videoData?.assetRights?.startOver ?: false

/**
 * The order of the helper calls fixes the order of the shortcuts in the dialog. All three groups
 * share the same accessibilityActions, so a null value leaves the list empty.
 */
private fun buildActionList(
    item: ItemEntity.Program,
    resources: Resources,
    isResumeWatching: Boolean,
    isLive: Boolean,
    canUseStartOver: Boolean,
    isProgramRecordable: Boolean,
    isEpisodeRecordable: Boolean,
    isUserPremiumOrVip: Boolean,
    accessibilityActions: AccessibilityActionsEntity?,
    userActionsProgram: ProgramModel?,
    userActionsEpisode: EpisodeUserActions?,
    userRights: UserRights,
    onShortcutClick: (AccessibilityActionItem.ShortcutAction) -> Unit
): List<AccessibilityActionItem> {
    val result = arrayListOf<AccessibilityActionItem>()
    addLiveActions(
        result,
        isLive,
        isResumeWatching,
        canUseStartOver,
        accessibilityActions,
        item.backendActions,
        onShortcutClick
    )
    addRecordingActions(
        result,
        resources,
        item is ItemEntity.Program.Standalone,
        isProgramRecordable,
        isEpisodeRecordable,
        isUserPremiumOrVip,
        item,
        accessibilityActions,
        userActionsProgram,
        userActionsEpisode,
        userRights,
        onShortcutClick
    )
    // Only one of the two favorite actions is added, chosen by userState.inFavorites.
    // Remove-resume is added only inside a resume-watching section.
    if (accessibilityActions != null) {
        if (isResumeWatching) result.add(
            AccessibilityActionItem.RemoveResumeWatching(
                item,
                accessibilityActions,
                onShortcutClick
            )
        )
        result.add(
            if (item.userState.inFavorites) {
                AccessibilityActionItem.RemoveFromFavorite(
                    item,
                    accessibilityActions,
                    onShortcutClick
                )
            } else {
                AccessibilityActionItem.AddToFavorite(
                    item,
                    accessibilityActions,
                    onShortcutClick
                )
            }
        )
    }
    return result
}

/**
 * Keeps the bundles whose id is in the subscribed list, merges their channel ids and checks for
 * channelId. Example: bundles A{c1,c2} and B{c3} with subscribed [B] give false for c1. An empty
 * subscribed list always gives false.
 */
fun isChannelInSubscribedBundles(
    tvBundles: List<TvBundleEntity>,
    subscribedTvBundlesIds: List<String>,
    channelId: String
): Boolean =
    tvBundles
        .filter { it.id in subscribedTvBundlesIds }
        .map { it.channelIds }.flatten().contains(channelId)

/**
 * True when the channel is subscribed and the rights allow episode recording, or when the user
 * already has this episode recorded or scheduled. Null video data, rights or user actions count as
 * false.
 */
private fun canRecordEpisode(
    item: ItemEntity.Program,
    isChannelSubscribed: Boolean,
    userActionsEpisode: EpisodeUserActions?
) = (isChannelSubscribed && (item.videoData?.assetRights?.recordEpisode
    ?: false)) || (userActionsEpisode?.isRecordedOrScheduled ?: false)

/**
 * Same rule at program level, using the recordProgram right or the stored canRecord flag.
 */
private fun canRecordProgram(
    item: ItemEntity.Program,
    isChannelSubscribed: Boolean,
    userActionsProgram: ProgramModel?
) = (isChannelSubscribed && (item.videoData?.assetRights?.recordProgram
    ?: false)) || (userActionsProgram?.canRecord ?: false)

/**
 * Builds a light dialog with title, channel icon and live flag whose only shortcuts are the custom
 * ones, kept in the given order.
 */
fun ItemEntity.toHeaderUiModel(
    currentTimeMs: Long,
    sectionContext: SectionContextEntity,
    references: References,
    customShortcuts: List<ShortcutCustomAction>,
    onShortcutClick: (AccessibilityActionItem.ShortcutAction) -> Unit
): ShortcutDialogUiModel? {
    if (this !is ItemEntity.Program) return null

    // The channel is matched by the item's channelId; with no match the icon URL is null.
    val itemChannel = references.channels.find { it.id == channelId }
    val channelImageUrl = itemChannel?.imageUrl
    // The broadcast window is checked in seconds
    val isLive = videoData?.isWithinWindow(currentTimeMs / 1000) == true
            || sectionContext.isLive

    val actions = mutableListOf<AccessibilityActionItem>()

    // Every custom shortcut is wrapped with the same click callback.
    customShortcuts.forEach { actions += AccessibilityActionItem.CustomAction(it, onShortcutClick) }

    return ShortcutDialogUiModel(title.orEmpty(), channelImageUrl, isLive, actions)
}

/**
 * Builds the full dialog, with playback, recording, resume and favorite actions.
 */
fun ItemEntity.toDetailedUiModel(
    resources: Resources,
    currentTimeMs: Long,
    sectionContext: SectionContextEntity,
    references: References,
    accessibilityActions: AccessibilityActionsEntity?,
    userActionsProgramList: List<ProgramModel>,
    userActionsEpisodeList: List<EpisodeUserActions>,
    userRights: UserRights,
    user: UserEntity,
    onShortcutClick: (AccessibilityActionItem.ShortcutAction) -> Unit
): ShortcutDialogUiModel? {
    if (this !is ItemEntity.Program) return null

    // Entries must match both the channel and the program id; with duplicates, the first one in
    // the list wins.
    val userActionsProgram =
        userActionsProgramList.firstOrNull { it.channelId == channelId && it.programId == programId }
    val userActionsEpisode = userActionsEpisodeList.firstOrNull {
        it.channelId == channelId && it.episodeId == videoData?.episodeId
    }
    // Subscription is checked against the channel id from videoData, not the item's own channelId.
    // Missing video data makes the channel count as unsubscribed.
    val isChannelSubscribed = videoData?.channelId?.let {
        isChannelInSubscribedBundles(
            references.tvBundles,
            userRights.tvBundlesSubscribed,
            it
        )
    } == true

    val isProgramRecordable = canRecordProgram(this, isChannelSubscribed, userActionsProgram)
    val isEpisodeRecordable = canRecordEpisode(this, isChannelSubscribed, userActionsEpisode)
    val canUseStartOver = hasVideoCapability(this)
    // Only PREMIUM and VIP users can reach the smart-record actions in addProgramActions.
    val isUserPremiumOrVip =
        user.userType == UserTypeEntity.PREMIUM || user.userType == UserTypeEntity.VIP

    val itemChannel = references.channels.find { it.id == channelId }

    // The live flag is computed twice with the same expression, once for display and once to
    // choose the playback actions. Both count the section's live flag as well as the broadcast
    // window.
    return ShortcutDialogUiModel(
        title = title.orEmpty(),
        iconUrl = itemChannel?.imageUrl,
        isLive = videoData?.isWithinWindow(currentTimeMs / 1000) == true || sectionContext.isLive,
        shortcuts = buildActionList(
            this,
            resources,
            sectionContext.isResumeWatching,
            videoData?.isWithinWindow(currentTimeMs / 1000) == true || sectionContext.isLive,
            canUseStartOver,
            isProgramRecordable,
            isEpisodeRecordable,
            isUserPremiumOrVip,
            accessibilityActions,
            userActionsProgram,
            userActionsEpisode,
            userRights,
            onShortcutClick
        )
    )
}

/**
 * Builds a dialog with recording actions only; there are no playback, resume or favorite entries.
 */
fun ItemEntity.toSimpleUiModel(
    resources: Resources,
    currentTimeMs: Long,
    sectionContext: SectionContextEntity,
    references: References,
    accessibilityActions: AccessibilityActionsEntity?,
    userActionsProgramList: List<ProgramModel>,
    userActionsEpisodeList: List<EpisodeUserActions>,
    userRights: UserRights,
    user: UserEntity,
    onShortcutClick: (AccessibilityActionItem.ShortcutAction) -> Unit
): ShortcutDialogUiModel? {
    if (this !is ItemEntity.Program) return null

    val userActionsProgram =
        userActionsProgramList.firstOrNull { it.channelId == channelId && it.programId == programId }
    val userActionsEpisode = userActionsEpisodeList.firstOrNull {
        it.channelId == channelId && it.episodeId == videoData?.episodeId
    }
    val isChannelSubscribed = videoData?.channelId?.let {
        isChannelInSubscribedBundles(
            references.tvBundles,
            userRights.tvBundlesSubscribed,
            it
        )
    } == true

    val isProgramRecordable = canRecordProgram(this, isChannelSubscribed, userActionsProgram)
    val isEpisodeRecordable = canRecordEpisode(this, isChannelSubscribed, userActionsEpisode)
    val isUserPremiumOrVip =
        user.userType == UserTypeEntity.PREMIUM || user.userType == UserTypeEntity.VIP

    val itemChannel = references.channels.find { it.id == channelId }

    val actions = mutableListOf<AccessibilityActionItem>()
    // With null accessibilityActions the list stays empty and the dialog has no shortcuts.
    if (accessibilityActions != null) {
        addRecordingActions(
            actions,
            resources,
            this is ItemEntity.Program.Standalone,
            isProgramRecordable,
            isEpisodeRecordable,
            isUserPremiumOrVip,
            this,
            accessibilityActions,
            userActionsProgram,
            userActionsEpisode,
            userRights,
            onShortcutClick
        )
    }

    return ShortcutDialogUiModel(
        title = title.orEmpty(),
        iconUrl = itemChannel?.imageUrl,
        isLive = videoData?.isWithinWindow(currentTimeMs / 1000) == true || sectionContext.isLive,
        shortcuts = actions
    )
}
