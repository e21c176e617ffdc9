/*
 * Keeps a player seek bar, its time labels and live-edge markers in step with playback, and turns
 * touch drags and D-pad or media keys into seeks on a PlayerController. updateProgress is the
 * periodic entry point: it maps a position taken relative to the player's start offset onto the
 * bar, and for live streams updateSecondaryProgress marks the live edge and moves the time bubble
 * to it. bindViews has to run before setPlaybackState or any update, because the view fields are
 * used without null checks. The shared isTracking and keySeeking flags stop periodic updates from
 * overwriting a position the user is still choosing. Key seeks build up in pendingSeekPosition and
 * are sent by a delayed runnable on the main-thread handler, and subclasses supply
 * onUserInteraction.
 */
package tv.molotov.android.player;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import tv.molotov.android.player.thumbnail.ThumbnailUtils;
import tv.molotov.android.player.thumbnail.ThumbnailView;
import tv.molotov.player.controller.PlayerController;

import unnamed.Logger;
import unnamed.PlaybackStream;
import unnamed.TimeFormatter;

@SuppressWarnings({ "FieldCanBeLocal", "CanBeFinal" })
public abstract class SeekbarHelper implements SeekBar.OnSeekBarChangeListener {

    // Delay before isTracking is cleared after a drag ends, so updateProgress keeps ignoring
    // periodic updates for half a second after the drag's seek is issued.
    private static final Long SEEK_RESET_DELAY_MS = 500L;
    // Sentinel meaning no key seek is pending; the test at the key-release branch uses
    // greater-than, so any real target, including 0, counts as pending.
    private static final Long NO_TARGET_POSITION = -1L;

    // Bound to the main looper, so every runnable posted here runs on the UI thread and may touch
    // views.
    private final Handler handler;
    private final Runnable clearTrackingRunnable;
    // Sends the accumulated key-seek target and resets all key-seek state; with a null player it
    // does nothing and the target stays pending.
    private final Runnable seekRunnable;

    // Created only when touch is enabled; scheduleTrackingStart and scheduleTrackingStop return
    // before using it otherwise.
    @Nullable
    private Runnable stopTouchRunnable;

    private boolean seekEnabled = false;
    private boolean touchEnabled;

    private PlayerController player;
    private PlaybackStream playbackState;

    private SeekbarHelperListener listener;

    private SeekBar seekBar;
    public View timeBubble;
    private View liveIndicator;
    private TextView positionLabel;
    private TextView durationLabel;

    private ImageButton startButton;
    private ImageButton backButton;
    private ThumbnailView thumbnailView;

    // True during a drag and its grace period; updateProgress, updateSecondaryProgress and
    // updateVisibility return early while it is set.
    public boolean isTracking;

    // Last position shown in the label, relative to the start offset; currentEvent uses it to
    // detect the first five seconds.
    private Long lastPosition = 0L;
    // Wall-clock millisecond timestamps used to rate-limit the toast and to tell a repeated key
    // press from a single one.
    private Long lastToastTime = 0L;
    private Long lastKeyTime = 0L;

    // Absolute target built up by repeated seek keys, sent by seekRunnable and reset to the
    // sentinel afterwards.
    private Long pendingSeekPosition = NO_TARGET_POSITION;
    private Long seekStep = 0L;
    // While true, updateProgress leaves the bar and label alone so the accumulated target stays on
    // screen.
    private boolean keySeeking = false;

    // At most one unavailable toast every five seconds.
    private Long toastIntervalMs = TimeUnit.SECONDS.toMillis(5);
    // After a seek key is released, seeking waits this long, so a burst of presses produces a
    // single seekTo.
    private Long seekDelayMs = 500L;

    protected SeekbarHelper(PlayerController player, boolean touchEnabled) {
        handler = new Handler(Looper.getMainLooper());
        clearTrackingRunnable = () -> isTracking = false;
        seekRunnable = () -> {
            if (this.player != null) {
                this.player.seekTo(pendingSeekPosition);
                pendingSeekPosition = NO_TARGET_POSITION;
                seekStep = 0L;
                keySeeking = false;
            }
        };

        this.player = player;
        this.touchEnabled = touchEnabled;

        if (touchEnabled) {
            // The lambda reads this.seekBar when it runs, so it uses the bar bound later by
            // bindViews.
            stopTouchRunnable = () -> this.onStopTrackingTouch(this.seekBar);
        }
    }

    // Rate-limited by lastToastTime; a toast that is skipped does not reset the timer.
    private void showUnavailableToast() {
        long now = System.currentTimeMillis();
        if (now - lastToastTime < toastIntervalMs) {
            return;
        }
        String message = null;

        // The catch covers a null playbackState or a null config, and both fall through to the
        // resource string below.
        try {
            message =  playbackState.config.seekUnavailableMessage;
        } catch (NullPointerException ignored) { }

        if (message == null || message.isEmpty()) {
            message = seekBar.getContext().getString(R.string.program_unavailable);
        }

        SpannableStringBuilder sb_msg = new SpannableStringBuilder(message);
        // Shrinks the whole message to 70% of the toast's normal text size.
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
        sb_msg.setSpan(sizeSpan, 0, message.length(), 0);
        Toast.makeText(seekBar.getContext(), sb_msg, Toast.LENGTH_SHORT).show();
        lastToastTime = now;
    }

    /**
     * Handler for touch events on seekbar.
     */
    private boolean onSeekBarTouch(Boolean seekEnabled, View v, MotionEvent event) {
        // Notifies on every touch, even when the touch is then blocked.
        this.onUserInteraction(seekBar);
        // Block the touch event if seek is not enabled
        if (!seekEnabled) {
            showUnavailableToast();
        }
        // Returning true consumes the event, so the SeekBar cannot move while seeking is disabled.
        return !seekEnabled;
    }

    // Returns true to consume the key. A seek key pressed within the key-repeat delay of the
    // previous press starts accumulated seeking with a growing step; a slower press is handed to
    // the player's own rewind or fastForward.
    private boolean onSeekBarKey(Boolean seekEnabled, View v, int keyCode, KeyEvent event) {
        boolean shouldUpdateSeek = keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
                || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND;
        // Always call onUserInteraction, even if seek was blocked
        if (shouldUpdateSeek) {
            this.onUserInteraction(v);
        }
        // If seek is enabled, continue with default behavior
        if (seekEnabled) {
            // If the event is a seek key, manage the event
            if (shouldUpdateSeek) {
                // Each release restarts the delay, so the seek fires seekDelayMs after the last
                // release, and only when a target has been built up.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (pendingSeekPosition > NO_TARGET_POSITION) {
                        handler.removeCallbacks(seekRunnable);
                        handler.postDelayed(seekRunnable, seekDelayMs);
                    }
                } else {
                    long now = System.currentTimeMillis();
                    // lastKeyTime is updated on every key-down event, so only the second and later
                    // quick presses accumulate; the first one takes the branch that calls rewind
                    // or fastForward.
                    if (now - lastKeyTime < BasePlayerController.Companion.getKeyRepeatDelay()) {
                        keySeeking = true;
                        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                            // Accumulation starts from the current absolute position.
                            if (pendingSeekPosition == NO_TARGET_POSITION) {
                                pendingSeekPosition = player.getPosition();
                            }
                            advanceSeekStep();
                            // Live targets never go below the start offset, and VOD targets never
                            // go below 0.
                            if (playbackState.isLive()) {
                                pendingSeekPosition = Math.max(
                                        player.getStartOffset(),
                                        pendingSeekPosition - seekStep
                                );
                            } else {
                                pendingSeekPosition = Math.max(
                                        pendingSeekPosition - seekStep,
                                        0L
                                );
                            }
                            // The bar and label show positions relative to the start offset; for
                            // live streams the value shown is floored at 10 s. For example, with
                            // an offset of 1,000,000 and a target of 1,004,000, the window
                            // position is 4000 and 10000 is shown.
                            Long nextPosition = pendingSeekPosition;
                            if (playbackState.isLive()) {
                                Long windowPos = nextPosition - player.getStartOffset();
                                nextPosition = Math.max(windowPos, 10000L);
                            }
                            setProgressFraction(nextPosition, player.getDuration());
                            positionLabel.setText(TimeFormatter.formatTime(nextPosition));
                        } else {
                            if (pendingSeekPosition == NO_TARGET_POSITION) {
                                pendingSeekPosition = player.getPosition();
                            }
                            advanceSeekStep();
                            if (playbackState.isLive()) {
                                // If playback is already past the window end, the key is consumed
                                // and nothing changes. Otherwise the cap is the window end when it
                                // is positive and earlier than the live position, and the live
                                // position in every other case, including a windowEnd of 0.
                                long windowEnd = playbackState.windowEnd;
                                if (player.getPosition() > windowEnd) {
                                    return true;
                                }
                                long livePosition = windowEnd > 0 && windowEnd < player.getLivePosition() ? playbackState.windowEnd : player.getLivePosition();
                                pendingSeekPosition = Math.min(
                                        livePosition,
                                        pendingSeekPosition + seekStep
                                );
                            } else {
                                pendingSeekPosition = Math.min(
                                        pendingSeekPosition + seekStep,
                                        player.getDuration()
                                );
                            }
                            Long nextPosition = pendingSeekPosition;
                            // The value shown is also capped at the live edge within the window.
                            if (playbackState.isLive()) {
                                Long windowPos = nextPosition - player.getStartOffset();
                                Long liveWindowPos = player.getLivePosition() - player.getStartOffset();
                                nextPosition = Math.min(windowPos, liveWindowPos);
                            }
                            setProgressFraction(nextPosition, player.getDuration());
                            positionLabel.setText(TimeFormatter.formatTime(nextPosition));
                        }
                    } else {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                            player.rewind();
                        } else {
                            player.fastForward();
                        }
                    }
                    lastKeyTime = now;
                }
                // Every seek key is consumed while seeking is enabled; other keys reach the return
                // false at the end.
                return true;
            }
        } else {
            // Display a toast saying the operation is not available and block the action
            if (shouldUpdateSeek && event.getAction() == KeyEvent.ACTION_DOWN) {
                showUnavailableToast();
            }
            // Seek keys are consumed on both down and up events, but the toast is shown only on
            // down.
            return shouldUpdateSeek;
        }
        return false;
    }

    // The event does not need to be transmitted to the parent class, so we return true ourselves
    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("unused")
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    // Negative positions pin the bar to 0. For example, position 30000, duration 120000 and max
    // 1000 give 250. A duration of 0 gives Infinity or NaN, which the int cast turns into
    // Integer.MAX_VALUE or 0.
    private void setProgressFraction(float position, float videoDuration) {
        if (position < 0) {
            seekBar.setProgress(0);
        } else {
            float progressPercentage = position / videoDuration;
            float progressPosition = progressPercentage * seekBar.getMax();
            seekBar.setProgress((int) progressPosition);
        }
    }

    // Runs on each user progress change: it cancels a pending stop so the drag continues, and it
    // starts tracking only once per drag.
    private void scheduleTrackingStart() {
        if (!touchEnabled) {
            return;
        }
        seekBar.removeCallbacks(stopTouchRunnable);
        if (!isTracking) {
            this.onStartTrackingTouch(seekBar);
        }
    }

    // Debounces the end of a drag: each user change pushes the stop 300 ms later, so
    // onStopTrackingTouch seeks once, 300 ms after the last movement.
    private void scheduleTrackingStop() {
        if (!touchEnabled) {
            return;
        }
        handler.removeCallbacks(stopTouchRunnable);
        handler.postDelayed(stopTouchRunnable, 300);
    }

    private void updateVisibility() {
        if (isTracking) {
            return;
        }

        if (playbackState == null) {
            return;
        }

        // Seeking counts as available when DRM is required or prefetch is allowed.
        boolean isSeekAvailable = playbackState.isDrmRequired() || playbackState.isPrefetchAllowed();

        if (!isSeekAvailable && player.isLiveStream() && liveIndicator != null) {
            liveIndicator.setVisibility(View.VISIBLE);
        } else if (liveIndicator != null) {
            liveIndicator.setVisibility(View.GONE);
        }

        Logger.e("seek : " + isSeekAvailable + " live : " + player.isLiveStream()  + " btnstart : " + (startButton != null) + " btnback : " + (backButton != null));

        if (isSeekAvailable && player.isLiveStream() && startButton != null) {
            startButton.setVisibility(View.VISIBLE);
        } else if (startButton != null) {
            startButton.setVisibility(View.GONE);
        }

        if (isSeekAvailable && !playbackState.isVod()) {
            Rect thumb = seekBar.getThumb().getBounds();
            // When the thumb's right edge passes the bubble's left edge, the live indicator
            // replaces the bubble.
            if (seekBar.getX() + seekBar.getPaddingStart() + thumb.right
                    > timeBubble.getX() - timeBubble.getPaddingStart()) {
                timeBubble.setVisibility(View.INVISIBLE);
                if (liveIndicator != null) {
                    liveIndicator.setVisibility(View.VISIBLE);
                }
            } else {
                timeBubble.setVisibility(View.VISIBLE);
                if (liveIndicator != null) {
                    liveIndicator.setVisibility(View.GONE);
                }
            }

            // The bubble is hidden when the live edge, relative to the start offset, reaches or
            // passes the end of the bar.
            if (((float)(player.getLivePosition() - player.getStartOffset()) >= player.getDuration())) {
                if (timeBubble != null) {
                    timeBubble.setVisibility(View.GONE);
                }
            }
        }
    }

    private void updateSecondaryProgress() {
        if (isTracking) {
            return;
        }
        // The secondary progress marks the live edge. For example, offset 0, live position 60000,
        // duration 120000 and max 1000 give 500.
        float livePosition = player.getLivePosition() - player.getStartOffset();
        if (livePosition >= player.getDuration()) {
            seekBar.setSecondaryProgress(seekBar.getMax());
        } else {
            float progressPercentage = (livePosition / (float) player.getDuration());
            float progressPosition = progressPercentage * seekBar.getMax();
            seekBar.setSecondaryProgress((int) progressPosition);
        }
        float timeBubbleWidth = timeBubble.getWidth() - timeBubble.getPaddingStart()- timeBubble.getPaddingEnd();
        float seekbarWidth = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        float distance = seekbarWidth * seekBar.getSecondaryProgress() / (float) seekBar.getMax();
        // Centres the bubble over the live-edge point: the bar's x plus its start padding plus the
        // track distance, minus half the bubble's content width.
        distance = seekBar.getX() + seekBar.getPaddingStart()  +  distance - (timeBubbleWidth / 2);
        timeBubble.setX(distance);
        updateVisibility();
    }

    // The first call after a reset starts from the initial step and already multiplies it, so
    // successive calls give initial×m, initial×m², and so on, capped at the maximum step.
    // seekRunnable sets the step back to 0.
    private void advanceSeekStep() {
        if (seekStep == 0L) {
            seekStep = BasePlayerController.Companion.getInitialSeekStep();
        }
        seekStep = Math.min(seekStep * BasePlayerController.Companion.getSeekStepMultiplier(), BasePlayerController.Companion.getMaxSeekStep());
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindListeners(Boolean seekEnabled) {
        seekBar.setOnTouchListener((v, event) -> onSeekBarTouch(seekEnabled, v, event));

        seekBar.setOnKeyListener((v, keyCode, event) -> onSeekBarKey(seekEnabled, v, keyCode, event));

        if (seekEnabled) {
            seekBar.setOnSeekBarChangeListener(this);
        } else {
            seekBar.setOnSeekBarChangeListener(null);
        }
    }

    // Applies only to live streams with a live edge on the bar. It converts the bar gap between
    // the live edge and the thumb into milliseconds: max 1000, live 900, thumb 800 and an
    // effective duration of 3,600,000 give 360000 ms, which is IN_LIVE unless lastPosition is at
    // most 5000. A gap of 5 s or less, or a thumb past the live edge, gives AFTER_LAST_5_SECONDS.
    public SeekbarHelperEvent currentEvent() {
        int seekProgress = seekBar.getProgress();
        int liveProgress = seekBar.getSecondaryProgress();
        int max = seekBar.getMax();
        if (liveProgress > 0 && playbackState != null && playbackState.isLive()) {
            long effectiveDuration = playbackState.getEffectiveDuration();
            int diffSecondMillis = (int) ((liveProgress - seekProgress) * effectiveDuration * 1f / max);
            if (seekProgress <= liveProgress && diffSecondMillis > 5000) {
                if (lastPosition <= 5000L) {
                    return SeekbarHelperEvent.BEFORE_FIRST_5_SECONDS;
                }
                return SeekbarHelperEvent.IN_LIVE;
            } else {
                return SeekbarHelperEvent.AFTER_LAST_5_SECONDS;
            }
        }
        return SeekbarHelperEvent.IDLE;
    }

    // Only stores the references; the seekEnabled value stored here decides, in onProgressChanged,
    // whether a drag's stop is scheduled.
    public void bindViews(
        SeekBar seekBar,
        View timeBubble,
        View liveIndicator,
        TextView positionLabel,
        TextView durationLabel,
        ImageButton startButton,
        ImageButton backButton,
        ThumbnailView thumbnailView,
        boolean seekEnabled,
        SeekbarHelperListener listener
    ) {
        this.seekBar = seekBar;
        this.timeBubble = timeBubble;
        this.liveIndicator = liveIndicator;
        this.positionLabel = positionLabel;
        this.durationLabel = durationLabel;
        this.startButton = startButton;
        this.backButton = backButton;

        this.thumbnailView = thumbnailView;
        this.listener = listener;
        this.seekEnabled = seekEnabled;
    }

    // SeekBar.OnSeekBarChangeListener
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The listener hears about every progress change, including programmatic ones from
        // updateProgress.
        if (this.listener != null) {
            listener.onEvent(currentEvent());
        }

        if (!fromUser) {
            return;
        }

        scheduleTrackingStart();

        int value = seekBar.getMax();
        double percentage = seekBar.getProgress() / (double) value;
        long videoDuration = player.getDuration();
        // For example, progress 250 of max 1000 on a 120000 ms duration gives 30000 ms, relative
        // to the start offset.
        long position = (long) (videoDuration * percentage);

        String posStr = TimeFormatter.formatTime(position);

        if (player.isLiveStream()) {
            // If the seek is on the live, block at the position at which it is synchronized with live
            long windowLivePosition = player.getLivePosition() - player.getStartOffset();
            // The thumb cannot be dragged past the live edge: it snaps back and the label shows
            // the edge instead.
            if (position > windowLivePosition) {
                posStr = TimeFormatter.formatTime(windowLivePosition);
                setProgressFraction(windowLivePosition, videoDuration);
                position = windowLivePosition;
            }
            updateVisibility();
        } else if (thumbnailView != null) {
            ThumbnailUtils.showThumbnail(seekBar, thumbnailView, posStr);
        }

        positionLabel.setText(posStr);
        lastPosition = position;
        if (seekEnabled) {
            // Cancels a clear still pending from an earlier drag, so isTracking stays true while
            // this drag goes on.
            handler.removeCallbacks(clearTrackingRunnable);
            scheduleTrackingStop();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isTracking = true;
        if (thumbnailView != null) {
            thumbnailView.startTracking();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(clearTrackingRunnable);
        // isTracking is cleared 500 ms later rather than at once, so updates arriving before the
        // seek takes effect are ignored.
        handler.postDelayed(clearTrackingRunnable, SEEK_RESET_DELAY_MS);
        if (thumbnailView != null) {
            thumbnailView.stopTracking();
        }

        double percentage = seekBar.getProgress() / ((double) seekBar.getMax());
        // Adds the start offset back to get an absolute position. For example, offset 1,000,000,
        // progress 500 of 1000 and duration 120000 give 1,060,000.
        long seekPosition = (long) (player.getDuration() * percentage) + player.getStartOffset();
        Logger.log("onStopTrackingTouch() - " + seekPosition + "/" + percentage + " targeted pos/percentage");
        player.seekTo(seekPosition);
        Logger.log("onStopTrackingTouch() - " + player.getPosition() + "/" + percentage + " effective pos");
    }

    // Requires bindViews first. For streams that cannot be seeked, it swaps in a touch listener
    // that consumes every touch and removes the change listener, replacing whatever bindListeners
    // set.
    public void setPlaybackState(@NonNull PlaybackStream playbackState) {
        this.playbackState = playbackState;
        if (thumbnailView != null) {
            thumbnailView.setSprites(ThumbnailUtils.buildThumbnailFrames(playbackState.getThumbnails()));
        }

        boolean seekable = playbackState.config.seekable;

        // Focusable, so D-pad keys reach the key listener.
        seekBar.setFocusableInTouchMode(true);
        seekBar.setFocusable(true);
        if (seekable) {
            seekBar.setOnSeekBarChangeListener(this);
            seekBar.setOnTouchListener(null);
        } else {
            seekBar.setOnSeekBarChangeListener(null);
            seekBar.setOnTouchListener(SeekbarHelper::consumeTouch);
        }

        timeBubble.setVisibility(View.INVISIBLE);
        boolean isLive = player.isLiveStream();

        // Clears the live-edge marker when the stream is not live or cannot be seeked.
        if (!isLive || !seekable) {
            seekBar.setSecondaryProgress(0);
        }

        if (liveIndicator != null) {
            liveIndicator.setVisibility(isLive ? View.VISIBLE : View.GONE);
        }
    }

    public void updateProgress(long videoPosition, long videoDuration) {
        if (isTracking) {
            return;
        }

        // The duration label is updated before the early returns below.
        durationLabel.setText(TimeFormatter.formatTime(videoDuration));
        // Relative to the start offset, and floored at 0 once the check below has passed.
        Long effectivePosition = videoPosition - player.getStartOffset();

        // More than five minutes before the start offset, only visibility is refreshed.
        if (effectivePosition < -(5 * 60 * 1000)) {
            updateVisibility();
            return;
        }
        effectivePosition = Math.max(effectivePosition, 0L);

        // A hidden bar skips the remaining work, but the duration label has already been set.
        if (seekBar.getVisibility() != View.VISIBLE) {
            return;
        }

        if (!isTracking && !keySeeking) {
            setProgressFraction(effectivePosition, videoDuration);
            positionLabel.setText(TimeFormatter.formatPosition(effectivePosition));
            lastPosition = effectivePosition;
        }

        // playbackState is null until setPlaybackState runs; the live-edge work needs it.
        if (playbackState == null) {
            return;
        }

        if (player.isLiveStream()) {
            updateSecondaryProgress();
        } else {
            seekBar.setSecondaryProgress(0);
        }
    }

    // Called on every seek-bar touch and on seek-key events, including when seeking is disabled.
    public abstract void onUserInteraction(View v);
}
