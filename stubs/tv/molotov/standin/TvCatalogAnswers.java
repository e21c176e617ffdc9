// Part of the API stand-in (ApiStandIn): the categories' catalog pages. The home's category rows
// (HomeAnswers: the categories of its programmes) get a "see all" that opens the category's catalog
// page (template catalog_detail). GET /v2/catalog/categories/{slug} answers that
// page in the catalog shape that the TV's section pages and the phone's catalog page read (the page,
// its sections of tiles): the category's programmes (posters, each opening its page: DetailsAnswers)
// and a tag that opens the section of all of them (template section), which GET
// /v2/catalog/categories/{slug}/sections/programs answers as one section. An unknown category or
// section is a 404 (no answer).
package tv.molotov.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

final class TvCatalogAnswers {
    private static final String PATH = "/v2/catalog/categories/";
    private static final String SECTION = "/sections/programs";

    private TvCatalogAnswers() {
    }

    static boolean serves(String method, String path) {
        return method.equals("GET") && path.startsWith(PATH);
    }

    /** Adds to a home category section (slug: the category's, lower case) the "see all" that opens its catalog page (template catalog_detail). */
    static JsonObject seeAll(JsonObject section, String baseUrl) {
        return CatalogPageAnswers.seeAll(section, "catalog_detail", baseUrl + PATH.substring(1) + section.get("slug").getAsString());
    }

    /** The category's catalog page, or its section of programmes, or null for what the stand-in does not hold. */
    static JsonObject answer(String path, String baseUrl) {
        String rest = path.substring(PATH.length());
        boolean section = rest.endsWith(SECTION);
        String slug = section ? rest.substring(0, rest.length() - SECTION.length()) : rest;
        String name = null;
        for (String candidate : names()) if (candidate.toLowerCase().equals(slug)) name = candidate;
        if (name == null) return null;

        JsonArray programs = new JsonArray();
        for (String[] program : HomeAnswers.PROGRAMS) if (program[3].equals(name)) programs.add(tile(program, baseUrl));
        JsonObject page = new JsonObject();
        page.addProperty("title", name);
        page.addProperty("slug", "category-" + slug);
        JsonObject answer = new JsonObject();
        answer.add("page", page);
        if (section) {
            answer.add("section", HomeAnswers.section(0, "programs", "All " + name, "poster", null, programs));
            return answer;
        }
        JsonObject tag = new JsonObject();
        tag.addProperty("id", "all-" + slug);
        tag.addProperty("type", "tag");
        tag.addProperty("title", "All " + name);
        JsonArray tags = new JsonArray();
        tags.add(ChannelAnswers.opening(tag, "detail", "section", baseUrl + PATH.substring(1) + slug + SECTION));
        JsonArray sections = new JsonArray();
        sections.add(HomeAnswers.section(0, "programs", name, "poster", null, programs));
        sections.add(HomeAnswers.section(1, "browse", "Browse", "tag", null, tags));
        answer.add("sections", sections);
        return answer;
    }

    /** The categories of the home's programmes, in their order. */
    static Set<String> names() {
        Set<String> names = new LinkedHashSet<>();
        for (String[] program : HomeAnswers.PROGRAMS) names.add(program[3]);
        return names;
    }

    /** A programme's tile ([program]: id, title, channel id), with its poster (under the TV's and the phone's keys); a click opens its page. */
    private static JsonObject tile(String[] program, String baseUrl) {
        JsonObject metadata = new JsonObject();
        metadata.addProperty("channel_id", program[2]);
        metadata.addProperty("program_id", program[0]);
        metadata.addProperty("episode_id", program[0] + "01");
        JsonObject url = new JsonObject();
        url.addProperty("url", baseUrl + "static/poster_" + program[0] + ".png");
        JsonObject picture = new JsonObject();
        for (String size : new String[]{"small", "medium", "large"}) picture.add(size, url);
        JsonObject images = new JsonObject();
        images.add("poster", picture);
        images.add("poster_with_channel", picture);
        JsonObject tile = new JsonObject();
        tile.addProperty("id", program[0]);
        tile.addProperty("type", "program");
        tile.addProperty("title", program[1]);
        tile.add("metadata", metadata);
        tile.add("images", images);
        tile.add("image_bundle", images);
        return DetailsAnswers.openable(tile, baseUrl);
    }
}
