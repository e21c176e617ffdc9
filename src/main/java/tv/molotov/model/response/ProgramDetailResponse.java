package tv.molotov.model.response;

import tv.molotov.model.business.Program;
import tv.molotov.model.container.EpisodeSection;

import unnamed.if_;

public class ProgramDetailResponse extends DetailResponse<Program> {

    public Program program;

    @if_(a = "program_episode_sections")
    public EpisodeSection[] episodeSections;

    /**
     * Returns the program field directly, so it is null until program is assigned.
     */
    @Override
    public Program getContent() {
        return program;
    }
}
