/*
 * Turns an optional dialog entity into a UI model exposed as LiveData and reports user events as
 * one-shot actions through a shared flow. On creation it runs the entity's display actions through
 * the simple resolver, whose first callback hands back a list of backend actions that is resolved
 * the same way in turn. Button clicks resolve their click actions through the main resolver and
 * then emit a back action, and back clicks emit it directly.
 */
package tv.molotov.dialog.presentation

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import tv.molotov.androidcore.AppInfos
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.actionresolver.domain.resolver.SimpleActionResolver
import tv.molotov.core.dialog.domain.model.DialogEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.InteractionsEntity

class CustomDialogViewModel(
    private val dialogEntity: DialogEntity?,
    private val actionResolver: ActionResolver,
    private val simpleActionResolver: SimpleActionResolver,
    resources: Resources,
    appInfos: AppInfos
) : ViewModel() {

    /**
     * No replay is configured, so a back action emitted while nothing collects `actions` is
     * dropped rather than queued.
     */
    private val actionChannel = MutableSharedFlow<Action>()
    val actions: Flow<Action> = actionChannel

    init {
        viewModelScope.launch {
            onDisplay()
        }
    }

    private suspend fun onDisplay() {
        dialogEntity?.interactionsEntity?.onDisplay?.let { actions ->
            actions.forEach { action ->
                simpleActionResolver.resolveAction(
                    action,
                    {
                        onResolveActions(it)
                    }
                ) { }
            }
        }
    }

    /**
     * Each resolution may hand back a further list, which is fed back into this method; an empty
     * list ends that branch.
     */
    private suspend fun onResolveActions(list: List<BackendActionEntity>) {
        list.forEach { action ->
            simpleActionResolver.resolveAction(action,
                {
                    onResolveActions(it)
                }
            ) { }
        }
    }

    private fun onFormatterActionClick(actions: List<BackendActionEntity>) {
        viewModelScope.launch {
            onResolveActions(actions)
        }
    }

    private fun onBackClick() = viewModelScope.launch {
        actionChannel.emit(Action.BackAction)
    }

    /**
     * The back action is emitted after resolving, and also when the button has no onClick.
     */
    private fun onButtonClick(button: InteractionsEntity.Button) = viewModelScope.launch {
        button.onClick?.let { onClick ->
            actionResolver.resolveActionsImmediately(onClick, button.callback)
        }
        actionChannel.emit(Action.BackAction)

    }


    /**
     * Built once at construction and never reposted; it holds null when dialogEntity is null.
     */
    val uiState: LiveData<DialogUiModel> =
        MutableLiveData(
            dialogEntity?.let {
                it.toDialogUiModel(
                    ::onButtonClick,
                    ::onButtonClick,
                    ::onFormatterActionClick,
                    ::onBackClick,
                    resources,
                    appInfos
                )
            }
        )

    sealed interface Action {
        object BackAction : Action
    }
}
