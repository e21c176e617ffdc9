/*
 * Builds the OpenLegalMentionUseCase from device information. A button with no onClick actions
 * yields null. On TV, the first Navigation action with the WEB_VIEW template is split out into
 * OpenUrlAndResolveActions, but only when its requestUrl is non-null. In every other case,
 * including all non-TV devices, the full action list comes back as ResolveActions.
 */
package tv.molotov.android.paymentselector.domain.usecase

import tv.molotov.androidcore.AppInfos
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.InteractionsEntity

fun openLegalMentionUseCase(appInfos: AppInfos): OpenLegalMentionUseCase {
    return object : OpenLegalMentionUseCase {
        override fun invoke(interactionsEntity: InteractionsEntity.Button): OpenLegalMentionUseCase.Outcome? {
            return interactionsEntity.onClick?.let { actions ->
                if (appInfos.deviceInfos.isTv) {
                    val hasWebViewNavigation = actions.firstOrNull {
                        it is BackendActionEntity.Navigation && it.template == BackendActionEntity.Navigation.Template.WEB_VIEW
                    }
                    // Null when Web View navigation action is not in the actions.
                    val url = (hasWebViewNavigation as? BackendActionEntity.Navigation)?.requestUrl
                    if (url != null && hasWebViewNavigation != null) {
                        // List minus an element removes only its first equal occurrence, so a
                        // duplicate of the same web-view action would stay in the remaining list.
                        val remainingActions = actions - hasWebViewNavigation
                        // We open the URL AND resolve remaining actions
                        OpenLegalMentionUseCase.Outcome.OpenUrlAndResolveActions(url, remainingActions)
                    } else {
                        OpenLegalMentionUseCase.Outcome.ResolveActions(actions)
                    }
                } else {
                    OpenLegalMentionUseCase.Outcome.ResolveActions(actions)
                }
            }
        }
    }
}
