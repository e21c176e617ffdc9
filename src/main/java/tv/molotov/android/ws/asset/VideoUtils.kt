/*
 * Builds player launch intents from an asset response and adapts DRM, overlay and tile data into
 * player inputs. createAssetLoadListener is the entry point: its onSuccess checks a feature flag
 * on the application coroutine scope, then builds an intent through createPlayerIntentWithAds and
 * starts the activity. The listener's error path shows the API message through the injected
 * feedback manager. buildOverlay and applyTileToParams modify the objects they receive in place
 * and return those same objects.
 */
package tv.molotov.android.ws.asset

import android.content.Context
import android.content.Intent
import android.os.Bundle

import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import tv.molotov.android.App
import tv.molotov.android.cache.PlayerCache
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.feature.domain.model.FeatureFlagEntity
import tv.molotov.core.feature.domain.usecase.IsFeatureFlagEnabledUseCase
import tv.molotov.model.InternalAd
import tv.molotov.model.business.Tile
import tv.molotov.model.player.DrmHolder
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.player.ad.EgenyResponse
import tv.molotov.model.response.AssetResponse

import unnamed.ApiError
import unnamed.AssetLoadListener
import tv.molotov.model.AuthToken
import tv.molotov.model.DrmParams
import unnamed.FeedbackMessage
import unnamed.ActionSerializer
import unnamed.Logger
import unnamed.MetadataMapper
import unnamed.PlaybackStream
import unnamed.PlayerConfig as PlaybackParams
import unnamed.PlayerLauncher
import tv.molotov.model.Stream
import unnamed.R
import unnamed.ToastManager
import unnamed.applicationScope

object VideoUtils : KoinComponent {

    val featureFlagUseCase: IsFeatureFlagEnabledUseCase by inject()

    private val feedbackManager: FeedbackManager by inject()
    private val playerCache: PlayerCache by inject()

    /**
     * Returns null for a null holder; otherwise copies the holder's fields in order, with the
     * token wrapped in AuthToken.
     */
    fun toDrmParams(drmHolder: DrmHolder?): DrmParams? {
        return drmHolder?.let {
            DrmParams(
                AuthToken(it.token),
                it.userId,
                it.sessionId,
                it.merchant,
                it.licenseUrl
            )
        }
    }

    fun createPlayerIntentWithAds(
        context: Context,
        asset: AssetResponse,
        prerolls: List<InternalAd>,
        startOverAds: List<Stream>?,
        egenyResponse: EgenyResponse?
    ): Intent? {
        // The built player reads the asset's PlayerConfig; start-over ads come with its own streams.
        val intent = PlayerLauncher.createIntent(context, asset, prerolls, null, egenyResponse)
        // A null intent is only logged and still returned, so callers must handle null themselves.
        if (intent == null) {
            Logger.error("createPlayerIntentWithAds - no params")
        }
        return intent
    }

    fun createPlayerIntentWithPrerolls(
        context: Context,
        asset: AssetResponse,
        prerolls: List<PlaybackStream>,
        egenyResponse: EgenyResponse?
    ): Intent? {
        val intent = PlayerLauncher.createPlayerIntentNoStartOver(context, asset, prerolls, egenyResponse)
        // As with the ads variant, a null intent is logged and then passed back to the caller.
        if (intent == null) {
            Logger.error("createPlayerIntentWithPrerolls - no params")
        }
        return intent
    }

    fun createAssetLoadListener(context: Context): AssetLoadListener {
        return object : AssetLoadListener(context) {

            /**
             * Errors without details show only their message through the feedback manager; errors
             * with details go to the base listener's handling.
             */
            override fun onError(apiError: ApiError) {
                if (apiError.details == null) {
                    feedbackManager.showFeedback(FeedbackMessage.Message({ apiError.message }))
                } else {
                    super.onError(apiError)
                }
            }

            override fun onSuccess(
                asset: AssetResponse,
                prerolls: List<InternalAd>,
                startOverAds: List<Stream>?,
                egenyResponse: EgenyResponse?
            ) {
                // The flag check runs inside a coroutine on applicationScope because the use case
                // is invoked from within launch rather than directly from the callback.
                applicationScope.launch {
                    try {
                        val isNewPlayerEnabled =
                            featureFlagUseCase.invoke(FeatureFlagEntity.NEW_PLAYER)
                        // When the new-player flag is on, a short toast is shown and no activity
                        // is started.
                        if (isNewPlayerEnabled) {
                            ToastManager.showShortResource(R.string.new_player_unavailable)
                            return@launch
                        }

                        context.startActivity(
                            createPlayerIntentWithAds(
                                context,
                                asset,
                                prerolls,
                                startOverAds,
                                egenyResponse
                            )
                        )
                    } catch (e: Exception) {
                        // Any exception from the flag check, intent building or startActivity is
                        // caught here, then recorded twice: once as a plain log and once as an
                        // error carrying the exception.
                        val message = "Error while trying to play the stream"
                        Logger.log(message)
                        Logger.error(e, message)
                    }
                }
            }
        }
    }

    fun buildOverlay(asset: AssetResponse): PlayerOverlay {
        // Without tooltips the overlay is returned untouched; otherwise the tooltips are written
        // onto asset.overlay itself.
        val tooltips = asset.tooltips ?: return asset.overlay
        return asset.overlay.also { it.tooltips = tooltips }
    }

    /**
     * Mutates params.stream and returns the same params instance.
     */
    fun applyTileToParams(params: PlaybackParams, tile: Tile): PlaybackParams {
        val stream = params.stream
        val tileVideo = tile.video

        stream.setExplicitDuration(tileVideo.durationMs)

        val startAtMs = tileVideo.startAtMs
        // For example, a tile with startAtMs 1000 and endAtMs 5000 gives a 1000 to 5000 window
        // when start-over is allowed. Without start-over, both window bounds are reset to 0.
        if (params.canStartOver()) {
            stream.windowStart = startAtMs
            stream.windowEnd = tileVideo.endAtMs
        } else {
            stream.windowStart = 0L
            stream.windowEnd = 0L
        }

        stream.title = tile.title
        // putAll replaces any existing extra params with the same keys as the tile metadata.
        stream.extraParams.putAll(MetadataMapper.tileMetadata(tile))

        return params
    }
}
