package unnamed;

/**
 * Layout ids (R.layout) of the shared items, sections and overlays.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class CommonViewIds {
    private CommonViewIds() {
    }

    public static final int layout_ad_sticky = R.layout.layout_ad_sticky;
    public static final int layoutDownloadIcon = R.layout.layout_download_icon;
    // Layouts (R.layout) of the bookmark and my-channel section items.
    public static final int item_bookmark_multiple = R.layout.item_bookmark_multiple;
    public static final int item_bookmark_single = R.layout.item_bookmark_single;
    public static final int item_universal_section_my_channel = R.layout.item_universal_section_my_channel;
}
