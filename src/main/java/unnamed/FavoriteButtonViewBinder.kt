package unnamed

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
import tv.molotov.model.business.VideoContent

/**
 * Both views are optional, and each update is skipped for a view left null.
 */
class FavoriteButtonViewBinder(
    private val btnFavorite: View? = null,
    private val tvBtnFavorite: TextView? = null,
    private val lifecycleOwner: LifecycleOwner,
    private val defaultVisibility: Int? = null
) : KoinComponent {

    private val viewModel: FavoriteViewModel by inject()

    private var favoriteEnabledJob: Job? = null

    fun bind(
        content: VideoContent?,
        forceShowButton: Boolean = false,
        initialFavoriteValue: Boolean? = null,
        onFavoriteChangeAction: ((Boolean) -> Unit)? = null,
    ) {
        // Each bind call replaces the previous collector; it runs only while STARTED and ends with
        // lifecycleScope.
        favoriteEnabledJob?.cancel()
        favoriteEnabledJob = viewModel.isFavoriteEnabled.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { isEnabled ->
                // shown only while favorites are enabled and the content allows them, unless forced
                if (isEnabled && (forceShowButton || content?.video?.assetRights?.favorite == true)) {
                    btnFavorite?.visibility = View.VISIBLE
                    // defaultVisibility applies to the label only when shown; hiding always uses
                    // GONE.
                    tvBtnFavorite?.visibility = defaultVisibility ?: View.VISIBLE
                } else {
                    btnFavorite?.visibility = View.GONE
                    tvBtnFavorite?.visibility = View.GONE
                }
            }
            .launchIn(lifecycleOwner.lifecycleScope)
        // With null content no click listener is set, and the button shows only when forced.
        if (content != null) {
            updateFavoriteState(content, initialFavoriteValue, onFavoriteChangeAction)
        }
    }

    private fun updateFavoriteState(content: VideoContent, initialFavoriteValue: Boolean?, onFavoriteChangeAction: ((Boolean) -> Unit)?) {
        btnFavorite?.apply {
            // An explicit initial value takes precedence over the content's own favorite state.
            if (initialFavoriteValue != null) {
                isSelected = initialFavoriteValue
            } else {
                isSelected = content.isAddedInFavorites()
            }

            setOnClickListener {
                onFavoriteClicked(this, this@FavoriteButtonViewBinder, content, onFavoriteChangeAction, it)
            }
        }
    }

    private fun onFavoriteClicked(
        favoriteButton: View,
        binder: FavoriteButtonViewBinder,
        content: VideoContent,
        onFavoriteChangeAction: ((Boolean) -> Unit)?,
        view: View
    ) {
        // The selection flips before the request, and the flipped value is sent to toggleFavorite;
        // a failed request flips it back, a done one is kept on the content, which a page's later
        // bind (the TV header's live refresh) reads again.
        favoriteButton.isSelected = !favoriteButton.isSelected
        binder.lifecycleOwner.lifecycleScope.launch {
            val selected = favoriteButton.isSelected
            val result = binder.viewModel.toggleFavorite(selected, content)
            if (result is Result.Error) {
                favoriteButton.isSelected = !favoriteButton.isSelected
            } else {
                content.userStates = content.userStates.orEmpty() + (VideoContent.USER_STATE_KEY_FAVORITES to selected)
            }
            // The callback receives the selection as it stands after the request returns.
            onFavoriteChangeAction?.invoke(favoriteButton.isSelected)
        }
    }

    companion object
}
