/*
 * Tracks the inclusive slice startIndex to endIndex of the flat frame list built from all sheets,
 * capped at the last frame index. Both bounds start out covering every frame. updatePosition moves
 * the start and, when the scope spans at least one frame, sets the end from it.
 */
package tv.molotov.android.player.thumbnail;

import androidx.annotation.NonNull;

import java.util.List;

public class ThumbnailRange {
    private final List<UrlSpriteSheet> sheets;

    private final int lastIndex;
    private int startIndex;
    private int endIndex;

    public ThumbnailRange(@NonNull List<UrlSpriteSheet> sheets, int totalFrameCount) {
        this.sheets = sheets;
        this.lastIndex = totalFrameCount - 1;

        this.startIndex = 0;
        this.endIndex = lastIndex;
    }

    public void updatePosition(int startIndex, float frameDurationInMs, long playbackScopeInMs) {
        this.startIndex = startIndex;

        // Number of frames covered by the playback scope; the end index is left unchanged when it is zero
        int playbackScopeInFrames = (int) (playbackScopeInMs / frameDurationInMs);
        // Example: start 10, a 2000 ms scope and 500 ms frames give 4 frames, so the end becomes
        // 13, or lastIndex if that is smaller.
        if (playbackScopeInFrames > 0)
            endIndex = Math.min(lastIndex, startIndex + playbackScopeInFrames - 1);
    }

    int getEndIndex() {
        return endIndex;
    }

    List<UrlSpriteSheet> getSheets() {
        return sheets;
    }

    int getStartIndex() {
        return startIndex;
    }
}
