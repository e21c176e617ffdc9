/*
 * Builds the mobile playback overlay on top of the shared HUD base: a toolbar, a playlist panel,
 * bottom controls, a lock toggle, live markers, and swipe-driven brightness and volume panels. For
 * each stream, updateParams decides whether the seek bar takes drags and which live markers show.
 * The seek listener previews a time while the user drags and commits a seek on release. The locked
 * flag is shared state: while it is set, show and hide toggle only the unlock panel, and every
 * brightness or volume callback returns early. Brightness only changes once setWindow has been
 * called.
 */
package tv.molotov.android.player.layer;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import com.branoren.logger.Logger;

import tv.molotov.android.player.R;
import tv.molotov.android.player.layout.ControlLayout;
import tv.molotov.android.player.thumbnail.ThumbnailUtils;
import tv.molotov.android.player.toolbox.UiVisibilityCallback;
import tv.molotov.android.player.utils.StreamUtils;
import tv.molotov.android.toolbox.TimeKeeper;
import tv.molotov.model.PlayMode;
import tv.molotov.model.PlayerParams;
import tv.molotov.model.Stream;

/**
 * Contains the player's HUD ui.
 *
 * @see BasePlayerHud
 */
public class MobilePlayerHud extends BasePlayerHud implements ControlLayout.ControlListener {

    private static final String TAG = MobilePlayerHud.class.getSimpleName();

    private Toolbar toolbar;

    private ViewGroup vgPlaylist;
    private ViewGroup vgBottom;

    private ControlLayout brightnessControlLayout;
    /**
     * The value -1 means no brightness has been chosen yet; the first brightness gesture made
     * while a window is set replaces it with 0.5.
     */
    private float brightness = -1;

    private ControlLayout volumeControlLayout;
    private AudioManager audioManager;
    /**
     * Working volume in music-stream units. It is a float so that fractional gesture offsets add
     * up between whole volume steps.
     */
    private float volume;
    /**
     * Maximum music-stream index, read once in init. It is the upper clamp and the divisor that
     * turns volume into 0..1 panel progress.
     */
    private float maxVolume;

    // Lock button
    private boolean locked;
    private View btnLock;
    private View vgUnlock;

    private View liveIndicator;
    private View seekBarLiveIndicator;
    private TextView broadcastDate;

    /**
     * When set, it is told each time the overlay actually shows or hides; null means no one is
     * told.
     */
    private UiVisibilityCallback uiVisibilityCallback;

    // Window
    private Window window;

    /**
     * Installed on the seek bar only by updateParams, and only when the player config allows
     * seeking.
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Auto-hide is suspended for the whole drag so the overlay cannot vanish under the
            // user's finger.
            isSeeking = true;
            thumbnailView.startTracking();
            disableAutoHide();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Programmatic updates, including the clamping setProgress below, arrive with fromUser
            // false and are ignored, so the clamp does not recurse.
            if (!fromUser) return;

            final int max = seekBar.getMax();
            // Fraction of the bar the thumb is at; for example, progress 250 of max 1000 gives
            // 0.25.
            final double percent = (double) seekBar.getProgress() / max;

            // Bounded live streams map the bar onto the stream's own duration and clamp to the
            // live edge. Other streams use the player's duration and get a thumbnail preview.
            final boolean seekOnLive = playerParams.isLiveWithBoundaries()
                    && playerParams.getPlayerConfig().isSeekAllowed();

            final Stream stream = playerParams.getStream();
            long timeMillis;
            if (seekOnLive) {
                final long duration = stream.getDuration();
                timeMillis = (long) (duration * percent);

                // Prevent seeking beyond the live position
                final long livePosition = TimeKeeper.videoCurrentTimeMillis() - startOffsetMs;
                if (timeMillis > livePosition) {
                    timeMillis = livePosition;
                    seekBar.setProgress((int) ((float) timeMillis / duration * max));
                }
                // The thumb moved, so recheck whether it now covers the live marker.
                updateLiveIndicatorVisibility();
            } else {
                final long duration = playerControl.getDuration();
                timeMillis = (long) (duration * percent);
                ThumbnailUtils.updateThumbnail(seekBar, thumbnailView, StreamUtils.formatMs(timeMillis));
            }
            // The label shows the time relative to the bar, without startOffsetMs.
            tvVideoPosition.setText(StreamUtils.formatMs(timeMillis));
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Releasing the thumb is the only point where a seek is actually issued.
            isSeeking = false;
            thumbnailView.stopTracking();

            final boolean liveWithBoundaries = playerParams.isLiveWithBoundaries();
            // Uses the same duration source as the drag preview. This listener exists only when
            // seeking is allowed, so the two choices agree.
            final long duration = liveWithBoundaries
                    ? playerParams.getStream().getDuration()
                    : playerControl.getDuration();

            final double percent = (double) seekBar.getProgress() / seekBar.getMax();
            // Unlike the preview label, this adds startOffsetMs. For example, duration 3600000 at
            // 0.5 with an offset of 1000 seeks to 1801000.
            final long timeMillis = (long) (duration * percent + startOffsetMs);
            seekTo(timeMillis);
            updateSeekBar(timeMillis, duration);

            if (liveWithBoundaries) {
                updateSeekBarLivePos();
            }
            // Pairs with the disableAutoHide call in onStartTrackingTouch.
            enableAutoHide();
        }
    };

    // ----------------------------------------------------------------------------------------------------
    // Constructors
    // ----------------------------------------------------------------------------------------------------

    public MobilePlayerHud(Context context) {
        super(context);
    }

    public MobilePlayerHud(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MobilePlayerHud(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MobilePlayerHud(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(Context context) {
        // Runs the base init first, because the toolbar and volume layout used next must already
        // be found by setupView. The context must be an AppCompatActivity, or the cast below
        // throws.
        super.init(context);

        // Setup arrow icon for toolbar
        setupToolbarArrow((AppCompatActivity) context, toolbar);

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Volume panel steps follow the music stream's index range, for example 0..15.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeControlLayout.setVisualMax((int) maxVolume);
    }

    /**
     * Changes the arrow displayed in the {@link Toolbar} of the given activity.
     *
     * @param activity an activity that uses an {@link Toolbar}.
     * @return the action bar of the activity.
     */
    @Nullable
    private static ActionBar setupToolbarArrow(AppCompatActivity activity, @Nullable Toolbar toolbar) {
        // Makes the overlay's toolbar the activity's action bar, replacing any previous one.
        activity.setSupportActionBar(toolbar);

        final ActionBar actionBar = activity.getSupportActionBar();
        // Returns null without styling when the activity ends up with no action bar.
        if (actionBar == null) return null;

        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // An empty title leaves only the back arrow visible.
        actionBar.setTitle("");

        return actionBar;
    }

    /**
     * Sets the window to able to change the brightness.
     *
     * @param window the window of the current activity.
     */
    public void setWindow(Window window) {
        // Without a window, brightness gestures only log a warning and never touch the screen.
        this.window = window;
    }

    // ----------------------------------------------------------------------------------------------------
    // Initialization
    // ----------------------------------------------------------------------------------------------------

    @Override
    protected int getLayoutRes() {
        return R.layout.layer_overlay_mobile;
    }

    @Override
    protected void setupView(View root) {
        // The base views are found first; then this looks up the mobile-only views in the inflated
        // layout.
        super.setupView(root);

        // Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Playlist
        vgPlaylist = (ViewGroup) findViewById(R.id.playlist_panel);

        // Main controls
        vgBottom = (ViewGroup) findViewById(R.id.vg_bottom);

        // Lock
        btnLock = root.findViewById(R.id.btn_lock);
        // Lock and unlock clicks come back to this class's onClick, which handles those two ids
        // itself.
        btnLock.setOnClickListener(this);
        vgUnlock = root.findViewById(R.id.vg_unlock);
        root.findViewById(R.id.btn_unlock).setOnClickListener(this);

        // Live indicator
        seekBarLiveIndicator = findViewById(R.id.seekbar_live_indicator);

        // Broadcast info
        liveIndicator = findViewById(R.id.live_indicator);
        broadcastDate = (TextView) findViewById(R.id.tv_broadcast_date);

        // Controls
        brightnessControlLayout = (ControlLayout) findViewById(R.id.control_brightness);
        volumeControlLayout = (ControlLayout) findViewById(R.id.control_volume);
    }

    // ----------------------------------------------------------------------------------------------------
    // Set content
    // ----------------------------------------------------------------------------------------------------
    @Override
    public void updateParams(PlayerParams params) {
        super.updateParams(params);

        final boolean allowSeek = params.getPlayerConfig().isSeekAllowed();

        if (allowSeek) {
            seekBar.setOnSeekBarChangeListener(mSeekBarListener);
            // Clears a blocking touch listener left over from an earlier non-seekable stream.
            seekBar.setOnTouchListener(null);
        } else {
            seekBar.setOnSeekBarChangeListener(null);
            // With seeking disabled, this listener consumes every touch so the bar cannot be
            // dragged, and no change listener is set.
            seekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        }

        PlayMode playMode = params.getPlayMode();
        // The seek-bar live marker is hidden for VOD, live capture, or when seeking is off.
        // Secondary progress, which updateSeekBarLivePos uses to place that marker, is reset to 0.
        if (playMode == PlayMode.VOD || playMode == PlayMode.LIVE_CAPTURE || !allowSeek) {
            seekBarLiveIndicator.setVisibility(View.GONE);
            seekBar.setSecondaryProgress(0);
        } else {
            seekBarLiveIndicator.setVisibility(View.VISIBLE);
        }

        // Initial badge state; updateLiveIndicatorVisibility can later flip it as the thumb moves.
        liveIndicator.setVisibility(playMode == PlayMode.LIVE ? View.VISIBLE : View.GONE);

        // Only past streams show their broadcast start date.
        if (StreamUtils.isPast(params.getStream())) {
            broadcastDate.setVisibility(View.VISIBLE);
            String fullDate = StreamUtils.formatBroadcastDateDetail(getResources(), params.getStream().getStartAt());
            broadcastDate.setText(fullDate);
        } else {
            broadcastDate.setVisibility(View.GONE);
        }
    }

    @Override
    protected void updateSeekBarLivePos() {
        // The marker position is computed from the secondary progress as it stands after the base
        // update.
        super.updateSeekBarLivePos();

        final float seekBarXPos = seekBar.getX();
        final float seekBarWidth = seekBar.getMeasuredWidth();
        final int seekBarMax = seekBar.getMax();
        // Centres the marker on the secondary-progress point. Example: bar x 40, width 1000,
        // secondary 600 of 1000, marker width 20 gives 40 + 600 - 10 = 630.
        final float indicatorHalfWidth = seekBarLiveIndicator.getMeasuredWidth() / 2.0f;

        // Set the position of the live indicator
        float position = seekBarXPos
                + seekBarWidth * seekBar.getSecondaryProgress() / seekBarMax
                - indicatorHalfWidth;

        // Keeps the marker from running past the right edge of the progress drawable.
        position = Math.min(position, seekBar.getProgressDrawable().getBounds().right - indicatorHalfWidth);
        seekBarLiveIndicator.setX(position);

        // The marker moved, so thumb overlap must be rechecked.
        updateLiveIndicatorVisibility();
    }

    private void updateLiveIndicatorVisibility() {

        final boolean allowSeek = playerParams.getPlayerConfig().isSeekAllowed();

        // A non-seekable live stream always shows the live badge.
        if (!allowSeek && playerParams.isLiveStream()) {
            liveIndicator.setVisibility(View.VISIBLE);
        }

        if (allowSeek && playerParams.getPlayMode() != PlayMode.VOD) {

            final int thumbWidth = seekBar.getThumb().getBounds().width();
            final int seekBarMax = seekBar.getMax();
            // A max of 0 yields 0 instead of dividing by zero. Example: width 1000, progress 250,
            // max 1000 gives 250, using integer arithmetic.
            final int diff = seekBarMax == 0 ? 0 : seekBar.getMeasuredWidth() * seekBar.getProgress() / seekBarMax;

            float pos = seekBar.getX() + thumbWidth / 2 + diff;

            if (pos > seekBarLiveIndicator.getX()) {
                seekBarLiveIndicator.setVisibility(View.GONE);
            } else {
                seekBarLiveIndicator.setVisibility(View.VISIBLE);
            }

            // This test runs last, so it sets the final state. Once the thumb's right edge passes
            // the marker, the marker hides and the live badge shows; otherwise the marker shows
            // and the badge hides.
            if (seekBar.getX() + seekBar.getThumb().getBounds().right > seekBarLiveIndicator.getX()) {
                seekBarLiveIndicator.setVisibility(View.GONE);
                liveIndicator.setVisibility(View.VISIBLE);
            } else {
                seekBarLiveIndicator.setVisibility(View.VISIBLE);
                liveIndicator.setVisibility(View.GONE);
            }
        }
    }

    // ----------------------------------------------------------------------------------------------------
    // Listeners
    // ----------------------------------------------------------------------------------------------------
    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.btn_lock) {
            lock();
        } else if (viewId == R.id.btn_unlock) {
            unlock();
        } else {
            // Other clicks go to the base class and return early, so only lock and unlock restart
            // the hide delay here.
            super.onClick(v);
            return;
        }

        resetHidingDelay();
    }

    @Override
    public void show() {
        // Repeated calls while visible do nothing, and the callback fires once per transition.
        if (isShowing) return;
        if (uiVisibilityCallback != null) uiVisibilityCallback.onShowOverlay();

        // Restart the delay before auto hiding
        resetHidingDelay();

        // A single animation instance is started on each group, so they fade in together.
        final Animation animationFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.abc_fade_in);
        // While locked, only the unlock panel appears; the normal controls stay gone.
        if (!locked) {

            toolbar.setVisibility(VISIBLE);
            toolbar.startAnimation(animationFadeIn);

            vgPlaylist.setVisibility(VISIBLE);
            vgPlaylist.startAnimation(animationFadeIn);

            vgBottom.setVisibility(VISIBLE);
            vgBottom.startAnimation(animationFadeIn);

        } else {
            vgUnlock.setVisibility(VISIBLE);
            vgUnlock.startAnimation(animationFadeIn);
        }
        isShowing = true;
    }

    @Override
    protected void hide() {
        if (!isShowing) {
            return;
        }
        if (uiVisibilityCallback != null) uiVisibilityCallback.onHideOverlay();

        // The fade starts before the view is set to GONE, so the animation still plays as the view
        // disappears.
        final Animation animationFadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.abc_fade_out);
        // Mirrors show: locked hides only the unlock panel, because lock already removed the other
        // groups.
        if (!locked) {

            toolbar.startAnimation(animationFadeOut);
            toolbar.setVisibility(GONE);

            vgPlaylist.startAnimation(animationFadeOut);
            vgPlaylist.setVisibility(GONE);

            vgBottom.startAnimation(animationFadeOut);
            vgBottom.setVisibility(GONE);

        } else {
            vgUnlock.startAnimation(animationFadeOut);
            vgUnlock.setVisibility(GONE);
        }

        isShowing = false;
    }

    private void lock() {

        if (locked) return;
        locked = true;

        // Lock swaps the panels at once, without animation, and leaves isShowing alone. A later
        // hide therefore fades the unlock panel.
        toolbar.setVisibility(View.GONE);
        vgPlaylist.setVisibility(View.GONE);
        vgBottom.setVisibility(View.GONE);

        vgUnlock.setVisibility(View.VISIBLE);
    }

    private void unlock() {

        if (!locked) return;
        locked = false;

        vgUnlock.setVisibility(View.GONE);

        toolbar.setVisibility(View.VISIBLE);
        vgPlaylist.setVisibility(View.VISIBLE);
        vgBottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void onControlStarted(ControlLayout.Control control) {
        // Gestures are ignored while locked.
        if (locked) return;

        if (isShowing) {
            // Auto-hide is suspended only if the overlay is visible. onControlEnded re-enables it
            // either way.
            disableAutoHide();
        }
        switch (control) {
            case BRIGHTNESS:
                onBrightnessControlStarted();
                break;
            case VOLUME:
                // Each volume gesture starts from the system's current value, so changes made
                // elsewhere are picked up.
                volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                onVolumeControlStarted();
                break;
        }
    }

    private void onBrightnessControlStarted() {
        if (locked) return;
        brightnessControlLayout.show();

        // With no window, the panel still shows but brightness is never seeded.
        if (window == null) {
            Logger.warning(TAG, "No Window set for MobileOverlay");
        } else if (brightness == -1) {
            // The first gesture starts from 0.5, not from the window's actual brightness.
            brightness = 0.5f;
            brightnessControlLayout.setProgress(brightness);
        }
    }

    private void onVolumeControlStarted() {
        if (locked) return;

        // For example, index 7 of max 15 gives progress 0.467.
        volumeControlLayout.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume);
        volumeControlLayout.show();
    }

    @Override
    public void onOffsetChanged(ControlLayout.Control control, float offsetChange) {
        if (locked) return;

        switch (control) {
            case BRIGHTNESS:
                onBrightnessControlOffsetChanged(offsetChange);
                break;
            case VOLUME:
                onVolumeControlOffsetChanged(offsetChange);
                break;
        }
    }

    public void onBrightnessControlOffsetChanged(float offsetChange) {
        if (locked) return;
        // Called on every offset change. It re-shows the panel and seeds brightness the first time
        // a window is present.
        onBrightnessControlStarted();

        // Clamped to 0..1; for example, 0.5 + 0.7 = 1.2 becomes 1.
        brightness += offsetChange;

        if (brightness > 1) {
            brightness = 1;
        } else if (brightness < 0) {
            brightness = 0;
        }
        brightnessControlLayout.setProgress(brightness);
        // setBrightness clamps again and writes the window attribute only when a window is set.
        setBrightness(brightness);
    }

    public void onVolumeControlOffsetChanged(float offsetChange) {
        if (locked) return;
        // This resets the panel to the current system volume; it is then overwritten just below
        // with the working value.
        onVolumeControlStarted();

        // One full offset unit moves 10 stream steps. Example: from 7, an offset of 0.15 gives
        // 8.5, the panel shows 8.5/15, and the stream is set to 8 because the cast truncates.
        volume += offsetChange * 10;

        if (volume > maxVolume) {
            volume = maxVolume;
        } else if (volume < 0) {
            volume = 0;
        }

        volumeControlLayout.setProgress(volume / maxVolume);
        setVolume((int) volume);
    }

    @Override
    public void onControlEnded(ControlLayout.Control control) {
        // When locked this returns before enableAutoHide, so auto-hide is restored only for
        // unlocked gestures.
        if (locked) return;

        switch (control) {
            case BRIGHTNESS:
                onBrightnessControlEnded();
                break;
            case VOLUME:
                onVolumeControlEnded();
                break;
        }
        enableAutoHide();
    }

    private void onBrightnessControlEnded() {
        brightnessControlLayout.hide();
    }

    private void onVolumeControlEnded() {
        volumeControlLayout.hide();
    }

    private void setBrightness(float value) {
        if (window != null) {
            // The screenBrightness window attribute takes 0..1, so the value is clamped before it
            // is stored and applied.
            brightness = Math.max(0f, Math.min(1f, value));

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.screenBrightness = brightness;
            window.setAttributes(layoutParams);
        }
    }

    private void setVolume(int value) {
        // Flags of 0 ask the system to show no volume UI of its own.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
    }

    public void setUiVisibilityCallback(UiVisibilityCallback uiVisibilityCallback) {
        this.uiVisibilityCallback = uiVisibilityCallback;
    }

    public boolean isLocked() {
        return locked;
    }
}
