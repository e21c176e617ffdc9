package tv.molotov.android.player;

import tv.molotov.model.business.Tile;
import tv.molotov.model.container.SectionContext;
import tv.molotov.player.controller.PlayerCallback;

/**
 * Playback commands issued by the UI. Implementations also receive the player callbacks this
 * interface extends.
 */
public interface PlayerController extends PlayerCallback {

    void pause();

    void play();

    void previous();

    void next();

    void videoTrack();

    void audioTrack();

    void subtitleTrack();

    void switchTrack();

    void fastForward(SeekType seekType);

    void rewind(SeekType seekType);

    /**
     * Updates current position to the provided value.
     *
     * @param positionMs The new position
     */
    void seekTo(long positionMs);

    void togglePlayPause();

    void toggleAspectRatio();

    void toggleDebug();

    void switchVideo(Tile video, SectionContext sectionContext);

    /** Restarts the video at the beginning. */
    void startOver();

    void backToLive();

    void retry();

    void pip();

    /**
     * Mode passed to fastForward and rewind.
     */
    enum SeekType {
        INCREMENTAL, CONSTANT
    }
}
