/*
 * Keeps the player's audio and text track choice in line with a language filter. initialize builds
 * the track selector and empty track lists and must run first; refreshTracks then reads the
 * available and selected tracks, and applyFilter or setFilter stores the wanted languages. Each
 * choice goes through selectTrack, which switches renderers on or off in the selector and reports
 * changed choices to the listener. release drops all of this, so initialize must run again before
 * further use.
 */
package tv.molotov.android.player;

import android.text.TextUtils;

import com.branoren.notifier.Toaster;
import com.google.android.exoplayer2.e;
import com.google.android.exoplayer2.j;

import java.util.ArrayList;
import java.util.List;

import tv.molotov.android.utils.CollectionUtils;
import tv.molotov.model.player.TrackFilter;

import unnamed.AdaptiveSelection;
import unnamed.BaseTrackSelector;
import unnamed.PlayerComponents;
import unnamed.PlayerTrack;
import unnamed.PlayerTrackSelector;
import unnamed.SelectionPolicy;
import unnamed.TrackUtils;

public class TrackHelper {

    private TrackChangeListener listener;

    private SelectionPolicy.Factory trackSelectionFactory;
    private BaseTrackSelector trackSelector;

    private List<PlayerTrack> audioTracks, textTracks;
    /**
     * Last tracks known to be active; null means no track of that kind is selected.
     */
    private PlayerTrack selectedAudioTrack, selectedTextTrack;

    /**
     * Wanted audio and text languages; while this is null, refreshTracks keeps whatever the player
     * chose.
     */
    private TrackFilter trackFilter;

    public void initialize(TrackChangeListener listener) {

        trackSelectionFactory = new AdaptiveSelection.Factory(PlayerComponents.BANDWIDTH_METER);
        trackSelector = new PlayerTrackSelector(trackSelectionFactory);

        audioTracks = new ArrayList<>();
        textTracks = new ArrayList<>();
        selectedAudioTrack = null;
        selectedTextTrack = null;

        this.listener = listener;
    }

    public void release() {

        trackSelectionFactory = null;
        trackSelector = null;

        audioTracks = null;
        textTracks = null;
        selectedAudioTrack = null;
        selectedTextTrack = null;

        listener = null;
    }

    public void refreshTracks(e player) {

        // Without track info nothing is refreshed, and the lists keep their previous contents.
        final BaseTrackSelector.TrackInfo trackInfo = trackSelector.getTrackInfo();

        // Track types: 1 = audio, 2 = video, 3 = text; support value 1 = unsupported
        if (trackInfo != null) {
            if (trackInfo.getTypeSupport(2) == 1) {
                Toaster.toast(R.string.error_unsupported_video);
            }
            if (trackInfo.getTypeSupport(1) == 1) {
                Toaster.toast(R.string.error_unsupported_audio);
            } else {
                audioTracks = TrackUtils.getAudioTracks(player, trackSelector);
                selectedAudioTrack = TrackUtils.getSelectedTrack(player, trackSelector, 1);
                // The filter is tried only when the player has no audio track selected, so a
                // choice already in effect stays; for example, a filter for fr leaves an already
                // selected English track in place.
                if (selectedAudioTrack == null && trackFilter != null) {
                    selectedAudioTrack = selectTrack(TrackType.AUDIO, audioTracks, selectedAudioTrack, trackFilter.getTrackAudio());
                }
            }
            if (trackInfo.getTypeSupport(3) == 1) {
                Toaster.toast(R.string.error_unsupported_audio);
            } else {
                textTracks = TrackUtils.getTextTracks(player, trackSelector);
                selectedTextTrack = TrackUtils.getSelectedTrack(player, trackSelector, 3);
                // Same rule for text: the filter language is tried only when no text track is
                // selected.
                if (selectedTextTrack == null && trackFilter != null) {
                    selectedTextTrack = selectTrack(TrackType.TEXT, textTracks, selectedTextTrack, trackFilter.getTrackText());
                }
            }
        }
    }

    /**
     * Applies both languages at once, so the filter must be non-null; before any refreshTracks the
     * lists are empty, and selectTrack then clears both selections.
     */
    public void applyFilter(TrackFilter trackFilter) {
        this.trackFilter = trackFilter;

        selectedAudioTrack = selectTrack(TrackType.AUDIO, audioTracks, selectedAudioTrack, this.trackFilter.getTrackAudio());
        selectedTextTrack = selectTrack(TrackType.TEXT, textTracks, selectedTextTrack, this.trackFilter.getTrackText());
    }

    public boolean matchesFilter(final TrackFilter other) {

        if (other.equals(trackFilter)) {
            return true;
        }

        final String otherTrackAudio = other.getTrackAudio();
        final PlayerTrack otherAudioTrack = findTrack(audioTracks, otherTrackAudio);
        // A language matches when it resolves to the track now selected, or when it is empty and
        // so resolves to none; for example, audio fr found and selected, with empty text, gives
        // true, while audio de with no such track gives false.
        final boolean audioMatches = (otherAudioTrack != null && otherAudioTrack.equals(selectedAudioTrack))
                || (otherAudioTrack == null && TextUtils.isEmpty(otherTrackAudio));

        final String otherTrackText = other.getTrackText();
        final PlayerTrack otherTextTrack = findTrack(textTracks, otherTrackText);
        final boolean textMatches  = (otherTextTrack != null && otherTextTrack.equals(selectedTextTrack))
                || (otherTextTrack == null && TextUtils.isEmpty(otherTrackText));

        return audioMatches && textMatches;
    }

    private PlayerTrack selectTrack(TrackType type, List<PlayerTrack> tracks, PlayerTrack selectedTrack, final String language) {

        if (CollectionUtils.isEmpty(tracks)) {
            return null;
        }

        final PlayerTrack track = findTrack(tracks, language);
        // The renderer to switch is taken from the first track in the list.
        final int trackGroup = tracks.get(0).rendererIndex;

        // No track for this language, an empty language included: the renderer is disabled, its
        // overrides cleared and the selection dropped.
        if (track == null) {
            trackSelector.setRendererDisabled(trackGroup, true);
            trackSelector.clearOverrides(trackGroup);
            selectedTrack = null;
        } else {
            // A renderer left disabled by an earlier miss is enabled again before a track is
            // selected.
            if (trackSelector.isRendererDisabled(trackGroup)) {
                trackSelector.setRendererDisabled(trackGroup, false);
            }
            // Selection and notification happen only on a change; asking for the same track again
            // returns it untouched.
            if (!track.equals(selectedTrack)) {
                TrackUtils.selectTrack(trackSelector, track);
                if (listener != null) {
                    listener.notifyTrackSelected(type, language);
                }

                selectedTrack = track;
            }
        }

        return selectedTrack;
    }

    /**
     * Unlike applyFilter, this only stores the filter, which takes effect on the next
     * refreshTracks that finds no selection.
     */
    public void setFilter(TrackFilter trackFilter) {
        this.trackFilter = trackFilter;
    }

    public BaseTrackSelector getTrackSelector() {
        return trackSelector;
    }

    public List<PlayerTrack> getAudioTracks() {
        return audioTracks;
    }

    public List<PlayerTrack> getTextTracks() {
        return textTracks;
    }

    /**
     * Returns the first track with a format whose y field equals the language exactly, case
     * included, or null for an empty language or list.
     */
    private static PlayerTrack findTrack(final List<PlayerTrack> tracks, final String language) {

        if (TextUtils.isEmpty(language) || CollectionUtils.isEmpty(tracks)) {
            return null;
        }

        for (PlayerTrack track : tracks) {
            if (trackMatches(track, language)) {
                return track;
            }
        }

        return null;
    }

    private static boolean trackMatches(PlayerTrack track, final String language) {

        for (j format : track.getFormats()) {
            if (format.y.equals(language)) {
                return true;
            }
        }

        return false;
    }

    private enum TrackType {
        AUDIO, TEXT, VIDEO
    }

    /**
     * Subclasses override the two public hooks; selectTrack calls notifyTrackSelected, which
     * routes AUDIO and TEXT to them and ignores VIDEO.
     */
    public static class TrackChangeListener {
        private void notifyTrackSelected(TrackType type, final String language) {
            switch (type) {
                case AUDIO:
                    onAudioTrackSelected(language);
                    break;
                case TEXT:
                    onTextTrackSelected(language);
                    break;
                default:
            }
        }

        public void onAudioTrackSelected(final String language) {}
        public void onTextTrackSelected(final String language) {}
    }
}
