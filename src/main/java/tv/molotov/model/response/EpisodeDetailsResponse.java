/*
 * Holds the Gson-mapped body of an episode details response. It carries an episode, its editorial
 * and volatile editorial blocks, a casting tile section, and two arrays of episode sections, one
 * read from the program key and one from the channel key. Each part has a plain getter and setter,
 * and any part stays null when its JSON key is absent.
 */
package tv.molotov.model.response;

import com.google.gson.annotations.SerializedName;

import tv.molotov.model.business.Editorial;
import tv.molotov.model.business.Episode;
import tv.molotov.model.container.EpisodeSection;
import tv.molotov.model.container.TileSection;

public class EpisodeDetailsResponse {

    private Episode episode;
    private Editorial editorial;

    /**
     * volatile is a Java keyword, so the JSON key of that name is bound to a field with a
     * different name.
     */
    @SuppressWarnings("CanBeFinal")
    @SerializedName("volatile")
    private Editorial volatileEdito;

    private TileSection casting;

    @SuppressWarnings("CanBeFinal")
    @SerializedName("program_episode_sections")
    private EpisodeSection[] programEpisodes;

    /**
     * The channel sections are episode sections here, while ProgramDetailsResponse reads the same
     * key as tile sections.
     */
    @SuppressWarnings("CanBeFinal")
    @SerializedName("channel_episode_sections")
    private EpisodeSection[] channelEpisodes;

    public Episode getEpisode() {
        return episode;
    }

    public void setEpisode(Episode episode) {
        this.episode = episode;
    }

    public Editorial getEditorial() {
        return editorial;
    }

    public void setEditorial(Editorial editorial) {
        this.editorial = editorial;
    }

    public Editorial getVolatile() {
        return volatileEdito;
    }

    public void setVolatile(Editorial volatileEdito) {
        this.volatileEdito = volatileEdito;
    }

    public TileSection getCasting() {
        return casting;
    }

    public void setCasting(TileSection casting) {
        this.casting = casting;
    }

    public EpisodeSection[] getProgramEpisodes() {
        return programEpisodes;
    }

    public void setProgramEpisodes(EpisodeSection[] programEpisodes) {
        this.programEpisodes = programEpisodes;
    }

    public EpisodeSection[] getChannelEpisodes() {
        return channelEpisodes;
    }

    public void setChannelEpisodes(EpisodeSection[] channelEpisodes) {
        this.channelEpisodes = channelEpisodes;
    }
}
