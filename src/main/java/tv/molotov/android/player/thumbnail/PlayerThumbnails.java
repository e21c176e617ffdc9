package tv.molotov.android.player.thumbnail;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Data transfer object in charge of handling the list of sprite sheets used
 * for thumbnails in the player seekbar.
 */
public class PlayerThumbnails {

    /** List of sprite sheets. */
    private final List<UrlSpriteSheet> spriteSheets;

    /** Index of the first Sprite to take into account in the list. */
    private int startIndex;

    /** Index of the last Sprite to take into account in the list. */
    private int endIndex;

    /** Index of the last Sprite of the last sprite sheet. */
    private final int maxIndex;

    /**
     * Constructor.
     *
     * @param spriteSheets The list of the images URLs and their associated sprite sheet
     *                     meta data (sprite size, sprite per row, ...). Must not be {@code null}.
     * @param spriteCount  The number of sprites.
     */
    public PlayerThumbnails(@NonNull List<UrlSpriteSheet> spriteSheets, int spriteCount) {
        this.spriteSheets = spriteSheets;

        // A spriteCount of 0 gives maxIndex and endIndex of -1.
        this.maxIndex = spriteCount - 1;
        this.startIndex = 0;
        this.endIndex = maxIndex;
    }

    /**
     * Computed the boundaries of the thumbnail according to the body duration and thumbnail resolution.
     *
     * @param startIndex Index of the first Sprite in the first sprite sheet.
     * @param interval   Interval in millis between two thumbnails.
     * @param duration   Duration of the video in millis.
     */
    public void computeBoundaries(int startIndex, float interval, long duration) {
        this.startIndex = startIndex;

        // Float division truncated to an int. Example: a duration of 600000 ms with an interval of
        // 10000 gives 60 thumbnails. Starting at 5, endIndex is 64, capped at maxIndex.
        int thumbnailCount = (int) (duration / interval);
        // When the duration is shorter than one interval, endIndex keeps its previous value while
        // startIndex still changes.
        if (thumbnailCount > 0) {
            endIndex = Math.min(maxIndex, startIndex + thumbnailCount - 1);
        }
    }

    List<UrlSpriteSheet> getSpriteSheets() {
        return spriteSheets;
    }

    int getStartIndex() {
        return startIndex;
    }

    int getEndIndex() {
        return endIndex;
    }
}
