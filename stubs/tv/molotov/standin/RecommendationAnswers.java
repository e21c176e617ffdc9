// Part of the API stand-in (ApiStandIn): the TV launcher's recommendations (GET /v4/shelfs/android; DELETE of one),
// which the app's recommendation work fetches and publishes as the TV home screen's channels and
// its "watch next" row. Three channels by slug: "featured" (the programmes still available),
// "bookmarks" (the account's recordings, ProgramsAnswers' state) and "watch_next" (the live channel
// last played, read from the requests the stand-in has answered: its live asset, PlayAnswers').
package tv.molotov.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Set;

final class RecommendationAnswers {
    private static final String LIVE_ASSET = "GET /v2/me/assets/live/";
    private static final String SHELF = "/v4/shelfs/android/";

    private RecommendationAnswers() {
    }

    static boolean serves(String method, String path) {
        return method.equals("GET") && path.equals("/v4/shelfs/android") || method.equals("DELETE") && path.startsWith(SHELF);
    }

    /**
     * The page for an account with these [recordings], after these [requests]; [channels]: id, title, colours.
     * A DELETE of a programme's delete_url adds it to [removed], which the featured channel leaves out.
     */
    static JsonObject answer(String method, String path, Set<String> removed, Set<String> recordings, List<String> requests, String[][] channels, String baseUrl) {
        if (method.equals("DELETE")) {
            removed.add(path.substring(SHELF.length()));
            return new JsonObject();
        }
        JsonArray featured = new JsonArray();
        JsonArray bookmarks = new JsonArray();
        for (String[] program : ProgramsAnswers.PROGRAMS) {
            JsonObject item = item(program[0], program[1], program[3].equals("movies"), "type=program&id=" + program[0] + "&channel_id=" + program[2], baseUrl);
            if (program[4].equals("1") && !removed.contains(program[0])) featured.add(item);
            if (recordings.contains(program[0])) bookmarks.add(item);
        }
        JsonArray watchNext = new JsonArray();
        String played = played(requests);
        for (String[] channel : channels) {
            if (channel[0].equals(played)) watchNext.add(item("live-" + channel[0], channel[1], true, "type=action&id=play&video_type=channel&video_id=" + channel[0], baseUrl));
        }
        JsonObject shelves = new JsonObject();
        shelves.add("featured", channel("featured", "Featured", featured));
        shelves.add("bookmarks", channel("bookmarks", "My recordings", bookmarks));
        shelves.add("watch_next", channel("watch_next", "Continue watching", watchNext));
        JsonObject page = new JsonObject();
        page.add("recommendations", shelves);
        page.addProperty("version", 1);
        return page;
    }

    /** The id of the live channel last played (its live asset answered), or null. */
    static String played(List<String> requests) {
        String played = null;
        for (String request : requests) {
            if (request.startsWith(LIVE_ASSET) && request.endsWith(" -> 200")) played = request.substring(LIVE_ASSET.length(), request.indexOf(' ', LIVE_ASSET.length()));
        }
        return played;
    }

    private static JsonObject channel(String slug, String title, JsonArray items) {
        JsonObject channel = new JsonObject();
        channel.addProperty("slug", slug);
        channel.addProperty("title", title);
        channel.add("items", items);
        return channel;
    }

    private static JsonObject item(String id, String title, boolean movie, String link, String baseUrl) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("title", title);
        item.addProperty("description", title + ", on the stand-in");
        item.addProperty("image_url", baseUrl + "static/recommendation_" + id + ".png");
        item.addProperty("deeplink", "molotov://deeplink?" + link);
        item.addProperty("delete_url", baseUrl + SHELF.substring(1) + id);
        item.addProperty("is_mono_episode", movie);
        item.addProperty("duration", 3600);
        return item;
    }
}
