// Stand-in for the API's channel pages (part of the API stand-in, ApiStandIn calls it): GET
// /v2/channels/{id}, a channel's page built from the stand-in's channels and the programmes defined
// here, in the shapes the app's network models read: the channel, its programmes (a poster
// carousel), the other channels (a logo carousel, each with its broadcast of the hour and opening its own page) and what is on air (a
// live row: the channel's programme of the hour, which plays the channel's live asset). An unknown channel
// is a 404 (no answer). It also gives the home's channel items the navigation action that opens their page.
package tv.molotov.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class ChannelAnswers {
    private static final String PATH = "/v2/channels/";
    // Programmes: id, title, channel id.
    static final String[][] PROGRAMS = {
            {"801", "Morning Show", "1"}, {"802", "City Lights", "1"}, {"803", "Garden Club", "2"},
            {"804", "Weather Desk", "3"}, {"805", "World Report", "3"}, {"806", "Cartoon Time", "4"},
    };

    private ChannelAnswers() {
    }

    static boolean serves(String method, String path) {
        return method.equals("GET") && path.startsWith(PATH);
    }

    /** Adds to a channel item the action that opens its page, clicked first; its other actions stay. */
    static JsonObject openable(JsonObject channel, String baseUrl) {
        return opening(channel, "detail", "channel_detail", baseUrl + PATH.substring(1) + channel.get("id").getAsString());
    }

    /** Adds to an item, under [key], the navigation action of [template] on [url], clicked first; its other actions stay. */
    static JsonObject opening(JsonObject item, String key, String template, String url) {
        JsonObject action = new JsonObject();
        action.addProperty("type", "navigation");
        action.addProperty("template", template);
        action.addProperty("url", url);
        if (!item.has("actions")) item.add("actions", new JsonObject());
        item.getAsJsonObject("actions").add(key, action);
        JsonArray onClick = new JsonArray();
        onClick.add(key);
        item.add("on_click", onClick);
        return item;
    }

    /** The channel's page (id, title, colours: one of [channels]), or null for a channel the stand-in does not hold. */
    static JsonObject page(String path, String[][] channels, String baseUrl) {
        String id = path.substring(PATH.length());
        String[] channel = ApiStandIn.row(channels, id);
        if (channel == null) return null;

        JsonArray programs = new JsonArray();
        for (String[] program : PROGRAMS) if (program[2].equals(id)) programs.add(program(program, baseUrl));
        JsonArray others = new JsonArray();
        for (String[] other : channels) {
            if (other == channel) continue;
            JsonObject tile = TabAnswers.onAirTile(other, baseUrl);
            tile.add("video", RowsAnswers.onAir(other, baseUrl).get("video"));
            others.add(openable(tile, baseUrl));
        }
        JsonArray sections = new JsonArray();
        sections.add(HomeAnswers.section(0, "programs", "On " + channel[1], "poster", "carousel", programs));
        sections.add(HomeAnswers.section(0, "channels", "Other channels", "logo", "carousel", others));
        JsonObject onAir = RowsAnswers.onAir(channel, baseUrl);
        onAir.add("actions", PlayAnswers.playable(ApiStandIn.channel(channel, baseUrl), baseUrl).get("actions"));
        JsonArray live = new JsonArray();
        live.add(onAir);
        sections.add(HomeAnswers.section(0, "on-air", "On air", "live_channel", null, live));
        JsonObject answer = new JsonObject();
        answer.add("channel", ApiStandIn.channel(channel, baseUrl));
        answer.add("sections", sections);
        return answer;
    }

    /** A programme of the channel, with its poster. */
    private static JsonObject program(String[] program, String baseUrl) {
        JsonObject metadata = new JsonObject();
        metadata.addProperty("channel_id", program[2]);
        metadata.addProperty("program_id", program[0]);
        metadata.addProperty("episode_id", program[0] + "01");
        JsonObject url = new JsonObject();
        url.addProperty("url", baseUrl + "static/poster_" + program[0] + ".png");
        JsonObject picture = new JsonObject();
        for (String size : new String[]{"small", "medium", "large"}) picture.add(size, url);
        JsonObject images = new JsonObject();
        images.add("poster_with_channel", picture);
        JsonObject item = new JsonObject();
        item.addProperty("id", program[0]);
        item.addProperty("type", "program");
        item.addProperty("title", program[1]);
        item.addProperty("is_available", true);
        item.add("metadata", metadata);
        item.add("image_bundle", images);
        return DetailsAnswers.openable(item, baseUrl);
    }
}
