/*
 * Declares the analytics hooks a player reports to: player and session lifecycle, buffering and
 * seeking, user actions, readiness, errors, track and bitrate changes, decoder workarounds and ad
 * breaks. Implementations receive player objects, stream descriptions and a PlayerCallback from
 * which they can read position and state. Being an interface, it sets no order in which these
 * calls must come.
 */
package tv.molotov.player.tracking;

import android.app.Activity;
import android.media.AudioManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.ExoPlayer;

import java.util.HashMap;
import java.util.Map;

import tv.molotov.player.controller.PlayerCallback;

import unnamed.PlaybackStream;
import unnamed.PlayerError;

public interface VideoTrackerCallback {
    void trackPlayerInit(Activity activity, ExoPlayer player,
                         @NonNull PlaybackStream stream, PlaybackStream adStream);
    void trackSessionStart(ExoPlayer player, @NonNull PlaybackStream stream);
    void trackSessionStop(long position, String errorMessage, boolean isCompleted);

    void trackPositionDiscontinuity(String message);
    /**
     * Takes a PlayerCallback rather than raw values, so implementations can read duration,
     * position and live status themselves.
     */
    void trackFirstFrame(AudioManager audioManager, @Nullable PlaybackStream adStream,
                         @NonNull PlayerCallback playerCallback);

    void trackPlayerClosing(String message);

    void trackBufferBegin();
    void trackBufferEnd();
    void trackSeekBegin();
    void trackSeekEnd();

    void trackActionSeekStartOverFriction();
    void trackActionPlay(@Nullable PlaybackStream adStream, @NonNull PlayerCallback playerCallback);
    void trackActionSeek(long oldPosition, long newPosition,
                         @Nullable PlaybackStream adStream, @NonNull PlayerCallback playerCallback);
    void trackActionPause(long position, boolean useBookmark);

    void trackStateReady(boolean playWhenReady, long position);

    /**
     * Java picks between these overloads at compile time: an argument whose static type is
     * ExoPlaybackException, a PlaybackException subclass, goes to the second method.
     */
    void trackError(PlaybackException error);
    void trackError(ExoPlaybackException error);

    void trackVisibleError(PlayerError legacyError);

    void trackStartOver();

    void trackBitrateSwitch(int newBitrate);
    void trackSubtitles(Map<String, String> params);
    void trackAudio(Map<String, String> params);
    void trackDecoderWorkaround(String errorMessage, String workaround);

    void trackVideoEnds();

    void trackFireBreakAdStart();
    void trackFireBreakAdStop();
    void trackFireAdStart(@NonNull PlaybackStream stream);
    void trackAdError(@NonNull PlayerError error, @NonNull PlaybackStream stream);
    void trackFireAdStop();
    void trackFireAdJoin();
    /**
     * The quartile is a boxed Integer, so a caller may pass null.
     */
    void trackFireAdQuartile(Integer quartile);
    void trackFireJoin();
    void trackFirePause();
    void trackFireResume();
    /**
     * Takes a HashMap rather than a Map, so callers must pass that concrete type.
     */
    void trackFireEvent(String event, HashMap<String, String> props);
    void trackFireStop();
}
