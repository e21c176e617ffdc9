/*
 * Turns sprite sheets into thumbnail frames and places a thumbnail view above a seek bar's thumb.
 * buildThumbnailFrames flattens a range's sheets, in sheet order then frame order, and cuts the
 * result to the range's bounds. ThumbnailFrame renders a frame by calling cropAndScaleBitmap.
 * showThumbnail measures the seek bar's position relative to the root view by walking up its
 * parents, then hands the computed coordinates, together with the progress and the max, to the
 * ThumbnailView.
 */
package tv.molotov.android.player.thumbnail;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;

public class ThumbnailUtils {
    private static final String TAG = "d";

    /**
     * Creates a simple list of all the frames in all the sprite sheet
     * so that calling get(frameIndex) is straightforward.
     */
    public static List<ThumbnailFrame> buildThumbnailFrames(ThumbnailRange range) {
        if (range == null) {
            return null;
        }

        List<UrlSpriteSheet> sheets = range.getSheets();
        if (sheets == null) {
            return null;
        }

        List<ThumbnailFrame> frames = new ArrayList<>();
        for (UrlSpriteSheet sheet : sheets) {
            for (Rect frame : sheet.getFrames()) {
                ThumbnailFrame thumbnailFrame = new ThumbnailFrame(sheet, frame);
                frames.add(thumbnailFrame);
            }
        }
        // subList returns a view of the full list covering start to end inclusive; an end index at
        // or beyond the frame count throws IndexOutOfBoundsException. When the end index is 0, the
        // whole list is returned, whatever the start is.
        if (range.getEndIndex() > 0)
            return frames.subList(range.getStartIndex(), range.getEndIndex() + 1);
        return frames;
    }

    static Bitmap cropAndScaleBitmap(Bitmap bitmap, Rect rect, float previewWidthPx, float previewHeightPx) {
        if (bitmap == null || bitmap.isRecycled()) {
            Logger.log("Could not extract from null or recycled bitmap");
            return null;
        }

        // The X and Y factors are separate, so each frame is stretched to exactly the preview
        // size: a 160 by 90 frame drawn at 320 by 180 gives 2.0 on both axes.
        float scaleX = previewWidthPx / (float) rect.width();
        float scaleY = previewHeightPx / (float) rect.height();

        final Matrix scale = new Matrix();
        scale.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(bitmap,
                rect.left, rect.top, rect.width(), rect.height(),
                scale, true);
    }

    private static int getViewLeftOffset(View view) {
        // Adds up getLeft along the parent chain until the parent is the root view, giving an
        // offset from the root rather than from the immediate parent.
        if (view.getParent() == view.getRootView()) {
            return view.getLeft();
        }

        return view.getLeft() + getViewLeftOffset((View) view.getParent());
    }

    private static int getViewTopOffset(View view) {
        if (view.getParent() == view.getRootView()) {
            return view.getTop();
        }

        return view.getTop() + getViewTopOffset((View) view.getParent());
    }

    public static void showThumbnail(SeekBar seekBar, ThumbnailView thumbnailView, String label) {
        if (!thumbnailView.hasThumbnails()) {
            return;
        }

        try {
            Rect thumbRect = seekBar.getThumb().getBounds();
            final float seekBarLeft = getViewLeftOffset(seekBar);
            final float seekBarTop = getViewTopOffset(seekBar);

            final float centeredThumbX = thumbRect.centerX() + seekBarLeft - thumbnailView.getWidth() / 2.0f;
            // The Y value puts the thumbnail's bottom one thumb height above the seek bar's top;
            // the X value centres the thumbnail horizontally on the thumb.
            final float thumbnailInsertionY = seekBarTop - thumbRect.height() - thumbnailView.getHeight();
            thumbnailView.updateThumbnail(seekBar.getProgress(), seekBar.getMax(), centeredThumbX, thumbnailInsertionY, label);
        } catch (Exception e) {
            Logger.logError(e, TAG, "Error while updating the current thumbnail");
        }
    }
}
