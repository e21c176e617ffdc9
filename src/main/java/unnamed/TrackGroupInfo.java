package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of tracks (an audio language, a subtitle language...) as the track selector maps it: the
 * renderer that plays it and its index among that renderer's groups.
 */
public class TrackGroupInfo {
    public final int rendererIndex;
    public final int groupIndex;
    public final TrackGroup trackGroup;

    public TrackGroupInfo(int rendererIndex, int groupIndex, TrackGroup trackGroup) {
        this.rendererIndex = rendererIndex;
        this.groupIndex = groupIndex;
        this.trackGroup = trackGroup;
    }

    public List<Format> getFormats() {
        final List<Format> formats = new ArrayList<>(trackGroup.length);
        for (int i = 0; i < trackGroup.length; i++) {
            formats.add(trackGroup.getFormat(i));
        }
        return formats;
    }

    /**
     * Two infos are the same group when they stand at the same place of the same renderer.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TrackGroupInfo)) return false;
        final TrackGroupInfo info = (TrackGroupInfo) other;
        return rendererIndex == info.rendererIndex && groupIndex == info.groupIndex && trackGroup.equals(info.trackGroup);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * rendererIndex + groupIndex) + trackGroup.hashCode();
    }
}
