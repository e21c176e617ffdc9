package tv.molotov.model.container;

import com.google.gson.annotations.SerializedName;

/**
 * How a section is shown and what its items are: display type, layout, the formats of the tile
 * texts, and the kind flags sent by the server.
 */
public class SectionContext {

    @SerializedName("display_type")
    public String displayType;

    public String layout;

    // The slug of the page that shows the section (set by the catalog pages).
    public String parentPage;

    @SerializedName("title_format")
    public String titleFormat;

    @SerializedName("subtitle_format")
    public String subtitleFormat;

    @SerializedName("accessibility_format")
    public String accessibilityFormat;

    @SerializedName("empty_text")
    private String emptyText;

    @SerializedName("is_live")
    private boolean isLive;

    @SerializedName("is_channel")
    private boolean isChannel;

    @SerializedName("is_vod")
    private boolean isVod;

    @SerializedName("is_catchup")
    private boolean isCatchup;

    @SerializedName("is_recommend")
    private boolean isRecommend;

    @SerializedName("is_bookmark")
    private boolean isBookmark;

    @SerializedName("is_continue_watching")
    private boolean isContinueWatching;

    public String getEmptyText() {
        return emptyText;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public boolean isLive() {
        return isLive;
    }

    public boolean isChannel() {
        return isChannel;
    }

    public boolean isVod() {
        return isVod;
    }

    public boolean isCatchup() {
        return isCatchup;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public boolean isBookmark() {
        return isBookmark;
    }

    public boolean isContinueWatching() {
        return isContinueWatching;
    }
}
