// Part of the API stand-in (ApiStandIn): the pages that a home section's "see all" link opens. A home
// section gets the link (seeAll: its view_more action, with the template that names the page's kind);
// GET /v3/sections/{slug} answers the section's grid page (the home section with all its items, in the
// grid shape: page and section), GET /v2/catalog/actions/{slug} and GET /v2/catalog/{slug} its
// catalog pages in the legacy shape (page title, the section as the page's one section of tiles).
// The sections are the home's own (HomeAnswers); an unknown slug is a 404 (no answer).
package tv.molotov.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CatalogPageAnswers {
    static final String GRID = "/v3/sections/";
    static final String CATALOG = "/v2/catalog/";
    static final String ACTIONS = CATALOG + "actions/";

    private CatalogPageAnswers() {
    }

    static boolean serves(String method, String path) {
        return method.equals("GET") && (path.startsWith(GRID) || path.startsWith(CATALOG));
    }

    /** Adds to a home section its "see all" link: the page of the given kind (template) at the url. */
    static JsonObject seeAll(JsonObject section, String template, String url) {
        JsonObject action = new JsonObject();
        action.addProperty("type", "navigation");
        action.addProperty("template", template);
        action.addProperty("label", "See all");
        action.addProperty("url", url);
        JsonObject actions = new JsonObject();
        actions.add("view_more", action);
        section.add("actions", actions);
        return section;
    }

    /** The page that the path names for one of the home's sections, or null. */
    static JsonObject page(String path, String baseUrl) {
        String prefix = path.startsWith(GRID) ? GRID : path.startsWith(ACTIONS) ? ACTIONS : CATALOG;
        JsonObject section = homeSection(path.substring(prefix.length()), baseUrl);
        if (section == null) return null;
        JsonObject page = new JsonObject();
        if (prefix.equals(GRID)) {
            JsonObject about = new JsonObject();
            about.addProperty("slug", section.get("slug").getAsString());
            about.addProperty("page_title", section.get("title").getAsString());
            page.add("page", about);
            page.add("section", section);
            return page;
        }
        page.addProperty("page_title", section.get("title").getAsString());
        page.addProperty("page_name", section.get("slug").getAsString());
        JsonArray sections = new JsonArray();
        sections.add(section);
        page.add("sections", sections);
        return page;
    }

    private static JsonObject homeSection(String slug, String baseUrl) {
        JsonArray sections = new JsonArray();
        HomeAnswers.addSections(sections, 0, baseUrl);
        for (JsonElement section : sections) {
            if (section.getAsJsonObject().get("slug").getAsString().equals(slug)) return section.getAsJsonObject();
        }
        return null;
    }
}
