/*
 * No-argument callback that sends the activity to the push message's backend action.
 */
package tv.molotov.android.main

import unnamed.PushMessage

internal class EntityNavigationHandler(
    private val pushMessage: PushMessage,
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        navigateToEntity()
    }

    private fun navigateToEntity() {
        val entity = pushMessage.backendAction
        // A message without a backend action makes this callback a no-op.
        if (entity != null) {
            activity.navigateTo(entity)
        }
    }
}
