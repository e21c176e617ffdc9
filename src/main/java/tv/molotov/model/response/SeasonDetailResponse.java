package tv.molotov.model.response;

import tv.molotov.model.business.Season;
import tv.molotov.model.container.EpisodeSection;
import tv.molotov.model.container.TileSection;

import unnamed.if_;

public class SeasonDetailResponse extends DetailResponse<Season> {

    public Season season;

    @if_(a = "season_episode_sections")
    public EpisodeSection[] episodeSections;

    @if_(a = "seasons_selector")
    public TileSection seasonsSection;

    /**
     * Returns the season field directly; episode sections and the season selector are kept in
     * separate fields.
     */
    @Override
    public Season getContent() {
        return season;
    }
}
