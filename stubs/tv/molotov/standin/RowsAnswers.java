// Stand-in for the API's catalog pages (part of the API stand-in, ApiStandIn calls it): a TV bundle's
// page, GET /v3/catalog/bundles/{id}, built from the stand-in's channels and bundles in the shapes the
// app's network models read. Its sections are the row kinds the catalog page shows: the bundle's
// channels (logo carousel), every channel (logo grid), the categories (banner_4), the same as tags,
// the last episode of each of the bundle's channels (episode: a resume row; landscape: a landscape
// row), what is on air on the bundle's channels (live_channel: each channel's programme of the hour, a
// broadcast) and the other bundles as product options (banner_product). An unknown bundle is a 404.
package tv.molotov.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;

final class RowsAnswers {
    private static final String PATH = "/v3/catalog/bundles/";
    // Categories: slug and title.
    private static final String[][] CATEGORIES = {{"movies", "Movies"}, {"series", "Series"}, {"news", "News"}};
    private static final long HOUR = 3600L;

    private RowsAnswers() {
    }

    static boolean serves(String method, String path) {
        return method.equals("GET") && path.startsWith(PATH);
    }

    /** The bundle's page, or null for a bundle the stand-in does not hold. */
    static JsonObject page(String path, String[][] channels, String[][] bundles, String baseUrl) {
        String id = path.substring(PATH.length());
        String[] bundle = ApiStandIn.row(bundles, id);
        if (bundle == null) return null;

        JsonArray own = new JsonArray();
        JsonArray all = new JsonArray();
        JsonArray episodes = new JsonArray();
        JsonArray replays = new JsonArray();
        JsonArray onAir = new JsonArray();
        for (String[] channel : channels) {
            for (int i = 2; i < bundle.length; i++) {
                if (!bundle[i].equals(channel[0])) continue;
                own.add(channel(channel, baseUrl));
                episodes.add(episode(channel, "snapshot", baseUrl));
                replays.add(episode(channel, "landscape", baseUrl));
                onAir.add(onAir(channel, baseUrl));
            }
            all.add(channel(channel, baseUrl));
        }
        JsonArray categories = new JsonArray();
        JsonArray tags = new JsonArray();
        for (String[] category : CATEGORIES) {
            categories.add(item(category[0], "banner_4_phone", "medium", baseUrl + "static/" + category[0] + ".png", null));
            tags.add(item(category[0], null, null, null, category[1]));
        }
        JsonArray options = new JsonArray();
        for (String[] other : bundles) {
            if (other == bundle) continue;
            JsonObject option = item(other[0], "logo", "small", baseUrl + "static/bundle_" + other[0] + ".png", null);
            JsonObject metadata = new JsonObject();
            metadata.addProperty("product_name", other[1]);
            option.add("metadata", metadata);
            options.add(option);
        }

        JsonArray sections = new JsonArray();
        sections.add(HomeAnswers.section(0, "channels", "Channels", "logo", "carousel", own));
        sections.add(HomeAnswers.section(0, "all-channels", "All channels", "logo", "grid", all));
        sections.add(HomeAnswers.section(0, "categories", "Categories", "banner_4", null, categories));
        sections.add(HomeAnswers.section(0, "tags", "Tags", "tag", null, tags));
        sections.add(HomeAnswers.section(0, "latest", "Latest episodes", "episode", null, episodes));
        sections.add(HomeAnswers.section(0, "replays", "Replays", "landscape", null, replays));
        sections.add(HomeAnswers.section(0, "on-air", "On air", "live_channel", null, onAir));
        if (options.size() > 0) sections.add(HomeAnswers.section(0, "options", "Options", "banner_product", null, options));
        JsonObject page = new JsonObject();
        page.addProperty("page_title", bundle[1]);
        page.addProperty("slug", "bundle-" + bundle[0]);
        JsonObject answer = new JsonObject();
        answer.add("page", page);
        answer.add("sections", sections);
        return answer;
    }

    private static JsonObject channel(String[] channel, String baseUrl) {
        JsonObject item = item(channel[0], "logo_dark", "small", baseUrl + "static/channel_" + channel[0] + ".png", channel[1]);
        item.addProperty("type", "channel");
        return item;
    }

    /** The last episode shown on a channel: its picture under the given key, and the ids an episode carries. */
    private static JsonObject episode(String[] channel, String imageKey, String baseUrl) {
        JsonObject item = item(channel[0] + "01", imageKey, "medium", baseUrl + "static/episode_" + channel[0] + ".png", null);
        item.addProperty("title", "Tonight on " + channel[1]);
        JsonObject metadata = new JsonObject();
        metadata.addProperty("channel_id", channel[0]);
        metadata.addProperty("program_id", channel[0] + "0");
        metadata.addProperty("episode_id", channel[0] + "01");
        item.add("metadata", metadata);
        return item;
    }

    /** The channel's programme of the hour (as the channel's live asset gives it): a unique programme, broadcast now. */
    static JsonObject onAir(String[] channel, String baseUrl) {
        long start = Instant.now().getEpochSecond() / HOUR * HOUR;
        JsonObject item = item("live-" + channel[0] + "-" + start, "poster_with_channel", "medium", baseUrl + "static/live_" + channel[0] + ".png", null);
        item.addProperty("title", "Now on " + channel[1]);
        item.addProperty("description", "The programme of the hour on " + channel[1]);
        item.addProperty("is_unique", true);
        JsonObject metadata = new JsonObject();
        metadata.addProperty("channel_id", channel[0]);
        metadata.addProperty("program_id", "live-" + channel[0]);
        metadata.addProperty("episode_id", "live-" + channel[0] + "-" + start);
        item.add("metadata", metadata);
        JsonObject video = new JsonObject();
        video.addProperty("type", "broadcast");
        video.addProperty("id", "live-" + channel[0] + "-" + start);
        video.addProperty("channel_id", channel[0]);
        video.addProperty("program_id", "live-" + channel[0]);
        video.addProperty("episode_id", "live-" + channel[0] + "-" + start);
        video.addProperty("start_at", start);
        video.addProperty("end_at", start + HOUR);
        video.addProperty("duration", HOUR);
        item.add("video", video);
        return item;
    }

    /** An item with its id, an image under the given key and size, and a title, each when given. */
    private static JsonObject item(String id, String imageKey, String size, String imageUrl, String title) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        if (imageKey != null) {
            JsonObject url = new JsonObject();
            url.addProperty("url", imageUrl);
            JsonObject image = new JsonObject();
            image.add(size, url);
            JsonObject images = new JsonObject();
            images.add(imageKey, image);
            item.add("image_bundle", images);
        }
        if (title != null) {
            JsonObject formatter = new JsonObject();
            formatter.addProperty("format", title);
            item.add("title_formatter", formatter);
        }
        return item;
    }
}
