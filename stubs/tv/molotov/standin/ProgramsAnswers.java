// Stand-in for the API's "my programs" endpoints (part of the API stand-in, ApiStandIn calls it):
// each account's favourite programs and recordings, held as state. The favourites page
// (GET /v1/me/my-favorites) and the recordings home (GET /v3|v4/me/bookmarks/sections, and a
// category's recordings) are built from that state in the shapes the app's network models read;
// a favourite is added (POST) or removed (DELETE) at /v3/me/favorites/programs/{id}, the URL that
// each program's favourite actions carry, and the next load shows the change. Each program carries the
// account's favourite state, its video (its first episode's broadcast, recordable: the app matches the
// account's recordings on it) and the action that opens its page (DetailsAnswers, which holds these programs).
package tv.molotov.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class ProgramsAnswers {
    // Programs: id, title, channel id, category slug, available ("0" once its rights are gone).
    static final String[][] PROGRAMS = {
            {"501", "Ocean Worlds", "1", "movies", "1"},
            {"502", "The Night Desk", "3", "news", "1"},
            {"503", "Old Harbour", "2", "series", "0"},
            {"504", "Little Explorers", "4", "series", "1"},
    };
    // What a new account holds: its favourites, then its recordings.
    private static final String[] FIRST_FAVORITES = {"501", "503"};
    private static final String[] FIRST_RECORDINGS = {"502", "504"};
    static final int STORAGE_HOURS = 100;
    private static final String FAVORITE_PATH = "/v3/me/favorites/programs/";

    private final Map<String, Set<String>> favorites = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> recordings = new ConcurrentHashMap<>();

    static boolean serves(String path) {
        return path.equals("/v1/me/my-favorites") || path.matches("/v[34]/me/bookmarks/sections")
                || path.startsWith("/v4/me/bookmarks/categories/") || path.startsWith(FAVORITE_PATH);
    }

    /** The answer for an account, or null for a path or method this stand-in has no answer for. */
    JsonObject answer(String method, String path, String accountId, String baseUrl) {
        Set<String> favorites = favorites(accountId);
        Set<String> recordings = recordings(accountId);
        if (path.startsWith(FAVORITE_PATH)) {
            String id = path.substring(FAVORITE_PATH.length());
            if (program(id) == null) return null;
            if (method.equals("POST")) favorites.add(id);
            else if (method.equals("DELETE")) favorites.remove(id);
            else return null;
            JsonObject done = new JsonObject();
            done.add("execute_actions", new JsonArray());
            return done;
        }
        if (!method.equals("GET")) return null;
        if (path.equals("/v1/me/my-favorites")) {
            JsonObject page = page("My favourites", "my-favorites");
            if (favorites.isEmpty()) {
                page.add("empty_view", emptyView("No favourites yet", "Add a programme to find it here", baseUrl));
            } else {
                page.add("sections", sections(section("favorites", "Favourites", favorites, favorites, baseUrl)));
            }
            return page;
        }
        if (path.startsWith("/v4/me/bookmarks/categories/")) {
            String category = path.substring(path.lastIndexOf('/') + 1);
            Set<String> inCategory = new LinkedHashSet<>();
            for (String id : recordings) if (program(id)[3].equals(category)) inCategory.add(id);
            JsonObject page = page(category, category);
            page.add("sections", sections(section("bookmarks", category, inCategory, favorites, baseUrl)));
            return page;
        }
        JsonObject home = page("My recordings", "bookmarks");
        if (recordings.isEmpty()) {
            home.add("empty_view", emptyView("No recordings yet", "Record a programme to find it here", baseUrl));
            return home;
        }
        JsonArray gaugeItems = new JsonArray();
        gaugeItems.add(gauge(recordings));
        JsonObject gaugeSection = new JsonObject();
        gaugeSection.addProperty("group_index", 1);
        gaugeSection.addProperty("slug", "bookmarks-gauge");
        gaugeSection.add("items", gaugeItems);
        JsonArray sections = sections(section("bookmarks", "Latest recordings", recordings, favorites, baseUrl));
        sections.add(gaugeSection);
        home.add("sections", sections);
        return home;
    }

    /** The storage gauge of an account's [recordings] (the programme picks show it too: PickAnswers). */
    static JsonObject gauge(Set<String> recordings) {
        JsonObject gauge = new JsonObject();
        gauge.addProperty("type", "bookmarks_gauge");
        gauge.addProperty("title", "Storage");
        gauge.addProperty("subtitle", recordings.size() + " of " + STORAGE_HOURS + " hours used");
        gauge.addProperty("ratio", recordings.size() / (float) STORAGE_HOURS);
        return gauge;
    }

    /** An account's favourite programs (the detail pages read them too). */
    Set<String> favorites(String accountId) {
        return favorites.computeIfAbsent(accountId, id -> new LinkedHashSet<>(List.of(FIRST_FAVORITES)));
    }

    /** An account's recorded programs (the programme pages' record button changes them: RecordAnswers). */
    Set<String> recordings(String accountId) {
        return recordings.computeIfAbsent(accountId, id -> new LinkedHashSet<>(List.of(FIRST_RECORDINGS)));
    }

    /** One of these programs, or of the programme pages' (DetailsAnswers.HELD: available, no category). */
    private static String[] program(String id) {
        for (String[] program : PROGRAMS) if (program[0].equals(id)) return program;
        for (String[][] held : DetailsAnswers.HELD) for (String[] program : held) if (program[0].equals(id)) return new String[]{program[0], program[1], program[2], "", "1"};
        return null;
    }

    private static JsonObject page(String title, String slug) {
        JsonObject page = new JsonObject();
        page.addProperty("page_title", title);
        page.addProperty("slug", slug);
        JsonObject answer = new JsonObject();
        answer.add("page", page);
        return answer;
    }

    private static JsonArray sections(JsonObject section) {
        JsonArray sections = new JsonArray();
        sections.add(section);
        return sections;
    }

    /** A poster section of the given programs, each with its favourite action (add or remove). */
    private static JsonObject section(String slug, String title, Set<String> ids, Set<String> favorites, String baseUrl) {
        JsonArray items = new JsonArray();
        for (String id : ids) items.add(item(program(id), favorites.contains(id), baseUrl));
        JsonObject context = new JsonObject();
        for (String flag : new String[]{"collapsed", "is_bookmark", "is_catchup", "is_channel", "is_continue_watching",
                "is_download", "is_follow", "is_live", "is_recommend", "is_replay", "is_vod"}) {
            context.addProperty(flag, flag.equals("is_bookmark") && slug.equals("bookmarks"));
        }
        context.addProperty("display_type", "poster");
        JsonObject section = new JsonObject();
        section.addProperty("group_index", 0);
        section.addProperty("slug", slug);
        section.addProperty("title", title);
        section.add("context", context);
        section.add("items", items);
        return section;
    }

    private static JsonObject item(String[] program, boolean favorite, String baseUrl) {
        JsonObject metadata = new JsonObject();
        metadata.addProperty("channel_id", program[2]);
        metadata.addProperty("program_id", program[0]);
        metadata.addProperty("episode_id", program[0] + "01");
        JsonObject size = new JsonObject();
        size.addProperty("url", baseUrl + "static/poster_" + program[0] + ".png");
        JsonObject poster = new JsonObject();
        for (String key : new String[]{"small", "medium", "large"}) poster.add(key, size);
        JsonObject images = new JsonObject();
        images.add("poster_with_channel", poster);
        // Its video (the broadcast of its first episode, recordable: the user's recordings are matched on it).
        JsonObject video = metadata.deepCopy();
        video.addProperty("id", program[0] + "01");
        video.addProperty("type", "broadcast");
        RecordAnswers.recordable(video);
        // Its channel's live stream, which the app casts too, and can't seek.
        video.getAsJsonObject("asset_rights").addProperty("cast", true);
        video.getAsJsonObject("asset_rights").addProperty("seek", false);
        JsonObject item = new JsonObject();
        item.addProperty("id", program[0]);
        item.addProperty("type", "program");
        item.addProperty("title", program[1]);
        item.addProperty("is_available", program[4].equals("1"));
        item.add("metadata", metadata);
        item.add("video", video);
        item.add("image_bundle", images);
        // A tap opens its page (DetailsAnswers).
        return DetailsAnswers.openable(userState(favoriteAction(item, program[0], favorite), favorite), baseUrl);
    }

    /** Gives an item the account's state of it: [favorite], whether it is one of the account's favourites. */
    static JsonObject userState(JsonObject item, boolean favorite) {
        JsonObject userState = new JsonObject();
        userState.addProperty("in_favorites", favorite);
        item.add("user_state", userState);
        return item;
    }

    /** Gives the programmes of [sections] their state among the account's [favorites]. */
    static void userStates(JsonArray sections, Set<String> favorites) {
        for (JsonElement section : sections) {
            for (JsonElement item : section.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject program = item.getAsJsonObject();
                if (program.has("type") && program.get("type").getAsString().equals("program")) userState(program, favorites.contains(program.get("id").getAsString()));
            }
        }
    }

    /** Gives an item both favourite actions on the program [id]: the dialogs add or remove by the app's own state. */
    static JsonObject favoriteActions(JsonObject item, String id) {
        return favoriteAction(favoriteAction(item, id, false), id, true);
    }

    /** Gives an item (with or without actions) its favourite action on the program [id]: add, or remove when [favorite]. */
    static JsonObject favoriteAction(JsonObject item, String id, boolean favorite) {
        String key = favorite ? "remove_from_favorite" : "add_to_favorite";
        JsonObject action = new JsonObject();
        action.addProperty("type", "api_action");
        action.addProperty("method", favorite ? "DELETE" : "POST");
        action.addProperty("url", FAVORITE_PATH + id);
        if (!item.has("actions")) item.add("actions", new JsonObject());
        item.getAsJsonObject("actions").add(key, action);
        JsonArray keys = new JsonArray();
        keys.add(key);
        item.add(favorite ? "on_remove_favorite" : "on_add_favorite", keys);
        return item;
    }

    private static JsonObject emptyView(String title, String subtitle, String baseUrl) {
        JsonObject view = new JsonObject();
        view.add("title_formatter", ApiStandIn.formatter(title));
        view.add("subtitle_formatter", ApiStandIn.formatter(subtitle));
        view.addProperty("image_url", baseUrl + "static/empty.png");
        return view;
    }
}
