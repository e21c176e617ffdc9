/*
 * Generic container that Gson fills from JSON: a slug, HTML-formatted title, subtitle, description
 * and mentions, a map of actions keyed by name, paging, an optional list of items of type Data,
 * display hints and user data. Subclasses fix Data, for example to Tile.
 */
package tv.molotov.model.container;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

import tv.molotov.model.HtmlFormatter;
import tv.molotov.model.action.Action;
import tv.molotov.model.action.UserDataResponse;
import tv.molotov.model.business.Tile;

import com.google.gson.annotations.SerializedName;

public class Section<Data> {
    public String slug;
    @Deprecated
    public String title;

    @SerializedName("actions")
    public Map<String, Action> actionMap;

    @SerializedName("title_formatter")
    public HtmlFormatter titleFormatter;

    @SerializedName("subtitle_formatter")
    public HtmlFormatter subtitleFormatter;

    @SerializedName("description_formatter")
    public HtmlFormatter descriptionFormatter;

    @SerializedName("mentions_formatter")
    public HtmlFormatter mentionsFormatter;

    public Pager pager;

    /**
     * Null when the JSON has no items array, so callers must check before iterating.
     */
    @Nullable
    public List<Data> items;

    @SerializedName("group_id")
    public String groupId;

    @SerializedName("display_type")
    public String displayType;

    public SectionContext context;

    @SerializedName("user_data")
    public UserDataResponse userData;

    public Tile tile;

    @Nullable
    public List<String> styles;

    @Nullable
    public TooltipEntity tooltipEntity;
}
