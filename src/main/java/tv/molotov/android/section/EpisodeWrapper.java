/*
 * Wraps one entry of an episode list as a header (type 1), an episode (type 0) or a "more" action
 * (type 12), each tied to its EpisodeSection. Only the factory methods set the fields, and only
 * createEpisode attaches an episode; the other two leave it null.
 */
package tv.molotov.android.section;

import tv.molotov.model.business.Episode;
import tv.molotov.model.container.EpisodeSection;

public class EpisodeWrapper implements ItemWrapper {

    protected int type;
    protected EpisodeSection section;

    protected Episode episode;

    public static EpisodeWrapper createHeader(EpisodeSection section) {
        EpisodeWrapper wrapper = new EpisodeWrapper();
        wrapper.type = 1;
        wrapper.section = section;
        wrapper.episode = null;
        return wrapper;
    }

    public static EpisodeWrapper createEpisode(Episode episode, EpisodeSection section) {
        EpisodeWrapper wrapper = new EpisodeWrapper();
        wrapper.type = 0;
        wrapper.section = section;
        wrapper.episode = episode;
        return wrapper;
    }

    public static EpisodeWrapper createActionMore(EpisodeSection section) {
        EpisodeWrapper wrapper = new EpisodeWrapper();
        wrapper.type = 12;
        wrapper.section = section;
        wrapper.episode = null;
        return wrapper;
    }

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public EpisodeSection getSection() {
        return section;
    }

    @Override
    public boolean isHeader() {
        // Type 12 makes both isHeader and isEpisode false.
        return type == 1;
    }

    /**
     * Returns null unless the wrapper came from createEpisode.
     */
    public Episode getEpisode() {
        return episode;
    }

    public boolean isEpisode() {
        return type == 0;
    }
}
