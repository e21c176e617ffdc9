package unnamed

import tv.molotov.core.shared.domain.model.SectionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity

/**
 * Applies current program actions to the given sections.
 */
internal fun List<SectionEntity>.applyActionsToSections(
    programActions: List<ProgramModel>?
) = map { it.applyActionsToSection(programActions) }

/**
 * A null action list, or no action matching both channelId and id, resets isFavorite and
 * isReminderSet to false. It does not leave them unchanged. When several actions match, the first
 * one in the list wins.
 */
internal fun SectionEntity.applyActionsToSection(
    programActions: List<ProgramModel>?
) = copy(
    items = items.map { item ->
        if (item is ItemEntity.Program) {
            val correspondingAction =
                programActions?.find { it.channelId == item.channelId && it.programId == item.programId }
            // The record flag shows a scheduled recording as well as a made one. The `?:` operators
            // bind tighter than `||`, so each side defaults to false on its own.
            item.update(
                isFavorite = correspondingAction?.isListed ?: false,
                isRecord = correspondingAction?.hasScheduledRecordings ?: false ||
                    correspondingAction?.hasRecordings ?: false
            )
        } else {
            item
        }
    }
)

/**
 * Applies current favorite programIDs to the given sections.
 */
internal fun List<SectionEntity>.applyFavoritesToSections(
    favoriteIds: Set<String>
) = map { it.applyFavoritesToSection(favoriteIds) }

internal fun SectionEntity.applyFavoritesToSection(
    favoriteIds: Set<String>
) = copy(
    items = items.map { item ->
        if (item is ItemEntity.Program) {
            // Matched on programId, not the item id. Any program missing from the set is marked
            // not favorite.
            item.update(isFavorite = favoriteIds.contains(item.programId))
        } else {
            item
        }
    }
)

/**
 * Applies current followed person IDs to the given sections.
 */
internal fun List<SectionEntity>.applyFollowedToSections(
    followedIds: Set<String>
) = map { it.applyFollowedToSection(followedIds) }

internal fun SectionEntity.applyFollowedToSection(
    followedIds: Set<String>
) = copy(
    items = items.map { item ->
        if (item is ItemEntity.Person) {
            // Only Person items are touched. Followed state depends only on whether the set
            // contains the id.
            item.copy(isFollowed = followedIds.contains(item.id))
        } else {
            item
        }
    }
)

/**
 * Applies the current watched state from program actions to the given sections.
 */
internal fun List<SectionEntity>.applyStatusesToSections(
    programActions: List<ProgramModel>?
) = map { it.applyStatusesToSection(programActions) }

internal fun SectionEntity.applyStatusesToSection(
    programActions: List<ProgramModel>?
) = copy(
    items = items.map { item ->
        if (item is ItemEntity.Program) {
            val correspondingAction =
                programActions?.find { it.channelId == item.channelId && it.programId == item.programId }
            // Same match as the actions pass. A null list or no match marks the program as not
            // watched.
            item.update(isWatched = correspondingAction?.isWatched ?: false)
        } else {
            item
        }
    }
)
