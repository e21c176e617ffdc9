// Part of the API stand-in (ApiStandIn's configuration adds it): the configuration's "interstitial",
// a pre-launch interstitial (a dialog of type interstitial, subtype pre_launch: its title, text,
// logo and two buttons) with its window (start_at, end_at, seconds). The configuration carries none;
// only a test's own call (window) gives it one, and the same call with null takes it out again.
// Its buttons: "Discover" opens the news page's link (an external_link navigation) and closes the
// interstitial; "Not now" only closes it (its on_click names the close action).
package tv.molotov.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class InterstitialAnswers {
    // The window (start_at, end_at, in seconds) of the interstitial that the configuration carries, or null for none.
    private static volatile long[] window;

    private InterstitialAnswers() {
    }

    /** The configuration carries the interstitial from [startAt] to [endAt] (seconds), or none when [startAt] is null. */
    public static void window(Long startAt, Long endAt) {
        window = startAt == null ? null : new long[]{startAt, endAt};
    }

    /** The news page that the interstitial's first button links to. */
    public static String link(String baseUrl) {
        return baseUrl + "static/whats-new";
    }

    /** Adds the interstitial to [config], when a test gave it a window. */
    static void addTo(JsonObject config, String baseUrl) {
        long[] current = window;
        if (current == null) return;
        JsonObject logo = new JsonObject();
        logo.addProperty("url", baseUrl + "static/interstitial.png");
        JsonObject image = new JsonObject();
        image.add("large", logo);
        JsonObject images = new JsonObject();
        images.add("logo", image);
        JsonObject news = new JsonObject();
        news.addProperty("type", "navigation");
        news.addProperty("template", "external_link");
        news.addProperty("url", link(baseUrl));
        JsonObject close = new JsonObject();
        close.addProperty("type", "close");
        JsonObject actions = new JsonObject();
        actions.add("news", news);
        actions.add("close", close);
        JsonArray onClick = new JsonArray();
        onClick.add("news");
        onClick.add("close");
        JsonObject discover = new JsonObject();
        discover.addProperty("title", "Discover");
        discover.add("on_click", onClick);
        JsonObject later = new JsonObject();
        later.addProperty("title", "Not now");
        JsonArray closeOnly = new JsonArray();
        closeOnly.add("close");
        later.add("on_click", closeOnly);
        JsonArray buttons = new JsonArray();
        buttons.add(discover);
        buttons.add(later);
        JsonObject interaction = new JsonObject();
        interaction.add("buttons", buttons);
        interaction.add("actions", actions);
        JsonObject dialog = new JsonObject();
        dialog.addProperty("type", "interstitial");
        dialog.addProperty("subtype", "pre_launch");
        dialog.add("title_formatter", ApiStandIn.formatter("New: the live guide"));
        dialog.add("message_formatter", ApiStandIn.formatter("Every channel's programme, hour by hour"));
        dialog.add("image_bundle", images);
        dialog.add("interaction", interaction);
        JsonObject interstitial = new JsonObject();
        interstitial.add("pre_launch_interstitial", dialog);
        interstitial.addProperty("start_at", current[0]);
        interstitial.addProperty("end_at", current[1]);
        config.add("interstitial", interstitial);
    }
}
