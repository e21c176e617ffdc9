/*
 * Describes one image of a content: its type key and up to four ImageAsset renditions (small,
 * medium, large and source). The string constants are the type keys, grouped by role: card, logos,
 * foregrounds and backgrounds per device and orientation, posters, landscapes, banners and channel
 * headers.
 */
package tv.molotov.model.business;

public class Image {

    public static final String CARD = "card";

    /**
     * The logo variants share the "logo" prefix. The suffixed keys cover the dark, TV and
     * background versions.
     */
    public static final String LOGO = "logo";
    public static final String LOGO_DARK = "logo_dark";
    public static final String LOGO_TV = "logo_tv";
    public static final String LOGO_BACKGROUND = "logo_background";

    public static final String FOREGROUND = "foreground";
    public static final String BACKGROUND = "background";

    /**
     * Background keys are split by device class (phone, tablet) and by orientation. BACKGROUND_TV
     * below has no orientation.
     */
    public static final String BACKGROUND_PHONE_LANDSCAPE = "background_phone_landscape";
    public static final String BACKGROUND_PHONE_PORTRAIT = "background_phone_portrait";
    public static final String BACKGROUND_TABLET_LANDSCAPE = "background_tablet_landscape";
    public static final String BACKGROUND_TABLET_PORTRAIT = "background_tablet_portrait";

    public static final String BACKGROUND_TV = "background_tv";

    public static final String ICON = "icon";
    public static final String SNAPSHOT = "snapshot";
    public static final String AVATAR = "avatar";
    public static final String PROFILE = "profile";
    public static final String POSTER = "poster";
    public static final String BACKDROP = "backdrop";
    public static final String LANDSCAPE = "landscape";
    public static final String POSTER_WITH_CHANNEL = "poster_with_channel";
    public static final String LANDSCAPE_WITH_CHANNEL = "landscape_with_channel";
    public static final String POSTER_TV_BLURRED = "poster_tv_blurred";
    public static final String BANNER_LIVE_GAME = "nfl_live_game";

    /**
     * Banner keys come in four numbered slots, and each slot has a tablet, a phone and a TV form.
     */
    public static final String BANNER_1_TABLET = "banner_1_tablet";
    public static final String BANNER_1_PHONE = "banner_1_phone";
    public static final String BANNER_1_TV = "banner_1_tv";
    public static final String BANNER_2_TABLET = "banner_2_tablet";
    public static final String BANNER_2_PHONE = "banner_2_phone";
    public static final String BANNER_2_TV = "banner_2_tv";
    public static final String BANNER_3_TABLET = "banner_3_tablet";
    public static final String BANNER_3_PHONE = "banner_3_phone";
    public static final String BANNER_3_TV = "banner_3_tv";
    public static final String BANNER_4_TABLET = "banner_4_tablet";
    public static final String BANNER_4_PHONE = "banner_4_phone";
    public static final String BANNER_4_TV = "banner_4_tv";
    /**
     * The TV channel header key has no device suffix, unlike the tablet and phone keys.
     */
    public static final String CHANNEL_HEADER_TV = "channel_header";
    public static final String CHANNEL_HEADER_TABLET = "channel_header_tablet";
    public static final String CHANNEL_HEADER_PHONE = "channel_header_phone";

    /**
     * Role key of this image, normally one of the constants above; nothing here checks it.
     */
    public String type;
    /**
     * These are the renditions. Any of them stays null when unset, and only large and source have
     * getters.
     */
    public ImageAsset small;
    public ImageAsset medium;
    public ImageAsset large;
    public ImageAsset source;

    public ImageAsset getLarge() {
        return large;
    }

    public ImageAsset getSource() {
        return source;
    }

    /**
     * Lets callers assign the key after construction. No other field has a setter.
     */
    public void setType(String type) {
        this.type = type;
    }

}
