/*
 * Copies the person, setting isFollowed when its id appears in followedIds.
 */
package unnamed

import tv.molotov.core.shared.domain.model.items.ItemEntity

fun PersonDetailsEntity.withFollowedState(followedIds: Set<String>): ItemEntity.Person {
    return person.copy(isFollowed = followedIds.contains(person.id))
}
