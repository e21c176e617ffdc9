/*
 * Detail response for a Program. getContent returns the program field, and episode sections are
 * read from program_episode_sections.
 */
package tv.molotov.model.response;

import tv.molotov.model.business.Program;
import tv.molotov.model.container.EpisodeSection;

import com.google.gson.annotations.SerializedName;

public class ProgramDetailResponse extends DetailResponse<Program> {

    public Program program;

    @SerializedName("program_episode_sections")
    public EpisodeSection[] episodeSections;

    @Override
    public Program getContent() {
        return program;
    }
}
