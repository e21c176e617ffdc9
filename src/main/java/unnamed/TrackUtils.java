package unnamed;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * The track groups of one type (1 audio, 2 video, 3 text) that the track selector mapped, the one
 * that plays, and the choice of another.
 */
public final class TrackUtils {

    private TrackUtils() {
    }

    /**
     * Every group of the type, renderer by renderer; empty before the selector has mapped tracks.
     */
    public static List<TrackGroupInfo> getTrackGroups(ExoPlayer player, DefaultTrackSelector selector, int trackType) {
        final List<TrackGroupInfo> groups = new ArrayList<>();
        final MappingTrackSelector.MappedTrackInfo info = selector.getCurrentMappedTrackInfo();
        if (info == null) {
            return groups;
        }
        for (int renderer = 0; renderer < info.getRendererCount(); renderer++) {
            if (info.getRendererType(renderer) != trackType) {
                continue;
            }
            final TrackGroupArray trackGroups = info.getTrackGroups(renderer);
            for (int group = 0; group < trackGroups.length; group++) {
                groups.add(new TrackGroupInfo(renderer, group, trackGroups.get(group)));
            }
        }
        return groups;
    }

    /**
     * The group of the type that the player is playing, or null when none of them is selected.
     */
    public static TrackGroupInfo getSelectedTrackGroup(ExoPlayer player, DefaultTrackSelector selector, int trackType) {
        final Tracks tracks = player.getCurrentTracks();
        for (TrackGroupInfo info : getTrackGroups(player, selector, trackType)) {
            for (Tracks.Group group : tracks.getGroups()) {
                if (group.isSelected() && group.getMediaTrackGroup().equals(info.trackGroup)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Plays the group on its renderer, letting the player adapt between all of its tracks.
     */
    @SuppressWarnings("deprecation")
    public static void selectTrackGroup(DefaultTrackSelector selector, TrackGroupInfo info) {
        final MappingTrackSelector.MappedTrackInfo mapped = selector.getCurrentMappedTrackInfo();
        if (mapped == null) {
            return;
        }
        final int[] tracks = new int[info.trackGroup.length];
        for (int i = 0; i < tracks.length; i++) {
            tracks[i] = i;
        }
        selector.setParameters(selector.buildUponParameters().setSelectionOverride(info.rendererIndex,
                mapped.getTrackGroups(info.rendererIndex), new DefaultTrackSelector.SelectionOverride(info.groupIndex, tracks)));
    }
}
