/*
 * Gson model for a server-sent message shown as a dialog, interstitial or toast according to type,
 * with subtype narrowing the variant. It carries an interaction, images, four HTML-formatted text
 * blocks, a string metadata map and a blocking flag.
 */
package tv.molotov.model.notification;

import java.util.Map;

import tv.molotov.model.HtmlFormatter;
import tv.molotov.model.action.Interaction;
import tv.molotov.model.business.Image;
import tv.molotov.model.business.ImageBundle;

import com.google.gson.annotations.SerializedName;

public class WsDialog {

    /**
     * Known values of type, one for each kind of presentation.
     */
    public static final String TYPE_DIALOG = "dialog";
    public static final String TYPE_INTERSTITIAL = "interstitial";
    public static final String TYPE_TOAST = "toast";

    /**
     * Known subtype strings; a constant's name need not match its value, as DIALOG_WITH_POSTER
     * holds bookmark_error.
     */
    public static final String DIALOG_EUROPE = "europe";
    public static final String DIALOG_FIRST_BOOKMARK = "first_bookmark_activation";
    public static final String DIALOG_WITH_POSTER = "bookmark_error";
    public static final String INTERSTITIAL_ERROR = "error";

    public static final String INTERSTITIAL_PRE_LAUNCH = "pre_launch";
    public static final String INTERSTITIAL_PRE_CANCEL = "pre_cancellation";
    public static final String INTERSTITIAL_POST_CANCEL = "post_cancellation";
    public static final String INTERSTITIAL_POST_CONVERSION = "post_conversion";
    public static final String INTERSTITIAL_BOOKMARK_END = "tinder_bookmark_end";
    public static final String INTERSTITIAL_NFL_OPT_INS = "nfl_optins";
    public static final String INTERSTITIAL_IMAGE_TOP = "dialog_with_image_top";

    public String type;

    @SerializedName("subtype")
    public String subType;

    public Interaction interaction;

    /**
     * The JSON key image_set fills a single Image, kept apart from the image_bundle field below.
     */
    @SerializedName("image_set")
    public Image image;

    @SerializedName("image_bundle")
    public ImageBundle imageBundle;

    @SerializedName("title_formatter")
    public HtmlFormatter title;

    @SerializedName("subtitle_formatter")
    public HtmlFormatter subtitle;

    @SerializedName("message_formatter")
    public HtmlFormatter htmlMessage;

    @SerializedName("footer_formatter")
    public HtmlFormatter htmlFooter;

    public Map<String, String> metadata;
    /**
     * A primitive, so it stays false when the JSON omits it.
     */
    public boolean blocking;

}
