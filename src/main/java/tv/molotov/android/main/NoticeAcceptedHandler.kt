/*
 * Callback run when a consent notice is accepted: hands the entity's onNoticeAccepted action to
 * the activity's action resolver.
 */
package tv.molotov.android.main

import tv.molotov.core.shared.domain.model.items.BackendActionEntity

internal class NoticeAcceptedHandler(
    private val entity: BackendActionEntity,
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() = resolveAccepted()

    private fun resolveAccepted() {
        // The entity must be ShowConsent, or this cast throws ClassCastException.
        val accepted = (entity as BackendActionEntity.ShowConsent).onNoticeAccepted
        // A null accept action does nothing.
        if (accepted != null) {
            val actionResolver = activity.actionResolver
            actionResolver.resolveAction(accepted)
        }
    }
}
