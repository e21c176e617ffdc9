// Part of the API stand-in (ApiStandIn): the pages of the home menu's Live and Channels entries (the
// top menu: ui/tv/home/CustomLiveGridFragment and CustomChannelsFragment). GET /v2/me/whats-up/live:
// the live page (a page and its one section), the channels of the account's bundle, each titled with
// its programme on air (HomeAnswers' programmes; its video the channel's hour, which the live socket,
// LiveAnswers, updates) and played by a tap (PlayAnswers). GET /v2/me/remote
// (the configuration's "remote" link, which the app keeps as its channel list): the channels page in
// the section-map shape, one grid section of every channel (its video naming it), each opening its page (ChannelAnswers).
package tv.molotov.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class TabAnswers {
    static final String LIVE = "/v2/me/whats-up/live";
    static final String CHANNEL_LIST = "/v2/me/remote";

    private TabAnswers() {
    }

    static boolean serves(String method, String path) {
        return method.equals("GET") && (path.equals(LIVE) || path.equals(CHANNEL_LIST));
    }

    /** The page that the path names, for the account whose bundle is [subscribed] (id, title, then its channel ids). */
    static JsonObject answer(String path, String[][] channels, String[] subscribed, String baseUrl) {
        JsonArray items = new JsonArray();
        JsonObject answer = new JsonObject();
        if (path.equals(LIVE)) {
            for (String[] channel : channels) {
                if (!ApiStandIn.holds(subscribed, channel[0])) continue;
                // The channel's broadcast of the hour, which the live socket's updates replace (matched by channel).
                JsonObject tile = onAirNow(tile(channel, onAir(channel), baseUrl));
                tile.getAsJsonObject("video").addProperty("channel_id", channel[0]);
                tile.getAsJsonObject("video").addProperty("program_id", firstProgram(channel)[0]);
                items.add(PlayAnswers.playable(tile, baseUrl));
            }
            answer.add("page", page("live", "Live"));
            answer.add("section", HomeAnswers.section(0, "live", "On air", "live_channel", "grid", items));
            return answer;
        }
        for (String[] channel : channels) {
            JsonObject tile = onAirTile(channel, baseUrl);
            tile.getAsJsonObject("video").addProperty("channel_id", channel[0]);
            items.add(ChannelAnswers.openable(tile, baseUrl));
        }
        JsonArray sections = new JsonArray();
        sections.add(HomeAnswers.section(0, "channels", "All channels", "logo", "grid", items));
        answer.add("page", page("channels", "Channels"));
        answer.add("sections", sections);
        return answer;
    }

    /** The title of the channel's first programme, or the channel's own. */
    private static String onAir(String[] channel) {
        String[] program = firstProgram(channel);
        return program != null ? program[1] : channel[1];
    }

    /** The channel's first programme (HomeAnswers'), or null. */
    private static String[] firstProgram(String[] channel) {
        for (String[] program : HomeAnswers.PROGRAMS) if (program[2].equals(channel[0])) return program;
        return null;
    }

    private static JsonObject tile(String[] channel, String title, String baseUrl) {
        JsonObject tile = ApiStandIn.channel(channel, baseUrl);
        tile.addProperty("title", title);
        return tile;
    }

    /** A channel's logo tile with its programme on air as its subtitle (the channel list's, the continue watching page's). */
    static JsonObject onAirTile(String[] channel, String baseUrl) {
        JsonObject tile = onAirNow(tile(channel, channel[1], baseUrl));
        tile.add("subtitle_formatter", ApiStandIn.formatter(onAir(channel)));
        return tile;
    }

    /** Gives a channel tile its programme on air: the hour that holds now (seconds), which a logo tile shows as its progress. */
    private static JsonObject onAirNow(JsonObject tile) {
        long start = java.time.Instant.now().getEpochSecond() / 3600 * 3600;
        JsonObject video = new JsonObject();
        video.addProperty("start_at", start);
        video.addProperty("end_at", start + 3600);
        tile.add("video", video);
        return tile;
    }

    private static JsonObject page(String slug, String title) {
        JsonObject page = new JsonObject();
        page.addProperty("slug", slug);
        page.addProperty("title", title);
        return page;
    }
}
