/*
 * Builds the click handler for favorites suggestions. A program item is passed to the caller's
 * callback, then its click actions are resolved and a success or error message is shown; any other
 * item goes to the default click use case. All work runs in a coroutine launched on the caller's
 * scope.
 */
package tv.molotov.android.myPrograms.favorites.domain.usecase

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tv.molotov.android.myPrograms.R
import tv.molotov.android.shared.presentation.usecase.DefaultOnItemClickUseCase
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.FeedbackMessage
import unnamed.Result

fun getFavoritesSuggestionOnItemClickUseCase(
    onItemClickUseCase: DefaultOnItemClickUseCase,
    feedbackManager: FeedbackManager,
    actionResolver: ActionResolver,
    context: Context
): FavoritesSuggestionOnItemClickUseCase =
    object : FavoritesSuggestionOnItemClickUseCase {
        override fun invoke(
            scope: CoroutineScope,
            item: ItemEntity,
            onProgramClickAction: (ItemEntity.Program) -> Unit,
            onFailedAction: (ItemEntity.Program) -> Unit
        ) {
            // Launching means invoke returns at once, while the callbacks and feedback run later
            // in the scope's coroutine.
            scope.launch {
                when (item) {
                    is ItemEntity.Program -> {
                        // The caller is told of the click before the actions resolve, so this runs
                        // even when resolution later fails.
                        onProgramClickAction.invoke(item)
                        // A program with no interactions, or with no onClick actions, gets no
                        // resolution and no feedback.
                        item.interactionsEntity?.let { uiInteractions ->
                            uiInteractions.onClick?.let { actions ->
                                // Show a confirmation or an error once the click actions are resolved
                                actionResolver.resolveActions(actions) { _, response ->
                                    when (response) {
                                        is Result.Success ->
                                            feedbackManager.showFeedback(
                                                FeedbackMessage.Success.Text({ context -> context.getString(R.string.my_programs_favorites_added) })
                                            )
                                        is Result.Failure -> {
                                            // On failure the caller gets the program back first,
                                            // and only then does the error message appear.
                                            onFailedAction.invoke(item)
                                            feedbackManager.showFeedback(
                                                FeedbackMessage.Error({ context -> context.getString(R.string.my_programs_favorites_failed) })
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else -> onItemClickUseCase.invoke(scope, item)
                }
            }
        }
    }
