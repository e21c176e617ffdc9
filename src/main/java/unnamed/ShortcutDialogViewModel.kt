/*
 * Builds the shortcut dialog's UI model from several flows and exposes it as LiveData. The dialog
 * parameters and references start a combine chain that fills one ShortcutEntities holder step by
 * step. The configuration kind then picks the custom, record or default builder. Each builder
 * receives onShortcutClick, which forwards a chosen action to ShortcutDialogState.events, so
 * clicks leave through that shared state object rather than through the view model.
 */
package unnamed

import android.content.res.Resources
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

class ShortcutDialogViewModel(
    resources: Resources,
    referencesFlow: ReferencesFlow,
    getAccessibilityActionsFlow: GetAccessibilityActionsFlow,
    programActionsFlow: ProgramActionsFlow,
    episodeActionsFlow: EpisodeActionsFlow,
    userRightsFlow: UserRightsFlow,
    userFlow: UserFlow
) : ViewModel() {

    // Collects every input of the dialog, then builds the model matching the configured shortcut kind.
    val uim = combine(
        ShortcutDialogState.paramsFlow.filterNotNull(),
        referencesFlow.filterNotNull()
    ) { shortcutParams, references ->
        val entities = ShortcutEntities()
        // A new holder is made only when this first pair emits. Later combine steps mutate that
        // same instance, so a re-emission from a downstream flow overwrites one field of the
        // latest holder and passes it on again.
        entities.shortcutParams = shortcutParams
        entities.references = references
        entities
    }.combine(
        getAccessibilityActionsFlow
    ) { entities, accessibilityActions ->
        entities.accessibilityActions = accessibilityActions
        // This source is not passed through filterNotNull, unlike the parameters, references, user
        // rights and user, and the holder's field for it is nullable.
        entities
    }.combine(
        programActionsFlow
    ) { entities, programActions ->
        entities.programActionsList = programActions
        entities
    }.combine(
        episodeActionsFlow
    ) { entities, episodeActions ->
        entities.episodeActionsList = episodeActions
        entities
    }.combine(
        userRightsFlow.filterNotNull()
    ) { entities, userRights ->
        entities.userRights = userRights
        entities
    }.combine(
        userFlow.filterNotNull()
    ) { entities, user ->
        entities.user = user
        // By this point every lateinit field has been set, because combine emits only after each
        // of its sources has emitted at least once, so the map below can read them all.
        entities
    }.map { entities ->
        when (val configuration = entities.shortcutParams.configuration) {
            is ShortcutDialogConfigurationEntity.CustomAction ->
                buildCustomShortcuts(entities.shortcutParams, entities, configuration)
            is ShortcutDialogConfigurationEntity.RecordAction ->
                buildRecordShortcuts(entities.shortcutParams, entities, resources)
            else ->
                buildDefaultShortcuts(entities.shortcutParams, entities, resources)
        }
    }.asLiveData()

    /**
     * Passed as a function reference to every builder; it is not a suspend function, so it hands
     * the action over with the non-suspending tryEmit.
     */
    private fun onShortcutClick(action: AccessibilityActionItem.ShortcutAction) {
        ShortcutDialogState.events.tryEmit(action)
    }

    /**
     * Used for CustomAction: builds a header model from the configured custom shortcuts, without
     * resources, actions, rights or user data.
     */
    private fun buildCustomShortcuts(
        shortcutParams: ShortcutDialogParams,
        entities: ShortcutEntities,
        configuration: ShortcutDialogConfigurationEntity.CustomAction
    ): ShortcutDialogUiModel? {
        // The current time in milliseconds is read at every build, so any source re-emitting
        // produces a model with a fresh timestamp.
        return shortcutParams.item.toHeaderUiModel(
            System.currentTimeMillis(),
            shortcutParams.sectionContext,
            entities.references,
            configuration.customShortcuts,
            ::onShortcutClick
        )
    }

    /**
     * Fallback for any configuration that is neither CustomAction nor RecordAction. It passes
     * every collected entity to the detailed model, and a null result reaches LiveData observers
     * as is.
     */
    private fun buildDefaultShortcuts(
        shortcutParams: ShortcutDialogParams,
        entities: ShortcutEntities,
        resources: Resources
    ): ShortcutDialogUiModel? {
        return shortcutParams.item.toDetailedUiModel(
            resources,
            System.currentTimeMillis(),
            shortcutParams.sectionContext,
            entities.references,
            entities.accessibilityActions,
            entities.programActionsList,
            entities.episodeActionsList,
            entities.userRights,
            entities.user,
            ::onShortcutClick
        )
    }

    /**
     * Chosen for RecordAction; it takes the same inputs as the default builder but produces the
     * simple model instead.
     */
    private fun buildRecordShortcuts(
        shortcutParams: ShortcutDialogParams,
        entities: ShortcutEntities,
        resources: Resources
    ): ShortcutDialogUiModel? {
        return shortcutParams.item.toSimpleUiModel(
            resources,
            System.currentTimeMillis(),
            shortcutParams.sectionContext,
            entities.references,
            entities.accessibilityActions,
            entities.programActionsList,
            entities.episodeActionsList,
            entities.userRights,
            entities.user,
            ::onShortcutClick
        )
    }
}
