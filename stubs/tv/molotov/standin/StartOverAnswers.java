// Part of the API stand-in (ApiStandIn): starting a live programme over. A channel's live asset
// carries, in its overlay's actions, a play_start_over action whose url is the channel's start-over
// asset; a signed-in request for it is answered as the live asset is (the same channel, account and
// refusals), with the stream of the programme on the stand-in and, as the position to start at, the
// programme's start.
package tv.molotov.standin;

import com.google.gson.JsonObject;

final class StartOverAnswers {
    private static final String START_OVER_ASSET = "/v2/me/assets/start-over/";

    private StartOverAnswers() {
    }

    static boolean serves(String method, String path) {
        return method.equals("GET") && path.startsWith(START_OVER_ASSET);
    }

    /** Gives a live asset's overlay (of the channel [channelId]) its start-over action. */
    static void startable(JsonObject overlay, String channelId, String baseUrl) {
        JsonObject startOver = new JsonObject();
        startOver.addProperty("type", "play");
        startOver.addProperty("url", baseUrl + START_OVER_ASSET.substring(1) + channelId);
        JsonObject actions = new JsonObject();
        actions.add("play_start_over", startOver);
        overlay.add("actions", actions);
    }

    /** The channel's programme from its start, for the account whose bundle is [subscribed]; the live asset's refusals otherwise. */
    static JsonObject answer(String path, String[][] channels, String[] subscribed, String accountId, String baseUrl) {
        String id = path.substring(START_OVER_ASSET.length());
        JsonObject asset = PlayAnswers.liveAsset(PlayAnswers.LIVE_ASSET + id, channels, subscribed, accountId, baseUrl);
        if (asset.has("error")) return asset;
        asset.getAsJsonObject("stream").addProperty("url", baseUrl + "streams/" + id + "/start-over.mpd");
        asset.getAsJsonObject("config").add("position", asset.getAsJsonObject("overlay").getAsJsonObject("video").get("start_at"));
        return asset;
    }
}
