/*
 * Dispatches a backend action for the main activity: favorite tooltips and consent requests are
 * handled on the spot, and every other action goes to the page router.
 */
package tv.molotov.android.main

import tv.molotov.core.shared.domain.model.items.BackendActionEntity

internal fun MainActivity.handleBackendAction(item: BackendActionEntity) {
    when (item) {
        is BackendActionEntity.ShowFavoriteTooltip -> {
            showFavoriteTooltip()
        }

        is BackendActionEntity.ShowConsent -> {
            // The success callback resolves the item's onNoticeAccepted action only when it is not
            // null.
            consentManager.showConsentUi(this, true, {
                item.onNoticeAccepted?.let(actionResolver::resolveAction)
            }, NoticeDeclinedHandler(item, this), NoticeAcceptedHandler(item, this))
        }

        else -> {
            // Any action type not matched above falls through to router navigation.
            pageRouter.navigateToBackendAction(item)
        }
    }
}
