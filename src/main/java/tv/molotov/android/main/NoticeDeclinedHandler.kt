/*
 * Callback run when a consent notice is declined: hands the entity's onNoticeDeclined action to
 * the activity's action resolver.
 */
package tv.molotov.android.main

import tv.molotov.core.shared.domain.model.items.BackendActionEntity

internal class NoticeDeclinedHandler(
    private val entity: BackendActionEntity,
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() = resolveDeclined()

    private fun resolveDeclined() {
        // The entity must be ShowConsent, or this cast throws ClassCastException.
        val declined = (entity as BackendActionEntity.ShowConsent).onNoticeDeclined
        // A null decline action does nothing.
        if (declined != null) {
            val actionResolver = activity.actionResolver
            actionResolver.resolveAction(declined)
        }
    }
}
