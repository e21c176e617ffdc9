package tv.molotov.model.business;

import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

import tv.molotov.model.HtmlFormatter;
import tv.molotov.model.IContent;
import tv.molotov.model.Link;
import tv.molotov.model.VideoHolder;

/**
 * The fields every content shares: its texts (raw or as formatters), images, videos, display
 * styles and tracking metadata.
 */
public class BaseContent extends NamedEntity implements IContent, VideoHolder {

    @SerializedName("title_formatter")
    public HtmlFormatter titleFormatter;

    @SerializedName("subtitle_formatter")
    public HtmlFormatter subtitleFormatter;

    public String description;

    @SerializedName("description_source")
    public Link descriptionSource;

    @SerializedName("images")
    public ImageBundle imageBundle;

    @SerializedName("videos")
    public VideoBundle videoBundle = new VideoBundle();

    public String style;

    public List<String> styles;

    public Map<String, String> metadata;

    @Override
    public Map<String, String> getMetadata() {
        return metadata;
    }

    /**
     * The raw title, or the title formatter's text when there is no raw title.
     */
    @Override
    public String getTitle() {
        if (title != null) {
            return title;
        }
        return titleFormatter != null ? EditorialsKt.buildStringWithoutHtml(titleFormatter) : null;
    }

    /**
     * The subtitle formatter's text; null without one.
     */
    @Override
    public String getSubtitle() {
        return subtitleFormatter != null ? EditorialsKt.buildStringWithoutHtml(subtitleFormatter) : null;
    }

    public Link getDescriptionSource() {
        return descriptionSource;
    }

    @Override
    public ImageBundle getImageBundle() {
        return imageBundle;
    }

    @Override
    public VideoBundle getVideoBundle() {
        return videoBundle;
    }
}
