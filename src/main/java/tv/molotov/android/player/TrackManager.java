/*
 * Picks audio and text track groups on a DefaultTrackSelector by language. init creates the
 * selector, and loadTracks later reads the available and selected audio and text groups from the
 * ExoPlayer. A filter passed to applyFilter, or stored earlier with setFilter, drives selectTrack,
 * which picks the first group holding a format in the wanted language. When nothing matches, audio
 * falls back to the first group and text is turned off by disabling its renderer. matchesFilter
 * compares a filter with the current selections, and after release init must run again.
 */
package tv.molotov.android.player;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.Format;

import java.util.ArrayList;
import java.util.List;

import tv.molotov.model.player.TrackFilter;

import unnamed.ArrayUtils;
import unnamed.ToastManager;
import unnamed.TrackGroupInfo;
import unnamed.TrackUtils;

/**
 * Manages audio and text track functionality.
 */
public class TrackManager {

    /**
     * The type decides the fallback rule in selectTrack and which listener method dispatch calls.
     */
    private enum TrackType {
        AUDIO,
        TEXT,
        VIDEO,
    }

    //---------------
    //region Fields
    //---------------

    private DefaultTrackSelector player;

    /* Loaded tracks */
    private List<TrackGroupInfo> audioTracks;
    /**
     * Filled by loadTracks; init resets both lists to empty and release sets them to null.
     */
    private List<TrackGroupInfo> textTracks;

    /**
     * The currently selected group per type, where null means none is selected.
     */
    private TrackGroupInfo selectedAudio;
    private TrackGroupInfo selectedText;

    private TrackListener listener;

    /**
     * The last filter given to applyFilter or setFilter; loadTracks and matchesFilter read it.
     */
    private TrackFilter filter;

    //---------------
    //endregion
    //---------------

    private static boolean hasLanguage(TrackGroupInfo trackGroupInfo, String language) {
        // For each format in the track
        for (Format format : trackGroupInfo.getFormats()) {
            // Matching is exact and case-sensitive, and a format with no language never matches.
            String fmtLang = format.language;
            if (fmtLang == null || !fmtLang.equals(language)) {
                continue;
            }

            return true;
        }
        return false;
    }

    /**
     * Returns the first group in list order that has a matching format, or null for an empty
     * language or list. For example, with groups [en, fr, fr] and language fr, the second group is
     * returned.
     */
    private static TrackGroupInfo findTrack(List<TrackGroupInfo> trackList, String language) {
        if (TextUtils.isEmpty(language) || ArrayUtils.isEmpty(trackList)) {
            return null;
        }

        for (TrackGroupInfo group : trackList) {
            if (hasLanguage(group, language)) {
                return group;
            }
        }
        return null;
    }

    /**
     * track is the group currently selected and is used only to skip reselecting it. For audio
     * groups [en, fr] and language de, the search fails and en is the fallback; if en was already
     * selected, nothing is changed or reported. For text groups [en] and language de, the text
     * renderer is disabled and selectedText becomes null.
     */
    private void selectTrack(TrackType type, List<TrackGroupInfo> list, TrackGroupInfo track, String trackLanguage) {
        if (ArrayUtils.isEmpty(list)) {
            return;
        }

        TrackGroupInfo newTrackGroupInfo = findTrack(list, trackLanguage);
        if (newTrackGroupInfo == null && list != null) {
            if (type == TrackType.AUDIO || type == TrackType.VIDEO) {
                // Fall back to the first track of the list
                newTrackGroupInfo = list.get(0);
            }
        }
        // The renderer index of the first group is used for the whole list, for either track type.
        final int textRendererIndex = list.get(0).rendererIndex;

        // Clearing the overrides as well as disabling the renderer leaves no earlier selection on
        // it.
        if (newTrackGroupInfo == null) {
            // Just disable the track type
            player.setParameters(player.getParameters().buildUpon().clearSelectionOverrides(textRendererIndex).setRendererDisabled(textRendererIndex, true));
        } else {
            // Make sure track type is enabled
            if (player.getParameters().getRendererDisabled(textRendererIndex)) {
                // The renderer is enabled again before selecting, since a selection on a disabled
                // renderer has no effect.
                player.setParameters(player.getParameters().buildUpon().setRendererDisabled(textRendererIndex, false));
            }

            // The listener is called only when the group changes, and it receives the requested
            // language string rather than one read from the chosen group.
            if (!newTrackGroupInfo.equals(track)) {
                TrackUtils.selectTrackGroup(player, newTrackGroupInfo);
                if (listener != null) {
                    TrackListener.notifyListener(listener, type, trackLanguage);
                }
            }
        }
        // Stored even when null, so a disabled text track is recorded as no selection.
        if (type == TrackType.AUDIO) {
            selectedAudio = newTrackGroupInfo;
        } else if (type == TrackType.TEXT) {
            selectedText = newTrackGroupInfo;
        }
    }

    //---------------
    //region Life cycle
    //---------------

    public DefaultTrackSelector getPlayer() {
        // Null before init and after release.
        return player;
    }

    /**
     * Must run before loadTracks or applyFilter, because player stays null until here. A second
     * call replaces the selector and clears the loaded tracks but keeps the filter.
     */
    public void init(Context context, @Nullable TrackListener listener) {
        player = new DefaultTrackSelector(context, new AdaptiveTrackSelection.Factory());
        audioTracks = new ArrayList<>();
        textTracks = new ArrayList<>();

        selectedAudio = null;
        selectedText = null;

        this.listener = listener;
    }

    //---------------
    //endregion
    //---------------

    public boolean matchesFilter(TrackFilter filter) {
        // filter must not be null. A filter equal to the stored one matches without any track
        // check.
        if (filter.equals(this.filter)) return true;

        final String audioLanguage = filter.getTrackAudio();
        final String textLanguage = filter.getTrackText();

        final boolean containsAudio;
        final boolean containsText;

        // Audio matches when the wanted language's group is the selected one, or when no language
        // is requested and none is found. For example, with no audio language and no groups,
        // containsAudio is true.
        final TrackGroupInfo availableAudio = findTrack(audioTracks, audioLanguage);
        if ((availableAudio != null && availableAudio.equals(selectedAudio))
                || (availableAudio == null && TextUtils.isEmpty(audioLanguage))) {
            containsAudio = true;
        } else {
            containsAudio = false;
        }

        final TrackGroupInfo availableText = findTrack(textTracks, textLanguage);
        // Text has no empty-language case: a filter without a text language gives containsText
        // false, so the result is false unless the first check already matched.
        if (availableText != null && availableText.equals(selectedText)) {
            containsText = true;
        } else {
            containsText = false;
        }

        return containsAudio && containsText;
    }

    /**
     * Stores the filter first, so later matchesFilter calls compare against it, then selects audio
     * before text.
     */
    public void applyFilter(TrackFilter filter) {
        this.filter = filter;

        // Select audio track
        selectTrack(TrackType.AUDIO, audioTracks, selectedAudio, filter.getTrackAudio());

        // Select text track
        selectTrack(TrackType.TEXT, textTracks, selectedText, filter.getTrackText());
    }

    /**
     * Only stores the filter; loadTracks applies it later to any type the player left unselected.
     */
    public void setFilter(TrackFilter filter) {
        this.filter = filter;
    }

    //---------------
    //region Tracks
    //---------------

    // Track types: 1 audio, 2 video, 3 text
    void loadTracks(ExoPlayer trackInfo) {
        // Without init there is no selector, so only an error toast is shown.
        if (this.player == null) {
            ToastManager.showShortResource(R.string.player_error_message);
            return;
        }

        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = this.player.getCurrentMappedTrackInfo();
        // Null until the selector has mapped tracks, in which case nothing is loaded.
        if (mappedTrackInfo == null) {
            return;
        }

        // Test if there is a video track
        if (mappedTrackInfo.getTypeSupport(2) == 1) {
            // This toast does not stop loading; audio and text are still read.
            ToastManager.showShortResource(R.string.player_no_video_error);
        }

        // Attempt to pick the audio track in the target language
        // Test if there is an audio track
        if (mappedTrackInfo.getTypeSupport(1) == 1) {
            ToastManager.showShortResource(R.string.player_no_track_error);
        } else {
            // The type ids passed here follow the mapping noted above loadTracks.
            audioTracks = TrackUtils.getTrackGroups(trackInfo, player, 1);
            selectedAudio = TrackUtils.getSelectedTrackGroup(trackInfo, player, 1);

            /*
            If a filter has been defined, attempt to link source and filter languages.
            If no match has been found, the filter is ignored.
             */
            if (selectedAudio == null && filter != null) {
                // null is passed as the current group, so any group found, or the first audio
                // group as fallback, is selected and reported.
                selectTrack(TrackType.AUDIO, audioTracks, null, filter.getTrackAudio());
            }
        }

        if (mappedTrackInfo.getTypeSupport(3) == 1) {
            ToastManager.showShortResource(R.string.player_no_track_error);
        } else {
            textTracks = TrackUtils.getTrackGroups(trackInfo, player, 3);
            selectedText = TrackUtils.getSelectedTrackGroup(trackInfo, player, 3);

            /*
            If a filter has been defined, attempt to link source and filter languages.
            If no match has been found, the filter is ignored.
             */
            if (selectedText == null && filter != null) {
                selectTrack(TrackType.TEXT, textTracks, null, filter.getTrackText());
            }
        }
    }

    //---------------
    //endregion
    //---------------

    public void release() {
        // Only references are dropped and the filter is kept. Until init runs again, loadTracks
        // shows the error toast.
        this.player = null;
        this.audioTracks = null;
        this.textTracks = null;

        this.selectedAudio = null;
        this.selectedText = null;

        this.listener = null;
    }

    /**
     * Base class with overridable callbacks. dispatch calls the one matching the track type and
     * does nothing for VIDEO.
     */
    public static class TrackListener {
        static void notifyListener(TrackListener listener, TrackType trackType, String value) {
            listener.dispatch(trackType, value);
        }

        private void dispatch(@NonNull TrackType trackType, @NonNull String value) {
            switch (trackType) {
                case AUDIO:
                    this.onAudioSelected(value);
                    break;
                case TEXT:
                    this.onTextSelected(value);
                    break;
            }
        }

        public void onAudioSelected(String language) {
        }

        public void onTextSelected(String language) {
            // throw null raises a NullPointerException, so a text selection reported to a listener
            // that does not override this method throws out of selectTrack.
            throw null;
        }
    }
}
