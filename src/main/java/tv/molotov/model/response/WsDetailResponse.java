/*
 * Extends BasePageResponse with the parts of a detail page: advertising, two banners, an offer,
 * the person, season or program, ratings, sharing data, casting and several lists of tile
 * sections. Gson fills each field from its own name or its annotated key. A field whose key is
 * missing stays null, so a single response usually fills only the parts that suit its kind of
 * page.
 */
package tv.molotov.model.response;

import java.util.List;

import tv.molotov.model.business.Editorial;
import tv.molotov.model.business.Person;
import tv.molotov.model.business.Program;
import tv.molotov.model.business.Season;
import tv.molotov.model.business.Tile;
import tv.molotov.model.container.Advertising;
import tv.molotov.model.container.SectionMapWithAction;
import tv.molotov.model.container.TileSection;
import tv.molotov.model.sharing.SharedData;

import com.google.gson.annotations.SerializedName;

public class WsDetailResponse extends BasePageResponse {
    public Advertising advertising;
    @SerializedName("banner")
    public Tile banner;
    @SerializedName("banner_paywall")
    public Tile bannerPaywall;
    public SectionMapWithAction offer;
    public Person person;
    public Season season;
    public Program program;
    public Rating ratings;
    public SharedData sharing;
    public TileSection casting;
    @SerializedName("channel_episode_sections")
    public List<TileSection> channelEpisodeSections;
    @SerializedName("program_episode_sections")
    public List<TileSection> programEpisodeSections;
    /**
     * Read from the programs key even though the field is named for a person section.
     */
    @SerializedName("programs")
    public TileSection personSection;
    /**
     * Read from the seasons_selector key.
     */
    @SerializedName("seasons_selector")
    public TileSection seasonsSection;
    @SerializedName("season_episode_sections")
    public List<TileSection> seasonEpisodeSections;

    public Editorial editorial;
}
