package tv.molotov.android.player.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * The preview above the player's seek bar while it is dragged: the frame of the sprite sheets at
 * the dragged position, and the position as text.
 */
public class ThumbnailView extends LinearLayout {

    private static final int PREVIEW_WIDTH_DP = 160;
    private static final int PREVIEW_HEIGHT_DP = 90;

    private final ImageView imageView;
    private final TextView labelView;
    private final int previewWidthPx;
    private final int previewHeightPx;

    @Nullable
    private List<ThumbnailFrame> frames;

    public ThumbnailView(Context context) {
        this(context, null);
    }

    public ThumbnailView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbnailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        final float density = getResources().getDisplayMetrics().density;
        previewWidthPx = Math.round(PREVIEW_WIDTH_DP * density);
        previewHeightPx = Math.round(PREVIEW_HEIGHT_DP * density);

        imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.BLACK);
        addView(imageView, new LayoutParams(previewWidthPx, previewHeightPx));

        labelView = new TextView(context);
        labelView.setTextColor(Color.WHITE);
        labelView.setGravity(Gravity.CENTER);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The frames of the current video, in playback order; null when it has none.
     */
    public void setSprites(@Nullable List<ThumbnailFrame> frames) {
        this.frames = frames;
        imageView.setImageDrawable(null);
    }

    public boolean hasThumbnails() {
        return frames != null && !frames.isEmpty();
    }

    /** The seek bar is grabbed: the preview shows. */
    public void startTracking() {
        if (hasThumbnails()) {
            setVisibility(View.VISIBLE);
        }
    }

    /** The seek bar is released: the preview hides. */
    public void stopTracking() {
        setVisibility(View.GONE);
    }

    /**
     * Shows the frame at progress out of max, with its top left corner at (x, y) in the parent.
     * A frame whose sheet is not loaded yet starts its load and shows the label alone.
     */
    public void updateThumbnail(int progress, int max, float x, float y, String label) {
        labelView.setText(label);
        setX(x);
        setY(y);
        if (!hasThumbnails() || max <= 0) {
            return;
        }
        final int count = frames.size();
        final int index = Math.max(0, Math.min(count - 1, (int) ((long) progress * count / max)));
        final ThumbnailFrame frame = frames.get(index);
        if (!frame.isSheetLoaded()) {
            frame.loadSheet(getContext());
            return;
        }
        final Bitmap bitmap = frame.extractBitmap(previewWidthPx, previewHeightPx);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
