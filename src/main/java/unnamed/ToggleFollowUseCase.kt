/*
 * Builds a ToggleFollowUseCase that, in a coroutine on the caller's scope, follows or unfollows a
 * person according to the checked state and, on success, records the new followed flag in
 * UserDataStore.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tv.molotov.android.shared.presentation.usecase.ToggleFollowUseCase
import tv.molotov.core.action.domain.usecase.FollowPersonUseCase
import tv.molotov.core.action.domain.usecase.UnFollowPersonUseCase
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.model.action.UserDataPerson
import tv.molotov.model.response.PersonActionResponse

fun createToggleFollowUseCase(
    followPersonUseCase: FollowPersonUseCase,
    unFollowPersonUseCase: UnFollowPersonUseCase
): ToggleFollowUseCase {
    return object : ToggleFollowUseCase {
        override fun invoke(
            scope: CoroutineScope,
            person: ItemEntity.Person,
            isChecked: Boolean
        ) {
            // Returns immediately; the request and store update run in the launched coroutine,
            // which is cancelled with the scope.
            scope.launch {
                val result =
                    if (isChecked) {
                        followPersonUseCase.invoke(person.id)
                    } else {
                        unFollowPersonUseCase.invoke(person.id)
                    }

                // On failure nothing is stored, so the locally recorded follow state stays
                // unchanged.
                if(result is Result.Success) {
                    val data = PersonActionResponse()
                    data.personId = person.id
                    data.personUserData = UserDataPerson().apply { isFollowed = isChecked }
                    UserDataStore.updatePersonData(data, 1)
                }
            }
        }
    }
}
