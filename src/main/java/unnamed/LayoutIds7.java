package unnamed;

/**
 * Layout ids (R.layout) of the subscription screens that their bindings name.
 * Each member forwards to the R field that it names.
 */
public final class LayoutIds7 {
    private LayoutIds7() {
    }

    public static final int dialog_bottom_sheet_cgv = R.layout.dialog_bottom_sheet_cgv;
    public static final int fragment_cgu = R.layout.fragment_cgu;
    // The subscription offers and options screens and their items.
    public static final int fragment_bundle_offers = R.layout.fragment_bundle_offers;
    public static final int item_offers_details = R.layout.item_offers_details;
    public static final int layout_bundle_offer_bottom = R.layout.layout_bundle_offer_bottom;
    public static final int fragment_option_details = R.layout.fragment_option_details;
    public static final int fragment_options = R.layout.fragment_options;
    public static final int fragment_payment_modal = R.layout.fragment_payment_modal;
    public static final int item_offers_channel = R.layout.item_offers_channel;
    public static final int item_offers_classification = R.layout.item_offers_classification;
    public static final int item_offers_content = R.layout.item_offers_content;
}
