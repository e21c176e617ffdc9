/*
 * Program screen built on DetailActivity. It fetches a program by id and treats a response as
 * valid only if it contains a program. Binding runs in a fixed order: the base showData, content
 * tracking, the header, the actions, the episode sections, onEpisodesBound, the tile sections, and
 * finally onContentBound.
 */
package tv.molotov.android.mobile.ui.detail;

import tv.molotov.model.business.Program;
import tv.molotov.model.business.Videos;
import tv.molotov.model.response.DetailResponse;
import tv.molotov.model.response.ProgramDetailResponse;
import tv.molotov.model.tracking.TrackPage;

import unnamed.ScreenHelper;
import unnamed.ServiceLocator;
import unnamed.TrackPages;

public class ProgramActivity extends DetailActivity {

    @Override
    protected void showData(DetailResponse data) {
        // The cast assumes the base class only passes responses from this activity's own fetch;
        // any other subtype throws ClassCastException.
        bindProgram((ProgramDetailResponse) data);
    }

    @Override
    public boolean hasData(DetailResponse data) {
        return isValidResponse((ProgramDetailResponse) data);
    }

    @Override
    protected TrackPage getTrackPage() {
        return TrackPages.PROGRAM;
    }

    @Override
    protected retrofit2.Call<ProgramDetailResponse> fetchDetails(String programId) {
        return ServiceLocator.getApi().getProgram(programId);
    }

    public boolean isValidResponse(ProgramDetailResponse response) {
        // A null response and a response without a program are both treated as having no data.
        return response != null && response.program != null;
    }

    protected void bindProgram(final ProgramDetailResponse response) {

        // The base showData runs before any program-specific binding.
        super.showData(response);

        final Program program = response.program;
        ScreenHelper.trackContent(this, program);

        bindHeader(program);

        bindActions();

        bindProgramSections(response);

        onContentBound();
    }

    protected void bindProgramSections(final ProgramDetailResponse response) {
        // Whether the program counts as a single episode decides how bindEpisodes lays out the
        // episode sections.
        bindEpisodes(Videos.isSingleEpisode(response.program), response.episodeSections);

        onEpisodesBound();

        bindTileSections(response.tileSections);
    }
}
