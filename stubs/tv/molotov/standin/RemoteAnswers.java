// Part of the API stand-in (ApiStandIn): the lists that the phone player's side panel loads by the urls
// of the live overlay's show_remote and show_reverse_epg actions (PlayAnswers), on the live schedule
// (LiveAnswers'), in the section-map shape (the panel shows the first section). GET /v3.1/remote/on-air/{channel}:
// the programme on air of each channel of the account's bundle, from that channel on, each played by a
// tap (its channel's live asset, PlayAnswers). GET /v3.1/remote/reverse-epg/{channel}: the channel's
// earlier programmes, the latest first, each played by a tap (its episode's asset, EpisodeAnswers). The
// channel's live asset gets the previous_program action, which plays the programme of the hour before
// (the reverse guide's first); the phone player offers its reverse guide only then.
package tv.molotov.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;

final class RemoteAnswers {
    static final String ON_AIR = "/v3.1/remote/on-air/";
    static final String REVERSE_EPG = "/v3.1/remote/reverse-epg/";
    // How many earlier hours the reverse guide lists.
    private static final int HOURS = 3;

    private RemoteAnswers() {
    }

    static boolean serves(String method, String path) {
        return method.equals("GET") && (path.startsWith(ON_AIR) || path.startsWith(REVERSE_EPG));
    }

    /** The list that the path names, of the channel it names (one of [channels]), for the account whose bundle is [subscribed]; null for a channel the stand-in does not hold. */
    static JsonObject answer(String path, String[][] channels, String[] subscribed, LiveAnswers live, String baseUrl) {
        boolean onAir = path.startsWith(ON_AIR);
        String[] channel = ApiStandIn.row(channels, path.substring((onAir ? ON_AIR : REVERSE_EPG).length()));
        if (channel == null) return null;
        JsonArray items = new JsonArray();
        JsonObject tile;
        if (onAir) {
            int from = Arrays.asList(channels).indexOf(channel);
            for (int i = 0; i < channels.length; i++) {
                String id = channels[(from + i) % channels.length][0];
                if (ApiStandIn.holds(subscribed, id) && (tile = live.onAir(id, 0)) != null) items.add(played(tile, tile.getAsJsonObject("actions").getAsJsonObject("play")));
            }
        } else {
            for (int hours = 1; hours <= HOURS; hours++) if ((tile = live.onAir(channel[0], -hours)) != null) items.add(played(tile, replay(tile, baseUrl)));
        }
        JsonArray sections = new JsonArray();
        sections.add(HomeAnswers.section(0, onAir ? "on-air" : "reverse-epg", onAir ? "On air" : "Earlier on " + channel[1], "poster", "carousel", items));
        JsonObject answer = new JsonObject();
        answer.add("sections", sections);
        return answer;
    }

    /** Gives a channel's live [asset] (unless refused) the previous_program action: the programme of the hour before on [live]'s schedule. */
    static JsonObject previous(JsonObject asset, LiveAnswers live, String baseUrl) {
        if (asset.has("error")) return asset;
        JsonObject overlay = asset.getAsJsonObject("overlay");
        JsonObject tile = live.onAir(overlay.get("id").getAsString(), -1);
        if (tile != null) overlay.getAsJsonObject("actions").add("previous_program", replay(tile, baseUrl));
        return asset;
    }

    /** The action that plays a past broadcast's programme: its episode's asset. */
    private static JsonObject replay(JsonObject tile, String baseUrl) {
        JsonObject play = new JsonObject();
        play.addProperty("type", "play");
        play.addProperty("url", EpisodeAnswers.asset(tile.getAsJsonObject("video").get("episode_id").getAsString(), baseUrl));
        return play;
    }

    /** A programme's tile that [play] plays on a tap. */
    private static JsonObject played(JsonObject tile, JsonObject play) {
        tile.getAsJsonObject("actions").add("play", play);
        JsonArray onClick = new JsonArray();
        onClick.add("play");
        tile.add("on_click", onClick);
        return tile;
    }
}
