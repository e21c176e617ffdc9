// Stand-in for the API's store (part of the API stand-in, ApiStandIn calls it): the home's channel
// items of a bundle the account lacks get, as their click, the navigation action that opens that
// bundle's offers (the payment selector); GET /v2/me/offers/{bundle} answers the payment selector's
// page for a bundle, built from the stand-in's bundles and the billing periods defined here, in the
// shapes the app's network models read: the bundle as the product, one offer a billing period (its
// store product, its price, its buy button), the first one selected, and its privacy and terms buttons (web
// pages). A bundle the account already holds is refused (409), an unknown one is 404. The purchase itself is
// the store's (the billing stand-in, StandInIapManager), which answers unpaid.
package tv.molotov.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class StoreAnswers {
    private static final String PATH = "/v2/me/offers/";
    // Billing periods: store product suffix, title, price.
    private static final String[][] PERIODS = {
            {"monthly", "Monthly", "4.99 € a month"},
            {"yearly", "Yearly", "49.99 € a year"},
    };

    private StoreAnswers() {
    }

    static boolean serves(String method, String path) {
        return method.equals("GET") && path.startsWith(PATH);
    }

    /**
     * Gives a channel item of [bundle] (id, title, then its channel ids), when the account's bundle
     * [subscribed] lacks the channel, the action that opens the bundle's offers, clicked first; its
     * other actions stay.
     */
    static JsonObject offered(JsonObject channel, String[] bundle, String[] subscribed, String baseUrl) {
        String id = channel.get("id").getAsString();
        if (ApiStandIn.holds(subscribed, id)) return channel;
        return ChannelAnswers.opening(channel, "offer", "payment_before_pay_periodicity_selection", baseUrl + PATH.substring(1) + bundle[0]);
    }

    /** The offers page of the bundle the path names (one of [bundles]), for the account whose bundle is [subscribed]. */
    static JsonObject page(String path, String[][] bundles, String[] subscribed) {
        String id = path.substring(PATH.length());
        String[] bundle = ApiStandIn.row(bundles, id);
        if (bundle == null) return ApiStandIn.error(404, "No bundle " + id, "This offer is not available");
        if (bundle[0].equals(subscribed[0])) return ApiStandIn.error(409, "Bundle " + id + " is already the account's", "This offer is already yours");

        JsonObject product = new JsonObject();
        product.addProperty("product_id", Integer.parseInt(bundle[0]));
        product.add("header_formatter", ApiStandIn.formatter(bundle[1]));
        int channels = bundle.length - 2;
        product.add("features_formatter", ApiStandIn.formatter(channels + (channels == 1 ? " more channel" : " more channels") + " to watch live"));
        JsonArray offers = new JsonArray();
        for (int i = 0; i < PERIODS.length; i++) {
            JsonObject buy = new JsonObject();
            buy.add("title_formatter", ApiStandIn.formatter("Subscribe for " + PERIODS[i][2]));
            JsonObject offer = new JsonObject();
            offer.addProperty("product_id", Integer.parseInt(bundle[0]));
            offer.addProperty("sku", "bundle_" + bundle[0] + "_" + PERIODS[i][0]);
            offer.addProperty("platform", "google_play");
            offer.add("title_formatter", ApiStandIn.formatter(PERIODS[i][1]));
            offer.add("subtitle_formatter", ApiStandIn.formatter(PERIODS[i][2]));
            offer.addProperty("clickable", true);
            offer.addProperty("selected", i == 0);
            offer.add("buy_button", buy);
            offers.add(offer);
        }
        JsonObject page = new JsonObject();
        page.add("page_title_formatter", ApiStandIn.formatter("Subscribe to " + bundle[1]));
        page.add("page_subtitle_formatter", ApiStandIn.formatter("Choose how you pay"));
        page.add("page_subtitle_note_formatter", ApiStandIn.formatter("Cancel at any time"));
        page.add("product", product);
        page.add("offers", offers);
        return page;
    }

    /**
     * Gives an offers [page] (not an error) its two buttons, privacy and terms, whose action opens in a web view the
     * legal page that the references link to.
     */
    static JsonObject withLegalButtons(JsonObject page, String baseUrl) {
        if (!page.has("offers")) return page;
        JsonArray buttons = new JsonArray();
        for (String item : new String[]{"privacy", "terms"}) {
            JsonObject button = new JsonObject();
            button.add("title_formatter", ApiStandIn.formatter(item.substring(0, 1).toUpperCase() + item.substring(1)));
            buttons.add(ChannelAnswers.opening(button, "web_view", "web_view", baseUrl + "legal/" + item));
        }
        page.add("buttons", buttons);
        return page;
    }
}
