/*
 * Season screen built on DetailActivity. It fetches a season by id and accepts a response only if
 * it contains a season. Binding runs the base showData and content tracking, then the header and
 * actions. It then fills the inherited season strip, the episode sections, onEpisodesBound and the
 * tile sections, with onContentBound last. The season strip is hidden when its section has no
 * items.
 */
package tv.molotov.android.mobile.ui.detail;

import android.view.View;

import tv.molotov.android.utils.CollectionUtils;
import tv.molotov.model.business.Season;
import tv.molotov.model.container.TileSection;
import tv.molotov.model.response.DetailResponse;
import tv.molotov.model.response.SeasonDetailResponse;
import tv.molotov.model.tracking.TrackPage;

import unnamed.ScreenHelper;
import unnamed.ServiceLocator;
import unnamed.TrackPages;

public class SeasonActivity extends DetailActivity {

    @Override
    public void showData(DetailResponse data) {
        // Casts to the season response; any other DetailResponse subtype throws
        // ClassCastException.
        bindSeason((SeasonDetailResponse) data);
    }

    @Override
    public boolean hasData(DetailResponse data) {
        return isValidResponse((SeasonDetailResponse) data);
    }

    @Override
    protected TrackPage getTrackPage() {
        return TrackPages.SEASON;
    }

    @Override
    protected retrofit2.Call<SeasonDetailResponse> fetchDetails(String seasonId) {
        return ServiceLocator.getApi().getSeason(seasonId);
    }

    public boolean isValidResponse(SeasonDetailResponse response) {
        // A null response and a response without a season are both treated as having no data.
        return response != null && response.season != null;
    }

    public void bindSeason(final SeasonDetailResponse response) {

        // The base showData runs before any season-specific binding.
        super.showData(response);

        final Season season = response.season;
        ScreenHelper.trackContent(this, season);

        bindHeader(season);

        bindActions();

        bindSeasonSections(response);

        onContentBound();
    }

    protected void bindSeasonSections(final SeasonDetailResponse response) {
        showSeasons(response.seasonsSection);
        // The single-episode flag is always false on a season screen.
        bindEpisodes(false, response.episodeSections);

        onEpisodesBound();

        bindTileSections(response.tileSections);
    }

    //region Bind
    private void showSeasons(final TileSection seasonsSection) {
        // Appends to the inherited adapter without clearing it first. The strip stays hidden when
        // the section's items are empty.
        seasonAdapter.addSection(this, seasonsSection, null);
        seasonAdapter.notifyDataSetChanged();
        seasonsView.setVisibility(CollectionUtils.isEmpty(seasonsSection.items) ? View.GONE : View.VISIBLE);
    }
    //endregion
}
