// Stand-in for the API's search (part of ApiStandIn): the search home (GET v2/me/search/home, the
// config's v3_search_home) and the search itself (POST v2/me/search, the config's search, with the
// body {"query": ...}), in the section-map shape the app reads. A query matches the programmes,
// channels and people whose title holds each of its words (in any case); each kind that matches is
// one section, and no match gives a page without sections.
package tv.molotov.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.Locale;

final class SearchAnswers {
    // Programmes: id, title, id of the channel that shows it.
    static final String[][] PROGRAMS = {
            {"101", "Morning News", "3"},
            {"102", "Cartoon Club", "4"},
            {"103", "Match of the Week", "1"},
            {"104", "The Night Show", "2"},
    };
    private static final String[][] PEOPLE = {{"201", "Jane Carter"}, {"202", "Sam Newman"}};

    private SearchAnswers() {
    }

    /** The answer to a search request, or null for any other path (the caller's 404). */
    static JsonObject answer(String method, String path, String body, String[][] channels, String baseUrl) {
        if (method.equals("GET") && path.equals("/v2/me/search/home")) {
            // The search home: the channels, to start from before typing.
            JsonArray sections = new JsonArray();
            sections.add(section("channels", "Channels", "logo", "channel", channels, "", baseUrl));
            return page("search-home", sections);
        }
        if (!method.equals("POST") || !path.equals("/v2/me/search")) return null;
        String query;
        try {
            JsonObject request = new Gson().fromJson(body.isEmpty() ? "{}" : body, JsonObject.class);
            JsonElement value = request == null ? null : request.get("query");
            query = value == null || value.isJsonNull() ? "" : value.getAsString();
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            query = "";
        }
        JsonArray sections = new JsonArray();
        if (!query.trim().isEmpty()) {
            for (JsonObject section : new JsonObject[]{
                    section("programs", "Programmes", "poster", "program", PROGRAMS, query, baseUrl),
                    section("channels", "Channels", "logo", "channel", channels, query, baseUrl),
                    section("people", "People", "circle", "person", PEOPLE, query, baseUrl)}) {
                if (section.getAsJsonArray("items").size() > 0) sections.add(section);
            }
        }
        return page("search", sections);
    }

    private static JsonObject page(String slug, JsonArray sections) {
        JsonObject response = new JsonObject();
        response.addProperty("page_name", slug);
        response.addProperty("page_title", slug);
        response.add("sections", sections);
        response.add("order_keys", new JsonArray());
        return response;
    }

    /** A section of the entries (id, title first) whose title holds each word of the query. */
    private static JsonObject section(String slug, String title, String display, String type, String[][] entries,
            String query, String baseUrl) {
        JsonArray items = new JsonArray();
        for (String[] entry : entries) {
            if (!matches(entry[1], query)) continue;
            JsonObject detail = new JsonObject();
            detail.addProperty("type", "navigation");
            detail.addProperty("template", type);
            detail.addProperty("page", type);
            detail.addProperty("url", baseUrl + "v2/" + type + "s/" + entry[0]);
            JsonObject actions = new JsonObject();
            actions.add("detail", detail);
            JsonObject item = new JsonObject();
            item.addProperty("type", type);
            item.addProperty("id", entry[0]);
            item.addProperty("title", entry[1]);
            item.add("actions", actions);
            items.add(item);
        }
        JsonObject context = new JsonObject();
        context.addProperty("display_type", display);
        JsonObject section = new JsonObject();
        section.addProperty("slug", slug);
        section.addProperty("title", title);
        section.add("context", context);
        section.add("items", items);
        return section;
    }

    private static boolean matches(String title, String query) {
        String text = title.toLowerCase(Locale.ROOT);
        for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!text.contains(word)) return false;
        }
        return true;
    }
}
