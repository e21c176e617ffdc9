/*
 * Exposes the person's record, follow, remove-record and unfollow actions by looking up fixed keys
 * in person.actionMap on every access.
 */
package tv.molotov.model.reponse

import tv.molotov.model.action.Action
import tv.molotov.model.business.BaseContent
import tv.molotov.model.business.Person

class PersonHeader(val person: Person) : DetailHeader<BaseContent?>(person) {
    val addRecordAction: Action? get() = person.actionMap.get("record")
    val followAction: Action? get() = person.actionMap.get("follow")
    val removeRecordAction: Action? get() = person.actionMap.get("remove_record")
    val unfollowAction: Action? get() = person.actionMap.get("unfollow")
}
