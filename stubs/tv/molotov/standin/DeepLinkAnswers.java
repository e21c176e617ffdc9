// Part of the API stand-in (ApiStandIn): the resolution of the app's deep links. POST
// /v2/deeplinks/actions takes the link ({"url": "molotov://deeplink?..."}) and answers the actions
// that its query names, in the legacy action shape: a page link (type=page, id, an optional section)
// navigates to that page (the page's name, which the app's deep link helper reads); a programme link
// (type=program, id, channel_id) opens the programme's page (DetailsAnswers); a play link (type=action,
// id=play, video_type=channel, video_id) plays the channel live (its asset: PlayAnswers). A link of
// another kind, another scheme, or a channel the stand-in does not hold gets the API's error shape (404).
package tv.molotov.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class DeepLinkAnswers {
    private static final String PATH = "/v2/deeplinks/actions";
    private static final String LINK = "molotov://deeplink?";

    private DeepLinkAnswers() {
    }

    static boolean serves(String method, String path) {
        return method.equals("POST") && path.equals(PATH);
    }

    /** The actions of the link that the body holds; [channels]: id, title, colours. */
    static JsonElement answer(String body, String[][] channels, String baseUrl) {
        JsonElement url = JsonParser.parseString(body.isEmpty() ? "{}" : body).getAsJsonObject().get("url");
        if (url == null || url.isJsonNull() || !url.getAsString().startsWith(LINK)) return unknown(body);
        String query = url.getAsString().substring(LINK.length());
        String type = String.valueOf(ApiStandIn.param(query, "type"));
        String id = ApiStandIn.param(query, "id");
        JsonObject action = new JsonObject();
        if (type.equals("page") && id != null) {
            action.addProperty("type", "navigation");
            action.addProperty("page", id);
            String section = ApiStandIn.param(query, "section");
            if (section != null) action.addProperty("section", section);
        } else if (type.equals("program") && id != null) {
            action.addProperty("type", "navigation");
            action.addProperty("template", "program_detail");
            action.addProperty("url", baseUrl + "v2/programs/" + id);
        } else if (type.equals("action") && "play".equals(id) && "channel".equals(ApiStandIn.param(query, "video_type")) && ApiStandIn.row(channels, ApiStandIn.param(query, "video_id")) != null) {
            action.addProperty("type", "play");
            action.addProperty("url", baseUrl + PlayAnswers.LIVE_ASSET.substring(1) + ApiStandIn.param(query, "video_id"));
        } else {
            return unknown(url.getAsString());
        }
        JsonArray actions = new JsonArray();
        actions.add(action);
        return actions;
    }

    private static JsonObject unknown(String link) {
        return ApiStandIn.error(404, "No deep link resolves " + link, "This link can't be opened");
    }
}
