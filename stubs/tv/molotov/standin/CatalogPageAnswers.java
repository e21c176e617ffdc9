// Part of the API stand-in (ApiStandIn): the pages that a home section's "see all" link opens, and the
// pages they lead to. A home section gets the link (seeAll: its view_more action, with the template
// that names the page's kind); GET /v3/sections/{slug} answers the section's grid page (the home
// section with all its items, in the grid shape: page and section), GET /v2/catalog/actions/{slug}
// and GET /v2/catalog/{slug} its catalog pages in the legacy shape (page title, the section as the
// page's one section of tiles, its "see more" opening the filterable catalog of the categories; the
// page with actions has a footer button that opens the offer of the bundle the account lacks).
// GET /v2/catalog/filters/{slug}: the filterable catalog, one filter a home category (the named one
// selected, a click loads another's), the selected category's section and its page as the tab. GET
// /v2/catalog/offers/{bundle}: a bundle's offer page, its channels as tiles. The sections are the
// home's own (HomeAnswers); an unknown slug or bundle is a 404 (no answer).
package tv.molotov.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

final class CatalogPageAnswers {
    static final String GRID = "/v3/sections/";
    static final String CATALOG = "/v2/catalog/";
    static final String ACTIONS = CATALOG + "actions/";
    private static final String FILTERS = CATALOG + "filters/";
    private static final String OFFERS = CATALOG + "offers/";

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

    /** The page that the path names (for one of the home's sections, or a bundle), or null. */
    static JsonObject page(String path, String baseUrl) {
        if (path.startsWith(OFFERS)) return offer(path.substring(OFFERS.length()));
        if (path.startsWith(FILTERS)) return filters(path.substring(FILTERS.length()), baseUrl);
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
        String slug = section.get("slug").getAsString();
        // Its "see more": the filterable catalog, on this section's category.
        seeAll(section, "filterable_catalog", baseUrl + FILTERS.substring(1) + slug);
        page.addProperty("page_title", section.get("title").getAsString());
        page.addProperty("page_name", slug);
        JsonArray sections = new JsonArray();
        sections.add(section);
        page.add("sections", sections);
        if (prefix.equals(ACTIONS)) {
            // The footer's button: the offer of the bundle that the account lacks.
            String[] bundle = ApiStandIn.BUNDLES[1];
            JsonObject button = new JsonObject();
            button.addProperty("id", "offer-" + bundle[0]);
            button.addProperty("type", "button");
            button.addProperty("title", "Discover " + bundle[1]);
            button.add("title_formatter", ApiStandIn.formatter("Discover " + bundle[1]));
            JsonArray buttons = new JsonArray();
            buttons.add(ChannelAnswers.opening(button, "offer", "offer_v2", baseUrl + OFFERS.substring(1) + bundle[0]));
            JsonObject footer = new JsonObject();
            footer.add("buttons", buttons);
            page.add("footer", footer);
        }
        return page;
    }

    /** The filterable catalog: a filter a home category, the one named selected; its tab is that category's page. */
    private static JsonObject filters(String slug, String baseUrl) {
        JsonObject section = homeSection(slug, baseUrl);
        if (section == null) return null;
        JsonArray primary = new JsonArray();
        JsonArray secondary = new JsonArray();
        Set<String> categories = new LinkedHashSet<>();
        for (String[] program : HomeAnswers.PROGRAMS) categories.add(program[3]);
        for (String category : categories) {
            String other = category.toLowerCase();
            primary.add(filter(other, category, "filterable_catalog", baseUrl + FILTERS.substring(1) + other, other.equals(slug)));
            if (other.equals(slug)) secondary.add(filter(other, category, "catalog", baseUrl + CATALOG.substring(1) + other, true));
        }
        JsonArray groups = new JsonArray();
        groups.add(group("primary", primary));
        groups.add(group("secondary", secondary));
        JsonObject page = new JsonObject();
        page.addProperty("page_title", "Categories");
        page.addProperty("page_name", "categories");
        JsonArray sections = new JsonArray();
        sections.add(section);
        page.add("sections", sections);
        page.add("filters", groups);
        return page;
    }

    private static JsonObject filter(String id, String title, String template, String url, boolean selected) {
        JsonObject action = new JsonObject();
        action.addProperty("type", "navigation");
        action.addProperty("template", template);
        action.addProperty("url", url);
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.add("title_formatter", ApiStandIn.formatter(title));
        item.add("action", action);
        JsonArray styles = new JsonArray();
        if (selected) styles.add("selected");
        item.add("styles", styles);
        return item;
    }

    private static JsonObject group(String displayType, JsonArray items) {
        JsonObject group = new JsonObject();
        group.addProperty("display_type", displayType);
        group.add("items", items);
        return group;
    }

    /** A bundle's offer page: its channels as tiles, or null for a bundle the stand-in does not hold. */
    private static JsonObject offer(String id) {
        for (String[] bundle : ApiStandIn.BUNDLES) {
            if (!bundle[0].equals(id)) continue;
            JsonArray channels = new JsonArray();
            for (String[] channel : ApiStandIn.CHANNELS) {
                if (!ApiStandIn.holds(bundle, channel[0])) continue;
                JsonObject tile = new JsonObject();
                tile.addProperty("id", channel[0]);
                tile.addProperty("type", "channel");
                tile.addProperty("title", channel[1]);
                channels.add(tile);
            }
            JsonArray sections = new JsonArray();
            sections.add(HomeAnswers.section(0, "channels", "Channels of " + bundle[1], "poster", null, channels));
            JsonObject page = new JsonObject();
            page.addProperty("page_title", bundle[1]);
            page.addProperty("page_name", "offer-" + bundle[0]);
            page.add("sections", sections);
            return page;
        }
        return null;
    }

    private static JsonObject homeSection(String slug, String baseUrl) {
        JsonArray sections = new JsonArray();
        HomeAnswers.addSections(sections, 0, TvCatalogAnswers.names(), baseUrl);
        for (JsonElement section : sections) {
            if (section.getAsJsonObject().get("slug").getAsString().equals(slug)) return section.getAsJsonObject();
        }
        return null;
    }
}
