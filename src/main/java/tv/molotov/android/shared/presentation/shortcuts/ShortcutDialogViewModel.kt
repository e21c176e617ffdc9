/*
 * Builds the shortcut dialog's UI model by merging the dialog parameters with references,
 * accessibility actions, program and episode actions, user rights and the user into one state
 * holder. The merged state is mapped to a custom, record or default model, chosen by the type of
 * the parameters' configuration. The result is exposed as LiveData. Every model gets
 * onShortcutClick as its click handler, so taps go back out through ShortcutDialogEvents.
 */
package tv.molotov.android.shared.presentation.shortcuts

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import tv.molotov.core.accessibilityaction.domain.usecase.GetAccessibilityActionsFlow
import tv.molotov.core.action.domain.usecase.EpisodeActionsFlow
import tv.molotov.core.action.domain.usecase.ProgramActionsFlow
import tv.molotov.core.reference.domain.ReferencesFlow
import tv.molotov.core.shared.domain.model.items.ShortcutDialogConfigurationEntity
import tv.molotov.core.user.domain.usecase.UserFlow
import tv.molotov.core.user.domain.usecase.UserRightsFlow
import tv.molotov.designSystem.shortcut.ShortcutItemUiModel
import unnamed.AccessibilityActionsEntity as AccessibilityActions
import unnamed.UserRights as DeviceFilter
import unnamed.EpisodeAction
import unnamed.ProgramAction
import unnamed.References
import unnamed.ShortcutDialogEvents
import unnamed.ShortcutDialogUiModel
import unnamed.ShortcutDialogUiModels
import unnamed.ShortcutParams
import unnamed.UserEntity

/**
 * Resources is used only by the record and default branches. All flows are wired once, when uim is
 * initialised at construction.
 */
class ShortcutDialogViewModel(
    resources: Resources,
    referencesFlow: ReferencesFlow,
    getAccessibilityActionsFlow: GetAccessibilityActionsFlow,
    programActionsFlow: ProgramActionsFlow,
    episodeActionsFlow: EpisodeActionsFlow,
    userRightsFlow: UserRightsFlow,
    userFlow: UserFlow
) : ViewModel() {

    // Holds the latest value of every combined flow.
    private inner class ShortcutState {
        /**
         * The map step can read every lateinit field here without hitting an unset one, because
         * combine emits only after each upstream flow has produced at least one value.
         */
        lateinit var shortcutParams: ShortcutParams
        lateinit var references: References
        /**
         * This field is nullable because the accessibility flow is combined without filterNotNull.
         * A null from that flow reaches the default and record builders unchanged.
         */
        var accessibilityActions: AccessibilityActions? = null
        lateinit var programActionsList: List<ProgramAction>
        lateinit var episodeActionsList: List<EpisodeAction>
        lateinit var userRights: DeviceFilter
        lateinit var user: UserEntity
    }

    /**
     * Null parameters, references, rights or users are filtered out. Until a non-null value
     * arrives, the LiveData keeps holding its previous model. Collection begins when the LiveData
     * gains an active observer.
     */
    val uim: LiveData<ShortcutDialogUiModel> =
        combine(
            ShortcutDialogEvents.shortcutParams().filterNotNull(),
            referencesFlow.filterNotNull()) { params: ShortcutParams, references: References ->
            ShortcutState().apply {
                // A fresh holder is created each time the parameters or references change. Each
                // later combine stage mutates that same instance and passes it on.
                shortcutParams = params
                this.references = references
            }
        }.combine(getAccessibilityActionsFlow) { shortcutState: ShortcutState, actions: AccessibilityActions? ->
            shortcutState.apply { accessibilityActions = actions }
        }.combine(programActionsFlow) { shortcutState: ShortcutState, programsActions: List<ProgramAction> ->
            shortcutState.apply { programActionsList = programsActions }
        }.combine(episodeActionsFlow) { shortcutState: ShortcutState, episodeActions: List<EpisodeAction> ->
            shortcutState.apply { episodeActionsList = episodeActions }
        }.combine(userRightsFlow.filterNotNull()) { shortcutState: ShortcutState, deviceFilter: DeviceFilter ->
            shortcutState.apply { userRights = deviceFilter }
        }
            .combine(userFlow.filterNotNull()) { shortcutState: ShortcutState, user: UserEntity ->
                shortcutState.apply { this.user = user }
            }
            .map { shortcutState ->
                when (val configuration = shortcutState.shortcutParams.configuration) {
                    is ShortcutDialogConfigurationEntity.CustomAction -> toCustomShortcutDialogUiModel(
                        shortcutState.shortcutParams,
                        shortcutState,
                        configuration
                    )

                    is ShortcutDialogConfigurationEntity.RecordAction -> toRecordShortcutDialogUiModel(
                        shortcutState.shortcutParams, shortcutState, resources)

                    else -> toDefaultShortcutDialogUiModel(shortcutState.shortcutParams, shortcutState, resources)
                }
            }
            .asLiveData()

    /**
     * This handler is passed as a function reference to every builder. Each tap is posted to the
     * shared click channel instead of being handled in this class.
     */
    private fun onShortcutClick(action: ShortcutItemUiModel.Actions) {
        ShortcutDialogEvents.shortcutClicks().post(action)
    }

    private fun toCustomShortcutDialogUiModel(
        params: ShortcutParams,
        shortcutState: ShortcutState,
        action: ShortcutDialogConfigurationEntity.CustomAction
    ): ShortcutDialogUiModel {
        // Custom dialogs use only the references and the configured custom shortcuts;
        // accessibility, program and episode actions, rights and user are not passed. The current
        // time is read again on every emission.
        return ShortcutDialogUiModels.toCustomShortcutDialogUiModel(
            params.contentId,
            System.currentTimeMillis(),
            params.locale,
            shortcutState.references,
            action.customShortcuts,
            ::onShortcutClick)
    }

    /**
     * This builder takes the same arguments as the record builder and differs only in which
     * ShortcutDialogUiModels builder it calls. It is the fallback for any configuration that is
     * neither CustomAction nor RecordAction.
     */
    private fun toDefaultShortcutDialogUiModel(
        params: ShortcutParams,
        shortcutState: ShortcutState,
        resources: Resources
    ): ShortcutDialogUiModel {
        return ShortcutDialogUiModels.toDefaultShortcutDialogUiModel(
            params.contentId,
            resources,
            System.currentTimeMillis(),
            params.locale,
            shortcutState.references,
            shortcutState.accessibilityActions,
            shortcutState.programActionsList,
            shortcutState.episodeActionsList,
            shortcutState.userRights,
            shortcutState.user,
            ::onShortcutClick)
    }

    private fun toRecordShortcutDialogUiModel(
        params: ShortcutParams,
        shortcutState: ShortcutState,
        resources: Resources
    ): ShortcutDialogUiModel {
        return ShortcutDialogUiModels.toRecordShortcutDialogUiModel(
            params.contentId,
            resources,
            System.currentTimeMillis(),
            params.locale,
            shortcutState.references,
            shortcutState.accessibilityActions,
            shortcutState.programActionsList,
            shortcutState.episodeActionsList,
            shortcutState.userRights,
            shortcutState.user,
            ::onShortcutClick
        )
    }
}
