// Part of the API stand-in (ApiStandIn): what playing needs. The home's channel tiles get a play
// action whose url is the channel's live asset, and a signed-in request for that asset is answered
// from the path's channel and the session's account: the channel's live programme (the hour around
// now, with its cast action: the same asset, which the player hands to a cast device that connects, and its
// show_remote and show_reverse_epg actions: the lists of RemoteAnswers, which the phone player's side panel loads), its
// stream on the stand-in, the stream's DRM asset and the tracking parameters. A channel
// that the account's bundle does not hold is refused with the API's error shape (403); an unknown
// channel gets 404. The asset that the play action's url answers names the channel's programme of the
// hour on the live schedule (LiveAnswers'), which can be a favourite: the favourite right, the
// programme's favourite actions and the account's state of it (ProgramsAnswers').
package tv.molotov.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.Set;

final class PlayAnswers {
    static final String LIVE_ASSET = "/v2/me/assets/live/";
    private static final long HOUR = 3600L;

    private PlayAnswers() {
    }

    /** Whether the path is one of these answers'. */
    static boolean handles(String path) {
        return path.startsWith(LIVE_ASSET);
    }

    /** A channel tile of the home with its play action: a click plays the channel live. */
    static JsonObject playable(JsonObject channel, String baseUrl) {
        JsonObject play = new JsonObject();
        play.addProperty("type", "play");
        play.addProperty("url", baseUrl + LIVE_ASSET.substring(1) + channel.get("id").getAsString());
        JsonObject actions = new JsonObject();
        actions.add("play", play);
        JsonArray onClick = new JsonArray();
        onClick.add("play");
        channel.add("actions", actions);
        channel.add("on_click", onClick);
        return channel;
    }

    /**
     * The live asset of the channel the path names (one of [channels]: id, title, colours), for
     * the account (its id) whose bundle is [subscribed] (id, title, then its channel ids).
     */
    static JsonObject liveAsset(String path, String[][] channels, String[] subscribed, String accountId, String baseUrl) {
        String id = path.substring(LIVE_ASSET.length());
        String[] channel = ApiStandIn.row(channels, id);
        if (channel == null) return ApiStandIn.error(404, "No channel " + id, "This channel is not available");
        if (!ApiStandIn.holds(subscribed, id)) return ApiStandIn.error(403, "Channel " + id + " is not in the account's offer", "This channel is not part of your offer");

        long start = Instant.now().getEpochSecond() / HOUR * HOUR;
        JsonObject rights = new JsonObject();
        rights.addProperty("start_over", true);
        rights.addProperty("seek", true);
        JsonObject video = new JsonObject();
        video.addProperty("type", "live");
        video.addProperty("id", "live-" + id + "-" + start);
        video.addProperty("channel_id", id);
        video.addProperty("program_id", "live-" + id);
        video.addProperty("episode_id", "live-" + id + "-" + start);
        video.addProperty("start_at", start);
        video.addProperty("end_at", start + HOUR);
        video.addProperty("duration", HOUR);
        video.add("asset_rights", rights);
        JsonObject overlay = new JsonObject();
        overlay.addProperty("type", "channel");
        overlay.addProperty("id", id);
        overlay.addProperty("title", channel[1]);
        JsonObject titleFormatter = new JsonObject();
        titleFormatter.addProperty("format", channel[1]);
        overlay.add("title_formatter", titleFormatter);
        overlay.add("video", video);
        StartOverAnswers.startable(overlay, id, baseUrl);
        JsonObject cast = new JsonObject();
        cast.addProperty("type", "play");
        cast.addProperty("url", baseUrl + LIVE_ASSET.substring(1) + id);
        overlay.getAsJsonObject("actions").add("cast", cast);
        for (String[] list : new String[][]{{"show_remote", RemoteAnswers.ON_AIR}, {"show_reverse_epg", RemoteAnswers.REVERSE_EPG}}) {
            JsonObject programs = new JsonObject();
            programs.addProperty("url", baseUrl + list[1].substring(1) + id);
            overlay.getAsJsonObject("actions").add(list[0], programs);
        }
        OverlayAnswers.tracks(overlay);

        JsonObject params = new JsonObject();
        params.addProperty("user", accountId);
        JsonObject stream = new JsonObject();
        stream.addProperty("video_type", "live");
        stream.addProperty("video_format", "dash");
        stream.addProperty("url", baseUrl + "streams/" + id + "/live.mpd");
        stream.add("url_params", params);

        JsonObject drm = new JsonObject();
        drm.addProperty("provider", "stand-in");
        drm.addProperty("scheme", "widevine");
        drm.addProperty("license_url", baseUrl + "drm/license");
        drm.addProperty("asset_id", "live-" + id);
        drm.addProperty("user_id", accountId);
        drm.addProperty("expires_at", start + HOUR);

        JsonObject estat = new JsonObject();
        estat.addProperty("level1", channel[1]);
        estat.addProperty("streamDuration", String.valueOf(HOUR));
        JsonObject tracking = new JsonObject();
        tracking.add("estat", estat);

        JsonObject config = new JsonObject();
        config.addProperty("position", 0);
        JsonObject asset = new JsonObject();
        asset.addProperty("type", "live");
        asset.add("overlay", overlay);
        asset.add("stream", stream);
        asset.add("config", config);
        asset.add("drm", drm);
        asset.add("tracking", tracking);
        ShortcutAnswers.tracked(asset, id);
        return asset;
    }

    /**
     * Gives a channel's live [asset] (unless refused) its programme of the hour on [live]'s schedule, which can be a
     * favourite: the right, the programme's favourite actions and its state among the account's [favorites].
     */
    static JsonObject scheduled(JsonObject asset, LiveAnswers live, Set<String> favorites) {
        if (asset.has("error")) return asset;
        JsonObject overlay = asset.getAsJsonObject("overlay");
        JsonObject tile = live.onAir(overlay.get("id").getAsString(), 0);
        if (tile == null) return asset;
        String program = tile.getAsJsonObject("video").get("program_id").getAsString();
        JsonObject video = overlay.getAsJsonObject("video");
        video.addProperty("program_id", program);
        video.getAsJsonObject("asset_rights").addProperty("favorite", true);
        ProgramsAnswers.favoriteActions(ProgramsAnswers.userState(overlay, favorites.contains(program)), program);
        return asset;
    }
}
