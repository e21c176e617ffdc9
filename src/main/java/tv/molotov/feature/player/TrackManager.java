/*
 * Tracks the player's audio and text tracks and the current selection of each, and steers those
 * selections toward the languages named by a TrackFilter. init creates the selector and empty
 * state and must run before updateTracks; release drops all of it. updateTracks reloads the tracks
 * from the player and applies a stored filter to any type with nothing selected. applyFilter
 * stores a filter and applies it at once. matchesFilter reports whether a filter would leave both
 * selections unchanged. A TrackListener is told about each selection change.
 */
package tv.molotov.feature.player;

import android.text.TextUtils;

import com.branoren.notifier.Toaster;

import java.util.ArrayList;
import java.util.List;

import tv.molotov.android.utils.CollectionUtils;
import tv.molotov.model.player.TrackFilter;

import tv.molotov.app.R;
import unnamed.TrackOption;
import unnamed.TrackUtils;
import unnamed.pg;
import unnamed.pi;
import unnamed.pk;

public class TrackManager {

    /**
     * Created in init and null after release. It is handed to TrackUtils for reading and selecting
     * tracks.
     */
    private pi trackSelector;
    private List<TrackOption> audioTracks;
    private List<TrackOption> textTracks;

    /**
     * Current selection for each type, null until one is read or applied.
     */
    private TrackOption selectedAudio;
    private TrackOption selectedText;

    /**
     * Last filter set. updateTracks applies it only when the player has no selection for a type.
     */
    private TrackFilter filter;

    private TrackListener listener;

    public void init(TrackListener listener) {
        trackSelector = new pi(new pg.a());
        audioTracks = new ArrayList<>();
        textTracks = new ArrayList<>();

        selectedAudio = null;
        selectedText = null;

        this.listener = listener;
    }

    public void release() {
        this.trackSelector = null;

        audioTracks = null;
        textTracks = null;

        selectedAudio = null;
        selectedText = null;

        this.listener = null;
    }

    /* package */ void updateTracks(com.google.android.exoplayer2.g player) {

        pk.a trackMap = trackSelector.c();
        if (trackMap == null) {
            // Tracks not ready yet
            return;
        }

        // Track type 2: video
        if (trackMap.d(2) == 1) {
            // Video tracks not supported
            Toaster.toast(R.string.error_unsupported_video);
        }

        // Track type 1: audio
        if (trackMap.d(1) == 1) {
            // Audio tracks not supported
            Toaster.toast(R.string.error_unsupported_audio);

        } else {
            // retrieve audio tracks
            audioTracks = TrackUtils.getTracks(player, trackSelector, 1);
            // With nothing selected and a filter stored, the filter's audio language is applied
            // with no current track. A found track therefore always reaches the listener.
            selectedAudio = TrackUtils.getSelectedTrack(player, trackSelector, 1);

            if (selectedAudio == null && filter != null) {
                applyTrack(TrackType.AUDIO, audioTracks, null, filter.getTrackAudio());
            }
        }

        // Track type 3: text
        if (trackMap.d(3) == 1) {
            // Text tracks not supported
            Toaster.toast(R.string.error_unsupported_audio);

        } else {
            // retrieve text tracks
            textTracks = TrackUtils.getTracks(player, trackSelector, 3);
            // Same as audio: a stored filter fills an empty text selection, and the listener hears
            // about any track found.
            selectedText = TrackUtils.getSelectedTrack(player, trackSelector, 3);

            if (selectedText == null && filter != null) {
                applyTrack(TrackType.TEXT, textTracks, null, filter.getTrackText());
            }
        }
    }

    public void applyFilter(TrackFilter trackFilter) {
        filter = trackFilter;
        // Current selections are passed so the listener hears only real changes. The filter must
        // not be null.
        applyTrack(TrackType.AUDIO, audioTracks, selectedAudio, filter.getTrackAudio());
        applyTrack(TrackType.TEXT, textTracks, selectedText, filter.getTrackText());
    }

    public boolean matchesFilter(TrackFilter trackFilter) {
        // Needs a non-null trackFilter. A filter equal to the stored one matches without any
        // lookup.
        if (trackFilter.equals(filter)) {
            // we already know this track, filter has not changed.
            return true;
        }

        String audioLabel = trackFilter.getTrackAudio();
        TrackOption trackAudio = findTrack(audioTracks, audioLabel);
        // Audio matches when the label names the selected track, or when the label is empty and no
        // track is found. A non-empty label with no available track never matches.
        boolean isSameAudio = (trackAudio != null && trackAudio.equals(selectedAudio))
                              || (trackAudio == null && TextUtils.isEmpty(audioLabel));

        String textLabel = trackFilter.getTrackText();
        TrackOption trackText = findTrack(textTracks, textLabel);
        boolean isSameText = (trackText != null && trackText.equals(selectedText))
                             || (trackText == null && TextUtils.isEmpty(textLabel));

        // Both audio and text must match.
        return isSameAudio && isSameText;
    }

    /**
     * An empty track list does nothing. Otherwise this selects the track whose formats carry
     * trackLanguage, or disables the type's renderer when none does.
     */
    private void applyTrack(TrackType type, List<TrackOption> tracks, TrackOption currentTrack, String trackLanguage) {
        if (CollectionUtils.isEmpty(tracks)) {
            return;
        }

        TrackOption desiredTrack = findTrack(tracks, trackLanguage);
        // The whole list is addressed through the renderer index of its first track.
        int rendererIndex = tracks.get(0).rendererIndex;
        if (desiredTrack == null) {
            // We did not find the track we were looking for, simply disable
            trackSelector.a(rendererIndex, true);
            // Returns before the stored selection is touched, so selectedAudio or selectedText
            // keeps its previous value.
            trackSelector.b(rendererIndex);
            return;
        }

        // We found a track, make sure we are using it.
        boolean rendererDisabled = trackSelector.a(rendererIndex);
        if (rendererDisabled) {
            // Re-enable renderer
            trackSelector.a(rendererIndex, false);
        }
        // Selecting and notifying are skipped when the wanted track is already current. The stored
        // selection is updated either way.
        if (!desiredTrack.equals(currentTrack)) {
            TrackUtils.selectTrack(trackSelector, desiredTrack);
            if (listener != null) {
                // The listener receives the requested language label, not the track.
                listener.dispatchTrack(type, trackLanguage);
            }
        }
        if (type == TrackType.AUDIO) {
            selectedAudio = desiredTrack;
        } else if (type == TrackType.TEXT) {
            selectedText = desiredTrack;
        }
    }

    public void setFilter(TrackFilter filter) {
        this.filter = filter;
    }

    public pi getTrackSelector() {
        return trackSelector;
    }

    public List<TrackOption> getAudioTracks() {
        return audioTracks;
    }

    public List<TrackOption> getTextTracks() {
        return textTracks;
    }

    private static TrackOption findTrack(List<TrackOption> tracks, String trackLanguage) {
        // No label or no tracks means no match.
        if (TextUtils.isEmpty(trackLanguage) || CollectionUtils.isEmpty(tracks)) {
            return null;
        }

        // The first option in list order that carries the label wins.
        for (TrackOption trackOption : tracks) {
            if (hasLanguage(trackOption, trackLanguage)) {
                return trackOption;
            }
        }
        return null;
    }

    private static boolean hasLanguage(TrackOption trackOption, String trackLanguage) {
        // An option matches if any one of its formats carries the label.
        for (com.google.android.exoplayer2.l format : trackOption.getFormats()) {
            // Exact, case-sensitive match; a format with no language never matches.
            if (trackLanguage.equals(format.z)) {
                return true;
            }
        }
        return false;
    }

    private enum TrackType {
        AUDIO,
        TEXT,
        VIDEO;
    }

    /**
     * Override onAudioSelected or onTextSelected to hear selection changes. TrackManager calls
     * them through dispatchTrack.
     */
    public static class TrackListener {

        private void dispatchTrack(TrackType type, String label) {
            // VIDEO has no case, so it triggers no callback.
            switch (type) {
                case AUDIO:
                    onAudioSelected(label);
                    break;

                case TEXT:
                    onTextSelected(label);
                    break;
            }
        }

        public void onAudioSelected(String label) {
            // Do nothing by default
        }

        public void onTextSelected(String label) {
            // Do nothing by default
        }
    }
}
