/*
 * A custom layout for the mini cast controller that shows a poster, title, subtitle with duration,
 * a play/pause toggle and a progress bar for the current asset's overlay. The fragment calls
 * bindView with the asset data, calls play, pause and finished to set the toggle, and calls
 * updateTime to move the progress bar. Before bindView can fill anything, init must have run once
 * the children exist.
 */
package tv.molotov.android.cast;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branoren.logger.Logger;
import com.google.android.gms.cast.framework.CastSession;

import tv.molotov.android.image.ImageLoader;
import tv.molotov.android.layout.CheckableImageButton;
import tv.molotov.android.utils.ActionDescriptions;
import tv.molotov.android.utils.DateFormatter;
import tv.molotov.app.R;
import tv.molotov.model.action.ActionRef;
import tv.molotov.model.business.TilesKt;
import tv.molotov.model.business.VideoData;
import tv.molotov.model.cast.messages.AssetStatus;
import tv.molotov.model.player.PlayerOverlay;

public class MiniCastControllerView extends RelativeLayout {

    private static final String TAG = "MiniCastControllerView";
    private ImageView ivPoster;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private CheckableImageButton btnPlayPause;
    private ProgressBar progressBar;
    /**
     * The overlay from the last bindView call; updateTime does nothing until it is set.
     */
    private PlayerOverlay overlay;

    public MiniCastControllerView(Context context) {
        super(context);
        init();
    }

    public MiniCastControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MiniCastControllerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MiniCastControllerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void toggleViewsVisibility(int visibility) {
        tvTitle.setVisibility(visibility);
        tvSubtitle.setVisibility(visibility);
        btnPlayPause.setVisibility(visibility);
        progressBar.setVisibility(visibility);

        // The poster is reloaded here too, so it stays current even when the other views are
        // hidden.
        ImageLoader.loadPoster(ivPoster, overlay);
    }

    public void bindView(final CastSession castSession, AssetStatus assetStatus) {
        overlay = assetStatus.overlay;

        // Returns early if init has not yet found the children, but the overlay field has already
        // been updated.
        if (tvTitle == null || overlay == null) {
            return;
        }

        // An overlay that hides player controls leaves only the poster showing, loaded by
        // toggleViewsVisibility.
        if (overlay.hidePlayerControls) {
            toggleViewsVisibility(GONE);
            return;
        }

        toggleViewsVisibility(VISIBLE);

        VideoData video = overlay.video;

        ImageLoader.loadPoster(ivPoster, overlay);

        tvTitle.setText(overlay.title);
        progressBar.setProgress(0);

        String subtitle = TilesKt.getSubtitleStr(overlay);

        String duration = DateFormatter.formatDuration(video.getDurationMs());

        // With an empty subtitle only the formatted duration is shown; otherwise both are combined
        // through the cast_mini_subtitle string resource.
        if (TextUtils.isEmpty(subtitle)) {
            tvSubtitle.setText(duration);
        } else {
            tvSubtitle.setText(getResources().getString(R.string.cast_mini_subtitle, subtitle, duration));
        }

        // A checked toggle means paused: it is checked when the client's n() is false, which
        // matches pause() and play().
        btnPlayPause.setChecked(!castSession.f().n());
        btnPlayPause.setContentDescription(ActionDescriptions.describe(ActionRef.TOGGLE_PLAY_PAUSE));
        btnPlayPause.setOnClickListener(view -> {
            // Uses the session captured at bind time and calls p() when checked and q() when
            // unchecked on that session's client.
            if (btnPlayPause.isChecked()) {
                castSession.f().p();
            } else {
                castSession.f().q();
            }
        });
    }

    public void finished() {
        btnPlayPause.setChecked(true);
    }

    public void init() {
        // Layout previews in the editor skip the child lookups.
        if (isInEditMode()) {
            return;
        }

        ivPoster = findViewById(R.id.cast_mini_poster);
        tvTitle = findViewById(R.id.cast_mini_title);
        tvSubtitle = findViewById(R.id.cast_mini_subtitle);
        btnPlayPause = findViewById(R.id.cast_mini_btn_play_pause);
        progressBar = findViewById(R.id.cast_mini_progress);
    }

    public void pause() {
        btnPlayPause.setChecked(true);
    }

    public void play() {
        btnPlayPause.setChecked(false);
    }

    public void updateTime(long seek, long duration) {
        if (progressBar != null && overlay != null) {
            try {
                // The seek is cast to float before multiplying, so the arithmetic is done in
                // float; for example, seek 32500 with a max of 100 and a duration of 65000 gives
                // 50. Any exception is logged and the bar is left unchanged.
                final float progress = (float) seek * progressBar.getMax() / duration;
                progressBar.setProgress((int) progress);
            } catch (Exception e) {
                Logger.error(TAG, "Problem updating time", e);
            }
        }
    }

}
