/*
 * Keeps the player's surrounding views in step with player events: it sets the video frame's
 * aspect ratio from each reported video size, shows subtitle cues as they arrive, and shows the
 * artwork image when playback ends and hides it once the first frame renders. It also owns a
 * fit-or-zoom toggle. The current choice is held in scaleType and turned into a resize mode from
 * the parent's shape at the moment of each switch. When the frame is null, the scale toggle and
 * aspect-ratio updates do nothing.
 */
package tv.molotov.player.controller;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;

import java.util.ArrayList;
import java.util.List;

import unnamed.PlayerListenerAdapter;
import unnamed.ViewUtils;

public class ComponentListener extends PlayerListenerAdapter {

    /**
     * 16 divided by 9, the display shape that zoom mode compares the parent against.
     */
    private static final float ASPECT_RATIO_16_9 = 1.7777778F;
    // Playback state reported once the media has ended
    private static final int PLAYBACK_STATE_ENDED = 4;

    @Nullable
    private final AspectRatioFrameLayout aspectRatioFrame;
    private final SubtitleView subtitleView;
    public final ImageView artworkView;
    /**
     * Current fit or zoom choice; it stays null when there is no frame, which makes
     * toggleScaleType a no-op.
     */
    private ScaleType scaleType;
    private enum ScaleType {
        FIT,
        ZOOM
    }


    public ComponentListener(@Nullable AspectRatioFrameLayout aspectRatioFrame,
                             ImageView artworkView,
                             SubtitleView subtitles) {
        this.aspectRatioFrame = aspectRatioFrame;
        this.artworkView = artworkView;
        subtitleView = subtitles;
        // Starts in fit mode, which needs no parent size, so it works before layout.
        applyScaleType(ScaleType.FIT);
        setSubtitleEnabled(false);
    }

    /**
     * Fit always maps to RESIZE_MODE_FIT. Zoom compares the parent's width-to-height ratio with
     * 16:9 and fixes one side; for example, a 2400x1080 parent gives 2.22, above 1.78, so the
     * width is fixed.
     */
    private int computeResizeMode(ScaleType scaleType) {
        if (ScaleType.FIT.equals(scaleType)) {
            return AspectRatioFrameLayout.RESIZE_MODE_FIT;
        } else {
            if (aspectRatioFrame == null) {
                return AspectRatioFrameLayout.RESIZE_MODE_FIT;
            }
            // The parent must be a FrameLayout or the cast throws. Its size is read only here, so
            // a later parent resize leaves the mode unchanged until the next toggle.
            final FrameLayout parent = (FrameLayout) aspectRatioFrame.getParent();
            if (parent != null) {
                int width = parent.getWidth();
                int height = parent.getHeight();
                // With a zero height this is Infinity, which gives fixed width, or NaN for 0x0,
                // which fails both comparisons and falls through to fit.
                float currentDisplayAspectRatio = (float) width / height;
                if (currentDisplayAspectRatio > ASPECT_RATIO_16_9) {
                    // video is too tall. Scale to fit width
                    return AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH;
                } else if (currentDisplayAspectRatio < ASPECT_RATIO_16_9) {
                    // video is too short. Scale to fit height
                    return AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                } else {
                    // no need to scale
                    return AspectRatioFrameLayout.RESIZE_MODE_FIT;
                }
            } else {
                return AspectRatioFrameLayout.RESIZE_MODE_FIT;
            }
        }
    }

    private void applyScaleType(ScaleType scaleType) {
        if (aspectRatioFrame == null) {
            return;
        }
        // Saved only after the null check, so scaleType records only a mode that was actually
        // applied.
        this.scaleType = scaleType;
        aspectRatioFrame.setResizeMode(computeResizeMode(scaleType));
    }

    @Override
    public void onCues(List<Cue> cues) {
        if (subtitleView != null) {
            // Forces the view visible on every cue update, even after clearSubtitles set it
            // invisible.
            if (subtitleView.getVisibility() != View.VISIBLE) {
                subtitleView.setVisibility(View.VISIBLE);
            }
            subtitleView.setCues(cues);
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        super.onPlaybackStateChanged(state);
        // Shows the artwork only for the ended state; onRenderedFirstFrame is what hides it again.
        if (state == PLAYBACK_STATE_ENDED && artworkView != null) {
            artworkView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        if (artworkView != null) {
            artworkView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        super.onVideoSizeChanged(videoSize);
        if (aspectRatioFrame != null) {
            // Applies the pixel aspect ratio; for example, 1440x1080 with a ratio of 4/3 gives
            // 1920/1080, about 1.78.
            final float scaledWidth = videoSize.width * videoSize.pixelWidthHeightRatio;
            final float height = videoSize.height;
            // A zero height would give an infinite or NaN ratio, so in that case the frame keeps
            // its previous ratio.
            if (height != 0.0F) {
                aspectRatioFrame.setAspectRatio(scaledWidth / height);
            }
        }
    }

    public void clearSubtitles() {
        if (subtitleView != null) {
            // The empty list removes cues from the screen, and INVISIBLE keeps the view's layout
            // space, unlike GONE.
            subtitleView.setCues(new ArrayList<>());
            subtitleView.setVisibility(View.INVISIBLE);
        }
    }

    public void toggleScaleType() {
        if (scaleType == null) {
            return;
        }
        // Any state other than FIT, including ZOOM, switches to FIT.
        switch (scaleType) {
            case FIT:
                applyScaleType(ScaleType.ZOOM);
                break;
            case ZOOM:
            default:
                applyScaleType(ScaleType.FIT);
                break;
        }
    }

    public void setSubtitleEnabled(boolean enabled) {
        if (enabled) {
            // Visibility goes through ViewUtils here, while the cue handlers set it directly.
            ViewUtils.show(subtitleView);
        } else {
            ViewUtils.hide(subtitleView);
        }
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        // Same handling as the List overload, reading the cues out of the group.
        if (subtitleView != null) {
            if (subtitleView.getVisibility() != View.VISIBLE) {
                subtitleView.setVisibility(View.VISIBLE);
            }
            subtitleView.setCues(cueGroup.cues);
        }
    }
}
