/*
 * Applies a live event to home sections: each event target aimed at whats_new with an UPDATE
 * operation runs every section through updateSection with the event's program. Only live sections
 * change, and they get an updated copy of the matching program.
 */
package unnamed

import tv.molotov.android.home.domain.model.OperationEntity
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.SectionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.core.user.domain.model.UserTypeEntity

fun List<SectionEntity>.updateSections(
    event: Result<DefaultErrorEntity, LiveEvent>?,
    references: References,
    user: UserEntity,
    userRights: UserRights?
): List<SectionEntity> {
    var current = this
    // A null or failed event leaves the list as it is.
    if (event is Result.Success) {
        for (update in event.value.targets) {
            if (update.section == "whats_new") {
                // Other operations keep the list; several matching targets apply the update again
                // to the already updated list.
                current = when (update.operation) {
                    OperationEntity.UPDATE -> {
                        current.map { it.updateSection(event.value.item, references, user, userRights) }
                    }
                    else -> current
                }
            }
        }
    }
    return current
}

// True when one of the user's rights grants access to the program's channel.
private fun ItemEntity.Program.isProgramAccessible(references: References, userRights: UserRights?) =
        references.tvBundles
                .filter {
                    // Null rights or a null subscription list count as no subscriptions, so the
                    // program is inaccessible.
                    userRights?.tvBundlesSubscribed?.contains(it.id) ?: false
                }
                .flatMap { it.channelIds }
                .contains(channelId)

fun SectionEntity.updateSection(
        program: ItemEntity.Program,
        references: References,
        user: UserEntity,
        userRights: UserRights?
): SectionEntity {
    if (sectionContext
                    .isLive
    ) {
        // For example, with no covering bundle the program is locked for a non-VIP user but not
        // for a VIP.
        val noRightsToProgram = !program.isProgramAccessible(references, userRights)

        val items = this.items
                .map {
                    // Items match on videoData id; when both ids are null, a program without video
                    // data also matches.
                    if (it is ItemEntity.Program && it.videoData?.id == program.videoData?.id) {
                        // Erotic programs lose their poster URL.
                        program.update(
                                if (program.rating.isErotic) null else program.posterUrl,
                                isLocked = noRightsToProgram && user.userType != UserTypeEntity.VIP
                        )
                    } else
                        it
                }
        // The section is changed in place and the same instance returned.
        this.items = items
    }
    return this
}
