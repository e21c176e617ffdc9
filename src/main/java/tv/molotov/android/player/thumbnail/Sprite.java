package tv.molotov.android.player.thumbnail;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * A {@link Sprite} store the fist pixel and the size of a sub-sprite
 * index of the right {@link UrlSpriteSheet}.
 */
public class Sprite {

    /** The sprite sheet the frame belongs to. */
    private final UrlSpriteSheet spriteSheet;

    /** The area of the sprite sheet that contains the wanted image.*/
    private final Rect frame;

    /**
     * Several sprites share one sheet, so recycleSpriteSheet releases the bitmap for all of them.
     */
    public Sprite(UrlSpriteSheet spriteSheet, Rect frame) {

        this.spriteSheet = spriteSheet;
        this.frame = frame;
    }

    public void recycleSpriteSheet() {
        spriteSheet.recycle();
    }

    public void loadInBackground() {
        spriteSheet.asyncImageLoad();
    }

    public Bitmap extractBitmap(int destWidth, int destHeight) {
        // Returns null while the sheet has no bitmap.
        return ThumbnailUtils.cropAndScaleBitmap(spriteSheet.bitmap, frame, destWidth, destHeight);
    }
}
