package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tv.molotov.android.myPrograms.favorites.domain.usecase.FavoritesSuggestionOnItemClickUseCase
import tv.molotov.android.shared.presentation.usecase.DefaultOnItemClickUseCase
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.shared.domain.model.items.ItemEntity

/**
 * Creates an instance of [FavoritesSuggestionOnItemClickUseCase].
 * If the item is a [ItemEntity.Program], the program click action is called and the item's click actions are resolved,
 * any other item is handled by the [DefaultOnItemClickUseCase].
 *
 * @param onItemClickUseCase is documented in [DefaultOnItemClickUseCase].
 * @param feedbackManager feedback manager used to show feedback once a click action is resolved.
 * @param actionResolver used to perform the click action.
 */
fun getFavoritesSuggestionOnItemClickUseCase(
    onItemClickUseCase: DefaultOnItemClickUseCase,
    feedbackManager: FeedbackManager,
    actionResolver: ActionResolver,
    context: Context
) = object : FavoritesSuggestionOnItemClickUseCase {
    override operator fun invoke(
        scope: CoroutineScope,
        item: ItemEntity,
        onProgramClickAction: (ItemEntity.Program) -> Unit,
        onFailedAction: (ItemEntity.Program) -> Unit
    ) {
        // All handling runs in the launched coroutine, so invoke returns before the click is
        // processed.
        scope.launch {
            if (item is ItemEntity.Program) {
                // The program callback always runs first. Resolving follows only when the item has
                // an onClick action, and without one no feedback is shown.
                onProgramClickAction(item)
                item.interactionsEntity?.onClick?.let { action ->
                    actionResolver.resolveActions(action) { backendActionEntity, result ->
                        when (result) {
                            is Result.Success -> feedbackManager.showFeedback(
                                FeedbackModel.Success.Text({ applicationContext ->
                                    applicationContext.getString(StringResIds.favorite_action_success)
                                })
                            )

                            is Result.Failure -> {
                                onFailedAction(item)
                                feedbackManager.showFeedback(
                                    FeedbackModel.Failure({ applicationContext ->
                                        applicationContext.getString(StringResIds.favorite_action_error)
                                    })
                                )
                            }
                        }
                    }
                }
            } else {
                // Any item that is not a program goes to the default click handling with the same
                // scope.
                onItemClickUseCase(scope,item)
            }
        }
    }
}
