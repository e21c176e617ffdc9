package tv.molotov.android.player.toolbox;

import tv.molotov.model.PlaybackLocation;

/** Interface definition for a callback to be invoked when the playback location type
 * is going to change. */
public interface PlaybackLocationChanged {

    /**
     * Notify that the playback location is changed.
     *
     * @param playbackLocation The new playback location.
     */
    void changePlaybackLocation(PlaybackLocation playbackLocation);
}
