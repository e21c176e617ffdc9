/*
 * ExoPlayer adapter that adds bitrate lookup and error reporting on top of CommonExoPlayerAdapter.
 * The bitrate is read from the player's current formats on the player's application looper. It
 * falls back to the audio format for audio-only content and then to an estimate. Player errors go
 * to the parent first, then are reported with ExoPlayer's numeric code and code name through
 * handleExoPlayerError. Every other listener callback only delegates to the parent.
 */
package com.npaw.exoplayer

import android.content.Context
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.video.VideoSize
import com.npaw.analytics.video.player.exoplayer.handleExoPlayerError
import com.npaw.core.util.thread.TaskUtil
import com.npaw.shared.extensions.Log

open class ExoPlayerAdapter (context: Context?, player: ExoPlayer?): CommonExoPlayerAdapter(context, player) {

    /**
     * The video format bitrate wins when it is known; Format.NO_VALUE marks it unknown, and that
     * value is dropped. Example: if the video bitrate is NO_VALUE and the content is audio-only
     * with an audio bitrate of 128000, the result is 128000. The same case for content that is not
     * audio-only returns bitrateEstimate.
     */
    override fun getBitrate(): Long = TaskUtil.runSyncIn(
        player?.applicationLooper
    ) {
        player?.videoFormat
    }?.bitrate?.takeIf { it != Format.NO_VALUE }?.toLong()
        ?: (if (isOnlyAudio) {
            TaskUtil.runSyncIn(
                player?.applicationLooper
            ) {
                player?.audioFormat?.bitrate?.takeIf { it != Format.NO_VALUE }?.toLong()
            }
        } else {
            null
        })
            ?: bitrateEstimate

    /**
     * Delegates unchanged to the parent, as do the other pass-through callbacks below.
     */
    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
        super.onAudioAttributesChanged(audioAttributes)
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
        super.onAudioSessionIdChanged(audioSessionId)
    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
        super.onAvailableCommandsChanged(availableCommands)
    }

    override fun onCues(cues: CueGroup) {
        super.onCues(cues)
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
        super.onDeviceInfoChanged(deviceInfo)
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
        super.onDeviceVolumeChanged(volume, muted)
    }

    /**
     * onEvents fires after the individual callbacks for the same batch of player events, and here
     * it only forwards to the parent.
     */
    override fun onEvents(player: Player, events: Player.Events) {
        super.onEvents(player, events)
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        super.onIsLoadingChanged(isLoading)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
    }

    /**
     * Deprecated Player.Listener callback, kept alongside onIsLoadingChanged and forwarded to the
     * parent.
     */
    @Deprecated("Deprecated in Java")
    override fun onLoadingChanged(isLoading: Boolean) {
        super.onLoadingChanged(isLoading)
    }

    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {
        super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs)
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        super.onMediaMetadataChanged(mediaMetadata)
    }

    override fun onMetadata(metadata: Metadata) {
        super.onMetadata(metadata)
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        super.onPlaybackParametersChanged(playbackParameters)
    }

    override fun onPlaybackSuppressionReasonChanged(reason: Int) {
        super.onPlaybackSuppressionReasonChanged(reason)
    }

    /**
     * The parent handles the error first. It is then reported with errorCode as a string, so a
     * code of 2001 becomes "2001", and with errorCodeName as the message.
     */
    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)

        val code = error.errorCode.toString()
        val message = error.errorCodeName
        this.handleExoPlayerError(error, code, message)
        // Raised after reporting, so the parent's skipStateChangedIdle flag is set whenever an
        // error reaches this adapter.
        skipStateChangedIdle = true
        // The debug line is written inside a scope that has the analytics Log object as receiver.
        with(com.npaw.analytics.utils.Log) {
            Log.analytics.debug("onPlayerError: $error")
        }
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
        super.onPlayerErrorChanged(error)
    }

    /**
     * Deprecated combined callback carrying both playWhenReady and playbackState; it is forwarded
     * unchanged.
     */
    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
    }

    override fun onPlaylistMetadataChanged(playlistMetadata: MediaMetadata) {
        super.onPlaylistMetadataChanged(playlistMetadata)
    }

    /**
     * Deprecated single-argument discontinuity callback; it is forwarded unchanged.
     */
    @Deprecated("Deprecated in Java")
    override fun onPositionDiscontinuity(reason: Int) {
        super.onPositionDiscontinuity(reason)
    }

    override fun onRenderedFirstFrame() {
        super.onRenderedFirstFrame()
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        super.onRepeatModeChanged(repeatMode)
    }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
        super.onSeekBackIncrementChanged(seekBackIncrementMs)
    }

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
        super.onSeekForwardIncrementChanged(seekForwardIncrementMs)
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        super.onShuffleModeEnabledChanged(shuffleModeEnabled)
    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
        super.onSkipSilenceEnabledChanged(skipSilenceEnabled)
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        super.onSurfaceSizeChanged(width, height)
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        super.onTimelineChanged(timeline, reason)
    }

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {
        super.onTrackSelectionParametersChanged(parameters)
    }

    override fun onTracksChanged(tracks: Tracks) {
        super.onTracksChanged(tracks)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        super.onVideoSizeChanged(videoSize)
    }

    override fun onVolumeChanged(volume: Float) {
        super.onVolumeChanged(volume)
    }

    /**
     * Deprecated list form of onCues, separate from the CueGroup overload above; both only forward
     * to the parent.
     */
    @Deprecated("Deprecated in Java")
    override fun onCues(cues: List<Cue>) {
        super.onCues(cues)
    }
}
