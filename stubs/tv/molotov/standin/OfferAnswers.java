// Stand-in for the API's store page and its offers (part of the API stand-in, ApiStandIn calls it):
// GET /v2/me/options answers the store (the phone's store tab): one option a bundle the account lacks,
// labelled with its first offer's price, whose click opens the bundle's offer (a store_offer action);
// GET /v2/me/options/{bundle} answers that offer's page: the bundle's name, one bullet a billing
// period with its price, what it adds, its note. Both are built from the store's offers page
// (StoreAnswers.page), so a bundle the account holds is refused (409) and an unknown one is 404
// there too. GET /v2/me/options/{bundle}/summary answers the in-app purchase recap of the bundle's
// first offer (its store product), which the app's payment-before-pay-summary actions open; the
// purchase is the billing stand-in's, which answers unpaid. Nothing here buys anything.
package tv.molotov.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;

final class OfferAnswers {
    private static final String PATH = "/v2/me/options";
    private static final String OFFERS = "/v2/me/offers/";
    private static final String SUMMARY = "/summary";

    private OfferAnswers() {
    }

    static boolean serves(String method, String path) {
        return method.equals("GET") && (path.equals(PATH) || path.startsWith(PATH + "/"));
    }

    /** The store, or the offer of the bundle the path names, for the account whose bundle is [subscribed]. */
    static JsonObject answer(String path, String[][] bundles, String[] subscribed, String baseUrl) {
        if (path.equals(PATH)) return store(bundles, subscribed, baseUrl);
        String id = path.substring(PATH.length() + 1);
        return id.endsWith(SUMMARY) ? summary(id.substring(0, id.length() - SUMMARY.length()), bundles, subscribed)
                : offer(id, bundles, subscribed);
    }

    private static JsonObject store(String[][] bundles, String[] subscribed, String baseUrl) {
        JsonArray items = new JsonArray();
        for (String[] bundle : bundles) {
            JsonObject offers = StoreAnswers.page(OFFERS + bundle[0], bundles, subscribed);
            if (offers.has("error")) continue;
            JsonObject item = new JsonObject();
            item.add("description_formatter", offers.getAsJsonObject("product").get("header_formatter"));
            item.add("footer_formatter", offers.getAsJsonArray("offers").get(0).getAsJsonObject().get("subtitle_formatter"));
            items.add(ChannelAnswers.opening(item, "detail", "store_offer", baseUrl + PATH.substring(1) + "/" + bundle[0]));
        }
        JsonObject section = new JsonObject();
        section.add("subtitle_formatter", ApiStandIn.formatter(items.size() == 0 ? "No offer to add" : "Add to your channels"));
        section.add("items", items);
        JsonObject page = new JsonObject();
        page.add("section", section);
        return page;
    }

    private static JsonObject offer(String id, String[][] bundles, String[] subscribed) {
        JsonObject offers = StoreAnswers.page(OFFERS + id, bundles, subscribed);
        if (offers.has("error")) return offers;
        JsonArray bullets = new JsonArray();
        for (JsonElement each : offers.getAsJsonArray("offers")) {
            JsonObject period = each.getAsJsonObject();
            bullets.add(ApiStandIn.formatter(period.getAsJsonObject("title_formatter").get("format").getAsString() + ": "
                    + period.getAsJsonObject("subtitle_formatter").get("format").getAsString()));
        }
        JsonObject list = new JsonObject();
        list.add("items", bullets);
        JsonObject offer = new JsonObject();
        offer.add("header", new JsonObject());
        offer.add("title_formatter", offers.get("page_title_formatter"));
        offer.add("bulleted_list", list);
        offer.add("description_formatter", offers.getAsJsonObject("product").get("features_formatter"));
        offer.add("footer_formatter", offers.get("page_subtitle_note_formatter"));
        JsonObject page = new JsonObject();
        page.add("offer", offer);
        return page;
    }

    /** The in-app purchase recap of the bundle's first offer: its store product, price and texts. */
    private static JsonObject summary(String id, String[][] bundles, String[] subscribed) {
        JsonObject offers = StoreAnswers.page(OFFERS + id, bundles, subscribed);
        if (offers.has("error")) return offers;
        JsonObject first = offers.getAsJsonArray("offers").get(0).getAsJsonObject();
        JsonObject product = new JsonObject();
        product.addProperty("product_id", first.get("product_id").getAsInt());
        product.addProperty("rate_plan_id", first.get("product_id").getAsInt());
        product.addProperty("sku", first.get("sku").getAsString());
        product.addProperty("price", first.getAsJsonObject("subtitle_formatter").get("format").getAsString());
        product.addProperty("price_subtitle", first.getAsJsonObject("title_formatter").get("format").getAsString());
        product.addProperty("short_description", offers.getAsJsonObject("page_title_formatter").get("format").getAsString());
        product.add("features", offers.getAsJsonObject("product").get("features_formatter"));
        product.add("legals", offers.get("page_subtitle_note_formatter"));
        JsonObject page = new JsonObject();
        page.add("title_formatter", offers.get("page_title_formatter"));
        page.add("product", product);
        return page;
    }
}
