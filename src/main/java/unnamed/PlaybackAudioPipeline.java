/*
 * Deprecated audio pipeline interface that applies playback parameters and silence skipping. It
 * exposes its AudioProcessors and skipped frame count and converts durations to media time.
 */
package unnamed;

import com.google.android.exoplayer2.audio.AudioProcessor;

@Deprecated
public interface PlaybackAudioPipeline {

	com.google.android.exoplayer2.u1 applyPlaybackParameters(com.google.android.exoplayer2.u1 playbackParameters);

	boolean setSkipSilence(boolean skipSilence);

	AudioProcessor[] getAudioProcessors();

	long getSkippedFrameCount();

	long toMediaTimeUs(long durationUs);
}
