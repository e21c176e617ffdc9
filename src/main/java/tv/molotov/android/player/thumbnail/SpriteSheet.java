/*
 * Holds one sprite sheet bitmap, treated as a grid of columnCount by rowCount equal frames, along
 * with a Rect for each frame that marks where it sits in the bitmap. The constructor allocates the
 * frame array once with empty rects. setBitmap then fills those rects in place by dividing the
 * bitmap size by the grid. Until a bitmap is set, every frame stays zero-sized. Frames are ordered
 * row by row, left to right.
 */
package tv.molotov.android.player.thumbnail;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class SpriteSheet {
    private final int columnCount;
    private final int rowCount;
    private final Rect[] frames;

    protected transient Bitmap bitmap;

    SpriteSheet(int columnCount, int rowCount) {
        this.columnCount = columnCount;
        this.rowCount = rowCount;
        // One Rect per grid cell, so a 5 by 4 grid gives 20 frames; the array length never changes
        // after construction.
        this.frames = new Rect[columnCount * rowCount];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new Rect();
        }
    }

    private static void updateFrameList(final Rect[] frameList, final Bitmap spriteSheetBitmap, int columnCount,
                                        int rowCount) {
        // Integer division drops leftover pixels: a 1000 px wide sheet with 3 columns gives 333 px
        // frames and leaves the last pixel column unused. A zero column or row count throws
        // ArithmeticException here.
        final int oneFrameWidth = spriteSheetBitmap.getWidth() / columnCount;
        final int oneFrameHeight = spriteSheetBitmap.getHeight() / rowCount;

        updateFrameList(frameList, oneFrameWidth, oneFrameHeight, columnCount, rowCount);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Rect[] getFrames() {
        return frames;
    }

    boolean isLoaded() {
        return bitmap != null && !bitmap.isRecycled();
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A null bitmap throws here, because the frame sizes are read from it.
        SpriteSheet.updateFrameList(frames, bitmap, columnCount, rowCount);
    }

    private static void updateFrameList(
            final Rect[] frames,
            int oneFrameWidth,
            int oneFrameHeight,
            int columnCount,
            int rowCount) {
        int currentX = 0;
        int currentY = 0;
        int currentCoordinatesIndex = 0;

        for (int y = 0; y < rowCount; y++) {
            for (int x = 0; x < columnCount; x++) {
                // For 100 by 50 px frames in 2 columns, index 0 is (0,0,100,50), index 1 is
                // (100,0,200,50) and index 2 starts the next row at (0,50,100,100). The rects are
                // changed in place, so arrays already returned by getFrames see the new bounds.
                frames[currentCoordinatesIndex].set(
                        currentX,
                        currentY,
                        currentX + oneFrameWidth,
                        currentY + oneFrameHeight
                );
                currentCoordinatesIndex++;
                currentX += oneFrameWidth;
            }
            currentY += oneFrameHeight;
            currentX = 0;
        }
    }
}
