package tv.molotov.android.player.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.Nullable;

/**
 * This is a single thumbnail wrapper around a sprite sheet to be able to load the sheet once,
 * and extract all the frames of the sprite sheet one by one.
 */
class ThumbnailFrame {
    /**
     * Several frames share one sheet, so loading or recycling through any frame affects all of
     * them.
     */
    private final UrlSpriteSheet sheet;
    private final Rect frameRect;

    ThumbnailFrame(UrlSpriteSheet sheet, Rect frameRect) {
        this.sheet = sheet;
        this.frameRect = frameRect;
    }

    /**
     * Extract a Bitmap from the frame that is already in the sprite image.
     *
     * @return a bitmap containing this frame scaled to the given size,
     * or null if the sheet has no bitmap
     */
    @Nullable
    Bitmap extractBitmap(int previewWidthPx, int previewHeightPx) {
        // Returns null whenever the shared sheet has no bitmap yet.
        return ThumbnailUtils.cropAndScaleBitmap(sheet.bitmap, frameRect, previewWidthPx, previewHeightPx);
    }

    /**
     * Becomes false again once the sheet bitmap is recycled.
     */
    public boolean isSheetLoaded() {
        return sheet.isLoaded();
    }

    /**
     * Returns before the image is available; isSheetLoaded stays false until the bitmap is set.
     */
    public void loadSheet(Context context) {
        sheet.asyncImageLoad(context);
    }

    /**
     * Recycles the bitmap for every frame that points at this sheet.
     */
    void recycleSheet() {
        sheet.recycle();
    }
}
