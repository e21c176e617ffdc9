// Part of the API stand-in (ApiStandIn): the continue watching page (GET /v2/me/continue-watching, the
// app's continue watching link and launcher shortcut), a page and its one section in the shape the app's
// section pages read: the live channel last played (RecommendationAnswers reads it from the requests
// answered), its programme on air as the channel list shows it (TabAnswers), played again by a tap
// (PlayAnswers); none before a channel is played.
package tv.molotov.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class ContinueWatchingAnswers {
    private ContinueWatchingAnswers() {
    }

    static boolean serves(String method, String path) {
        return method.equals("GET") && path.equals("/v2/me/continue-watching");
    }

    /** The page after these [requests]; [channels]: id, title, colours. */
    static JsonObject answer(List<String> requests, String[][] channels, String baseUrl) {
        String played = RecommendationAnswers.played(requests);
        JsonArray items = new JsonArray();
        for (String[] channel : channels) {
            if (channel[0].equals(played)) items.add(PlayAnswers.playable(TabAnswers.onAirTile(channel, baseUrl), baseUrl));
        }
        JsonObject page = new JsonObject();
        page.addProperty("slug", "continue_watching");
        page.addProperty("title", "Continue watching");
        JsonObject answer = new JsonObject();
        answer.add("page", page);
        answer.add("section", HomeAnswers.section(0, "continue_watching", "Continue watching", "logo", null, items));
        return answer;
    }
}
