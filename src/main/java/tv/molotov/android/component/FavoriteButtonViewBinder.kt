/*
 * Shows or hides a favorite button and its label, and keeps the button's selected state in step
 * with a video's favorite status through an injected FavoriteViewModel. bind starts a
 * lifecycle-bound collector for the view model's enable flag, then, for non-null content, sets the
 * selected state and the click handler. A click flips the selection at once, sends toggleFavorite
 * in the owner's lifecycleScope and passes the final state to the caller's callback.
 */
package tv.molotov.android.component

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tv.molotov.android.ui.mobile.FavoriteViewModel
import tv.molotov.model.business.VideoContent
import unnamed.Result

class FavoriteButtonViewBinder(
    private val button: View? = null,
    private val textView: TextView? = null,
    private val lifecycleOwner: LifecycleOwner,
) : KoinComponent {

    private val viewModel by inject<FavoriteViewModel>()

    private var favoriteEnabledJob: Job? = null

    fun bind(
        content: VideoContent?,
        forceShowButton: Boolean = false,
        isSelected: Boolean? = null,
        onFavoriteChangeAction: ((Boolean) -> Unit)? = null,
    ) {
        // Collection pauses while the owner is below STARTED and resumes when it starts again, so
        // visibility tracks the flag only while visible. Each bind replaces the previous collector.
        favoriteEnabledJob?.cancel()
        favoriteEnabledJob = viewModel.isFavoriteEnabled
            .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                // Both must hold: the global flag and either a forced display or a favorite right
                // on the asset; e.g. flag true, forceShowButton false, rights null gives GONE,
                // while a false flag hides the views even when forced.
                val isEnabled =
                    it && (forceShowButton || content?.video?.assetRights?.favorite == true)
                button?.visibility = if (isEnabled) View.VISIBLE else View.GONE
                textView?.visibility = if (isEnabled) View.VISIBLE else View.GONE
            }
            .launchIn(lifecycleOwner.lifecycleScope)

        // With null content only visibility is bound; any selected state and click listener from
        // an earlier bind are left as they were.
        content?.let {
            setupFavoriteButton(it, isSelected, onFavoriteChangeAction)
        }
    }

    private fun setupFavoriteButton(
        content: VideoContent,
        isSelected: Boolean?,
        onFavoriteChangeAction: ((Boolean) -> Unit)? = null,
    ) {
        // A caller-supplied isSelected takes precedence over the content's own favorite state.
        if (isSelected != null) {
            button?.isSelected = isSelected
        } else {
            button?.isSelected = content.isAddedInFavorites()
        }

        // setOnClickListener replaces the previous listener, so repeated binds do not stack
        // handlers; the listener keeps this call's content.
        button?.setOnClickListener {
            it.isSelected = !it.isSelected
            lifecycleOwner.lifecycleScope.launch {
                // Revert the optimistic toggle when the request fails
                if (viewModel.toggleFavorite(
                        button.isSelected,
                        content
                    ) is Result.Failure
                ) {
                    button.isSelected = !button.isSelected
                }

                // Runs after any revert, so after a failure the callback receives the pre-click
                // value.
                onFavoriteChangeAction?.invoke(button.isSelected)
            }
        }
    }

    companion object
}
