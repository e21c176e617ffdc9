/*
 * Tracks a player's audio and text track lists, the chosen track of each kind, and a TrackFilter
 * naming the wanted track ids, and pushes choices to the track selector. setup must run first,
 * since it builds the selector and empty lists. updateTracks refreshes the lists from the player
 * and applies the stored filter only where nothing is selected; applyFilter stores a filter and
 * applies it at once. selectTrack matches a filter id against each track's format ids, applies a
 * changed choice and notifies the TrackListener, while isFilterApplied compares a filter with the
 * current choices without changing anything.
 */
package tv.molotov.playerfeature;

import android.text.TextUtils;

import com.branoren.notifier.Toaster;

import java.util.ArrayList;
import java.util.List;

import tv.molotov.android.utils.CollectionUtils;
import tv.molotov.model.player.TrackFilter;

import unnamed.PlayerResources;
import unnamed.TrackConstants;
import unnamed.TrackInfo;
import unnamed.TrackUtils;
import unnamed.nv;
import unnamed.nx;
import unnamed.nz;
import unnamed.oa;

public class TrackManager {

    /**
     * Created in setup; null until then.
     */
    private nx trackSelector;
    private oa.a trackFactory;

    private List<TrackInfo> audioTracks;
    private List<TrackInfo> textTracks;
    /**
     * null means no audio track is known to be chosen.
     */
    private TrackInfo selectedAudio;
    private TrackInfo selectedText;

    private TrackListener listener;
    /**
     * setFilter only stores the filter, while applyFilter stores it and selects tracks at once.
     */
    private TrackFilter trackFilter;

    public void setup(TrackListener listener) {
        trackFactory = new nv.a(TrackConstants.BANDWIDTH_METER);
        trackSelector = new nx(trackFactory);

        audioTracks = new ArrayList<>();
        textTracks = new ArrayList<>();
        selectedAudio = null;
        selectedText = null;

        this.listener = listener;
    }

    void updateTracks(com.google.android.exoplayer2.f player) {
        nz.a trackInfo = trackSelector.c();
        // When the selector returns nothing, the lists and selections keep their previous values.
        if (trackInfo == null) {
            return;
        }

        if (trackInfo.d(2) == 1) {
            Toaster.toast(PlayerResources.string.error_unsupported_video);
        }

        if (trackInfo.d(1) == 1) {
            Toaster.toast(PlayerResources.string.error_unsupported_audio);
        } else {
            audioTracks = TrackUtils.getTracks(player, (nz) trackSelector, 1);
            selectedAudio = TrackUtils.getSelectedTrack(player, trackSelector, 1);

            // The filter is used only when the player has no selection, so an existing choice is
            // not overridden. Passing null as the current selection makes any match count as a
            // change and reach the listener.
            if (selectedAudio == null && trackFilter != null) {
                selectTrack(TrackType.AUDIO, audioTracks, null, trackFilter.getTrackAudio());
            }
        }

        if (trackInfo.d(3) == 1) {
            Toaster.toast(PlayerResources.string.error_unsupported_audio);
        } else {
            textTracks = TrackUtils.getTracks(player, (nz) trackSelector, 3);
            selectedText = TrackUtils.getSelectedTrack(player, trackSelector, 3);

            if (selectedText == null && trackFilter != null) {
                selectTrack(TrackType.TEXT, textTracks, null, trackFilter.getTrackText());
            }
        }
    }

    public void applyFilter(TrackFilter trackFilter) {
        this.trackFilter = trackFilter;

        // Requires a non-null filter. The current selections are passed so only tracks that
        // actually change are reapplied and reported.
        selectTrack(TrackType.AUDIO, audioTracks, selectedAudio, this.trackFilter.getTrackAudio());
        selectTrack(TrackType.TEXT, textTracks, selectedText, this.trackFilter.getTrackText());
    }

    public boolean isFilterApplied(TrackFilter trackFilter) {
        // An equal filter counts as applied without looking at the tracks.
        if (trackFilter.equals(this.trackFilter)) {
            return true;
        }

        String audioTrackId = trackFilter.getTrackAudio();
        TrackInfo audioTrack = findTrack(this.audioTracks, audioTrackId);
        // A side matches when its id finds the selected track, or when the id is empty and so asks
        // for none. An id naming no listed track never matches: audio "fr" with no "fr" track
        // gives false.
        boolean audioMatch = (audioTrack != null && audioTrack.equals(this.selectedAudio))
                || (audioTrack == null && TextUtils.isEmpty(audioTrackId));

        String textTrackId = trackFilter.getTrackText();
        TrackInfo textTrack = findTrack(this.textTracks, textTrackId);
        boolean textMatch = (textTrack != null && textTrack.equals(this.selectedText))
                || (textTrack == null && TextUtils.isEmpty(textTrackId));

        return audioMatch && textMatch;
    }

    private void selectTrack(TrackType type, List<TrackInfo> tracks, TrackInfo selectedTrack, String trackId) {
        // An empty or null list leaves the selection and selector untouched.
        if (CollectionUtils.isEmpty(tracks)) {
            return;
        }

        TrackInfo track = findTrack(tracks, trackId);

        // Every track in the list is treated as belonging to the first track's renderer.
        int rendererIndex = tracks.get(0).rendererIndex;

        // With no match, the two selector calls for this renderer run and the method returns,
        // leaving selectedAudio or selectedText unchanged.
        if (track == null) {
            trackSelector.a(rendererIndex, true);
            trackSelector.b(rendererIndex);
            return;
        }

        if (trackSelector.a(rendererIndex)) {
            trackSelector.a(rendererIndex, false);
        }


        // Only a different track is applied and reported, so reapplying the same filter does not
        // fire the listener. The listener receives the filter's id, not the track.
        if (!track.equals(selectedTrack)) {
            TrackUtils.applyTrack(trackSelector, track);

            if (listener != null) {
                listener.dispatch(type, trackId);
            }
        }
        // The match is stored even when it was already selected; a VIDEO type stores nothing.
        if (type == TrackType.AUDIO) {
            selectedAudio = track;
        } else if (type == TrackType.TEXT) {
            selectedText = track;
        }
    }

    public void setFilter(TrackFilter trackFilter) {
        this.trackFilter = trackFilter;
    }

    public nx getTrackSelector() {
        return trackSelector;
    }

    public List<TrackInfo> getAudioTracks() {
        return audioTracks;
    }

    public List<TrackInfo> getTextTracks() {
        return textTracks;
    }

    private static TrackInfo findTrack(List<TrackInfo> tracks, String trackId) {
        // An empty id or list gives null; otherwise the first track with a matching format wins.
        if (TextUtils.isEmpty(trackId) || CollectionUtils.isEmpty(tracks)) {
            return null;
        }

        for (TrackInfo track : tracks) {
            if (trackMatches(track, trackId)) {
                return track;
            }
        }

        return null;
    }

    private static boolean trackMatches(TrackInfo track, String trackId) {
        for (com.google.android.exoplayer2.k format : track.getFormats()) {
            // trackId is non-empty here because findTrack checked it, so calling equals on it
            // works even when a format's value is null. One matching format is enough.
            if (trackId.equals(format.y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Subclass and override the hooks you need; both do nothing by default. dispatch sends VIDEO
     * to the empty default branch.
     */
    public static class TrackListener {

        public void onAudioSelected(String trackId) {
        }

        public void onTextSelected(String trackId) {
        }

        private void dispatch(TrackType type, String trackId) {
            switch (type) {
                case AUDIO:
                    onAudioSelected(trackId);
                    break;
                case TEXT:
                    onTextSelected(trackId);
                    break;
                default:
            }
        }
    }

    /**
     * VIDEO is declared, but nothing here selects a video track.
     */
    private enum TrackType {
        AUDIO, TEXT, VIDEO
    }
}
