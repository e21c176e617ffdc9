// Part of the API stand-in (ApiStandIn): the adult programme of ParentalAnswers played in the player.
// Its asset is the programme live on its channel (no seeking), with the video session that the player
// pings. While the account's session is locked, each ping or event answers with the PIN input (in
// ParentalAnswers' shape), whose button sends the PIN to the session's pin url. That PIN is checked
// against the one the account saved: the right one unlocks the session and closes the PIN screen, a
// wrong one gets the API's error shape (403). Asking for the asset again starts a locked session.
package tv.molotov.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class PinAnswers {
    private static final String ASSET = "/v2/me/assets/programs/" + ParentalAnswers.PROGRAM[0];
    private static final String SESSION = "/v2/me/video-sessions/" + ParentalAnswers.PROGRAM[0];
    // The accounts (the stand-in's base URL and the account id) whose session is unlocked.
    private static final Set<String> UNLOCKED = ConcurrentHashMap.newKeySet();

    private PinAnswers() {
    }

    /** Whether the request is one of these answers': the asset, a session's ping or event, its PIN. */
    static boolean serves(String method, String path) {
        return method.equals("GET") && path.equals(ASSET)
                || method.equals("POST") && (path.equals(SESSION) || path.equals(SESSION + "/pin"));
    }

    /** The answer for the account (its id) whose bundle is [subscribed], among [channels]. */
    static JsonObject answer(String path, String body, String[][] channels, String[] subscribed, String accountId, String baseUrl) {
        String account = baseUrl + accountId;
        String session = baseUrl + SESSION.substring(1);
        String pin = ParentalAnswers.pin(account);
        if (path.equals(ASSET)) {
            UNLOCKED.remove(account);
            JsonObject asset = PlayAnswers.liveAsset(PlayAnswers.LIVE_ASSET + ParentalAnswers.PROGRAM[3], channels, subscribed, accountId, baseUrl);
            if (asset.has("error")) return asset;
            JsonObject overlay = asset.getAsJsonObject("overlay");
            overlay.addProperty("title", ParentalAnswers.PROGRAM[1]);
            overlay.getAsJsonObject("title_formatter").addProperty("format", ParentalAnswers.PROGRAM[1]);
            JsonObject video = overlay.getAsJsonObject("video");
            video.getAsJsonObject("asset_rights").addProperty("seek", false);
            // The live position the player reports starts at the programme's start (seconds).
            asset.getAsJsonObject("stream").getAsJsonObject("url_params").add("vbegin", video.get("start_at"));
            JsonObject tracker = new JsonObject();
            tracker.addProperty("url", session);
            tracker.addProperty("interval", 1);
            asset.add("video_tracker", tracker);
            return asset;
        }
        if (path.equals(SESSION + "/pin")) {
            JsonObject request = body.isEmpty() ? new JsonObject() : new Gson().fromJson(body, JsonObject.class);
            boolean right = pin != null && request.has("pin_code") && pin.equals(request.get("pin_code").getAsString());
            if (!right) return ApiStandIn.error(403, "Wrong PIN code", "Wrong PIN code");
            UNLOCKED.add(account);
            return ParentalAnswers.actions(ParentalAnswers.action("close_parental_control", null, null, null));
        }
        return UNLOCKED.contains(account) ? new JsonObject() : ParentalAnswers.actions(ParentalAnswers.pinInput(session + "/pin", pin != null));
    }
}
