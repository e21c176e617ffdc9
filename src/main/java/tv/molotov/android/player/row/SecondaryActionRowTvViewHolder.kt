/*
 * Binds the TV player's secondary action row. The start-over, subtitle, record, picture-in-picture
 * and debug icons get their handlers from the row binding's binders, and the favorite icon is
 * driven by a FavoriteButtonViewBinder. bindRow attaches the handlers, creates the favorite
 * binder, then sets each icon's visibility from the player repository's overlay, its params and
 * the feature flags. onParamChanged repeats that visibility pass whenever parameters change, so it
 * relies on bindRow having run first. unbindRow detaches the binders again.
 */
package tv.molotov.android.player.row

import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import tv.molotov.android.R
import tv.molotov.android.component.FavoriteButtonViewBinder
import unnamed.UserDataStore
import tv.molotov.android.player.data.PlayerDataRepository
import tv.molotov.model.business.canStartOver
import tv.molotov.model.business.isEpisodeRecordable
import unnamed.EventTracker
import unnamed.FeatureFlags
import unnamed.PlayerParams
import unnamed.inflate

internal class SecondaryActionRowTvViewHolder(
        parent: ViewGroup,
        private val lifecycleOwner: LifecycleOwner
) : PlayerRowViewHolder<ActionRowBinding>(parent.inflate(R.layout.row_action_tv)) {
    private val startOverButton: ImageView = view.findViewById(R.id.btn_start_over)
    private val subtitleButton: ImageView = view.findViewById(R.id.btn_subtitle)
    private val recordButton: ImageView = view.findViewById(R.id.btn_record)
    private val favoriteButton: ImageView = view.findViewById(R.id.btn_my_favorite)
    private val pipButton: ImageView = view.findViewById(R.id.btn_pip)
    private val debugButton: ImageView = view.findViewById(R.id.btn_debug)

    /**
     * Created in bindRow and used by updateView, so calling onParamChanged before any bindRow
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var favoriteButtonViewBinder: FavoriteButtonViewBinder

    private fun bindButtons(binding: ActionRowBinding) {
        binding.startOverBinder.run { bind(startOverButton) }
        binding.subtitleBinder.run { bind(subtitleButton) }
        binding.recordBinder.run { bind(recordButton) }
        binding.pipBinder.run { bind(pipButton) }
        binding.debugBinder.run { bind(debugButton) }
    }

    private fun unbindButtons(binding: ActionRowBinding) {
        listOf(
                binding.startOverBinder,
                binding.castBinder,
                binding.subtitleBinder,
                binding.recordBinder,
                binding.pipBinder,
                binding.debugBinder
        ).forEach { it.unbind() }
    }

    /**
     * Recomputes visibility on every call; a null overlay or null params leaves the dependent
     * buttons hidden, because each flag falls back to false or zero.
     */
    private fun updateView(dataRepository: PlayerDataRepository) {
        val playerOverlay = dataRepository.playerOverlay
        val playerParams = dataRepository.playerParams

        val isStartOverAllowed = playerParams?.isStartOverAllowed ?: false
        val isRecordAllowed = playerParams?.isRecordAllowed ?: false
        val isPipAllowed = playerParams?.isPipAllowed ?: false
        // Subtitles show only with more than one track filter: one filter leaves the button
        // hidden, two make it visible.
        val isSubtitleActive = (playerOverlay?.trackFilters?.size ?: 0) > 1

        val isUserRestricted = PlayerParams.isRestricted(dataRepository.playerParams)
        // Recording needs either check to pass and no user restriction, and the button also
        // requires isRecordAllowed from params.
        val isRecordable = (playerOverlay.isEpisodeRecordable() || UserDataStore.canRecord(playerOverlay)) && !isUserRestricted
        val isStartOverable = playerOverlay.canStartOver() && !isUserRestricted

        subtitleButton.isVisible = isSubtitleActive
        recordButton.isVisible = isRecordable && isRecordAllowed
        startOverButton.isVisible = isStartOverable && isStartOverAllowed
        debugButton.isVisible = FeatureFlags.debugEnabled
        pipButton.isVisible = isPipAllowed && FeatureFlags.isPipSupported()

        // The callback writes the toggled value back to the repository and sends a tracking event
        // only when a favorite is added, not when it is removed.
        favoriteButtonViewBinder.bind(playerOverlay, false, dataRepository.favoriteValue) {
            dataRepository.favoriteValue = it
            if (it) EventTracker.onFavoriteAdded(dataRepository.playerOverlay)
        }
    }

    override fun bindRow(binding: ActionRowBinding?) {
        binding?.apply {
            bindButtons(binding)

            // Rebuilt on each bind so it targets this row's favorite icon with the current
            // lifecycle owner, and it must exist before updateView runs.
            favoriteButtonViewBinder = FavoriteButtonViewBinder(favoriteButton, null, lifecycleOwner)
            updateView(dataRepository)
        }
    }

    override fun unbindRow(binding: ActionRowBinding?) {
        binding?.run { unbindButtons(this) }
    }

    override fun onParamChanged(dataRepository: PlayerDataRepository) {
        super.onParamChanged(dataRepository)
        updateView(dataRepository)
    }

    override fun enableSeek(enabled: Boolean) {
        // noop
    }
}
