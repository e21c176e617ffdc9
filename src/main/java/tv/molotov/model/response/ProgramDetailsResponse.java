/*
 * Holds the Gson-mapped body of a program details response. It carries a program, its editorial
 * and volatile editorial blocks, a casting tile section, episode sections read from the program
 * key, and tile sections read from the channel key. Each part has a plain getter and setter, and
 * any part stays null when its JSON key is absent.
 */
package tv.molotov.model.response;

import com.google.gson.annotations.SerializedName;

import tv.molotov.model.business.Editorial;
import tv.molotov.model.business.Program;
import tv.molotov.model.container.EpisodeSection;
import tv.molotov.model.container.TileSection;

public class ProgramDetailsResponse {

    private Program program;
    private Editorial editorial;

    /**
     * volatile is a Java keyword, so the JSON key is bound to volatileEdito instead.
     */
    @SuppressWarnings("CanBeFinal")
    @SerializedName("volatile")
    private Editorial volatileEdito;

    private TileSection casting;

    @SuppressWarnings("CanBeFinal")
    @SerializedName("program_episode_sections")
    private EpisodeSection[] programEpisodes;

    /**
     * The same key is read as EpisodeSection[] in EpisodeDetailsResponse but as TileSection[]
     * here.
     */
    @SuppressWarnings("CanBeFinal")
    @SerializedName("channel_episode_sections")
    private TileSection[] channelEpisodes;

    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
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

    public TileSection[] getChannelEpisodes() {
        return channelEpisodes;
    }

    public void setChannelEpisodes(TileSection[] channelEpisodes) {
        this.channelEpisodes = channelEpisodes;
    }
}
