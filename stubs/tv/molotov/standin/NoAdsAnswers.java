// Stand-in for the API's ad removal offer (part of the API stand-in, ApiStandIn calls it): GET
// /v3/me/advertising answers the page that the home's ad row links to (a delete_advertising action),
// and GET /v1/me/delete-advertising the same page (the ad removal page's own path, which it asks when
// it is opened without a url, as a pushed delete_advertising action opens it):
// its title, one card a billing period of the ad-free option (the yearly one marked popular), each
// with its buy button, whose action is the in-app purchase recap of that period's store product
// (payment-before-pay-summary), and the legal mentions button. GET /v3/me/advertising/{sku}/summary
// answers that recap in the shape OfferAnswers gives a bundle's; an unknown product is 404. The
// purchase is the billing stand-in's (StandInIapManager), which answers unpaid: nothing here removes
// the ads of any account. GET /v2/programs/{id}/offer answers a programme's offer page (what a
// program_offer action opens): the programme's page as DetailsAnswers gives it, with, as its offer's
// footer, one button a bundle that holds the programme's channel, which opens that bundle's offer
// page (a store_offer action: OfferAnswers' page); a programme whose channel the account's bundle holds is
// refused (409), an unknown one is 404.
package tv.molotov.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Set;

final class NoAdsAnswers {
    private static final String PATH = "/v3/me/advertising";
    private static final String OWN_PATH = "/v1/me/delete-advertising";
    private static final String SUMMARY = "/summary";
    private static final String PROGRAMS = "/v2/programs/";
    private static final String OFFER = "/offer";
    // The ad-free option's billing periods: store product, title, price.
    private static final String[][] PERIODS = {
            {"no_ads_monthly", "Monthly", "1.99 € a month"},
            {"no_ads_yearly", "Yearly", "19.99 € a year"},
    };

    private NoAdsAnswers() {
    }

    static boolean serves(String method, String path) {
        return method.equals("GET") && (path.equals(PATH) || path.equals(OWN_PATH) || path.startsWith(PATH + "/")
                || path.startsWith(PROGRAMS) && path.endsWith(OFFER));
    }

    /** The offer page, the recap of the product the path names, or a programme's offer page ([favorites]: the account's favourite programmes). */
    static JsonObject answer(String path, Set<String> favorites, String[][] bundles, String baseUrl) {
        if (path.startsWith(PROGRAMS)) return programOffer(path.substring(0, path.length() - OFFER.length()), favorites, bundles, baseUrl);
        if (path.equals(PATH) || path.equals(OWN_PATH)) return page(baseUrl);
        String sku = path.substring(PATH.length() + 1);
        if (!sku.endsWith(SUMMARY)) return ApiStandIn.error(404, "No such endpoint: " + path, "This page is not available");
        return summary(sku.substring(0, sku.length() - SUMMARY.length()));
    }

    private static JsonObject page(String baseUrl) {
        JsonArray bundles = new JsonArray();
        for (String[] period : PERIODS) {
            JsonObject buy = new JsonObject();
            buy.addProperty("title", "Remove ads for " + period[2]);
            JsonObject bundle = new JsonObject();
            bundle.addProperty("header", "Best value");
            bundle.addProperty("title", period[1]);
            bundle.addProperty("subtitle", period[2]);
            bundle.addProperty("description", "No more ads before and during your programmes");
            bundle.addProperty("is_popular", period == PERIODS[PERIODS.length - 1]);
            bundle.add("buy_button", ChannelAnswers.opening(buy, "buy", "payment-before-pay-summary",
                    baseUrl + PATH.substring(1) + "/" + period[0] + SUMMARY));
            bundles.add(bundle);
        }
        JsonObject mentions = new JsonObject();
        mentions.addProperty("title", "Legal mentions");
        JsonArray buttons = new JsonArray();
        buttons.add(mentions);
        JsonObject page = new JsonObject();
        page.addProperty("page_title", "Watch without ads");
        page.addProperty("page_name", "delete_advertising");
        page.add("metadata", new JsonObject());
        page.add("bundles", bundles);
        page.add("image_bundle", new JsonObject());
        page.add("buttons", buttons);
        return page;
    }

    /** The in-app purchase recap of one billing period: its store product, price and texts. */
    private static JsonObject summary(String sku) {
        for (int i = 0; i < PERIODS.length; i++) {
            if (!PERIODS[i][0].equals(sku)) continue;
            JsonObject product = new JsonObject();
            product.addProperty("product_id", 900 + i);
            product.addProperty("rate_plan_id", 900 + i);
            product.addProperty("sku", sku);
            product.addProperty("price", PERIODS[i][2]);
            product.addProperty("price_subtitle", PERIODS[i][1]);
            product.addProperty("short_description", "Watch without ads");
            product.add("features", ApiStandIn.formatter("No more ads before and during your programmes"));
            product.add("legals", ApiStandIn.formatter("Cancel at any time"));
            JsonObject page = new JsonObject();
            page.add("title_formatter", ApiStandIn.formatter("Watch without ads"));
            page.add("product", product);
            return page;
        }
        return ApiStandIn.error(404, "No product " + sku, "This offer is not available");
    }

    /** The page of the programme at [programPath] with, as its offer's footer, a button a bundle (of [bundles], the account's first) that would add its channel: its store offer. */
    private static JsonObject programOffer(String programPath, Set<String> favorites, String[][] bundles, String baseUrl) {
        JsonObject page = DetailsAnswers.page(programPath, favorites, baseUrl);
        if (page == null) return ApiStandIn.error(404, "No programme " + programPath, "This programme is not available");
        String channelId = page.getAsJsonObject("program").getAsJsonObject("video").get("channel_id").getAsString();
        if (ApiStandIn.holds(bundles[0], channelId)) return ApiStandIn.error(409, "Channel " + channelId + " is in the account's bundle", "This programme is already in your offer");
        JsonArray buttons = new JsonArray();
        for (String[] bundle : bundles) {
            if (!ApiStandIn.holds(bundle, channelId)) continue;
            JsonObject button = new JsonObject();
            button.addProperty("title", "Subscribe to " + bundle[1]);
            // Its tracking metadata, which the page adds to its own when the button is tapped.
            JsonObject metadata = new JsonObject();
            metadata.addProperty("bundle_id", bundle[0]);
            button.add("metadata", metadata);
            buttons.add(ChannelAnswers.opening(button, "offer", "store_offer", baseUrl + "v2/me/options/" + bundle[0]));
        }
        JsonObject footer = new JsonObject();
        footer.add("buttons", buttons);
        JsonObject offer = new JsonObject();
        offer.add("footer", footer);
        page.add("offer", offer);
        return page;
    }
}
