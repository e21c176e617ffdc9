// Stand-in for the API's home programme sections (part of the API stand-in: ApiStandIn's home()
// calls it): a few programmes defined once, shown as the home's sections in the shapes the app's
// section models read, each with the context (display type, layout) that decides its row: the
// programmes of the evening as a poster carousel, the first of them as a banner, and each category's
// programmes as a poster grid; then a card about the free bundle and
// the button that opens the choice of the home's categories (GET /v3/me/home/categories answers that
// choice: the account's chosen categories, in their order, each deletable, the others to add, and
// the submit action that sends the choice back to CHOICE, which keeps it for the account; the home's
// category rows follow it), the programmes' presenters, and a
// place for an ad (the ad server's tag, format and size, which the app's ad manager loads) with its
// link to the page that removes the ads. Each programme tile opens the programme's page
// (DetailsAnswers, which ApiStandIn asks for these programmes too); its shortcuts (long press) play
// its channel live and add it to the account's favourites or remove it (ApiStandIn's home gives each
// programme its state among the account's favourites). The second banner opens the
// programme picks (PickAnswers).
package tv.molotov.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class HomeAnswers {
    // Programmes: id, title, channel id, category.
    static final String[][] PROGRAMS = {
            {"601", "Evening News", "3", "News"},
            {"602", "Mountain Rescue", "1", "Series"},
            {"603", "The Last Train", "2", "Movies"},
            {"604", "Deep Blue", "1", "Movies"},
    };
    // People: id, first name, last name, the programme they present. They can be followed (PersonAnswers).
    static final String[][] PEOPLE = {
            {"701", "Sam", "Rivera", "601"},
            {"702", "Jo", "Bennett", "602"},
    };
    private static final int BANNERS = 1;
    // The ad placement: the ad server's tag, its format, its width and height.
    private static final String[] AD = {"/home/between_rows", "banner", "320", "50"};
    // Where the choice of the home's categories is sent (the choice page's submit action).
    private static final String CHOICE = "/v3/me/home/categories/choice";
    // Each account's chosen categories, in their order (all of them, in the programmes' order, until it chooses).
    static final Map<String, List<String>> CHOICES = new ConcurrentHashMap<>();

    private HomeAnswers() {
    }

    /** Adds the programme sections, from the given group index on, the [chosen] categories' rows in their order; returns the next index. */
    static int addSections(JsonArray sections, int groupIndex, Collection<String> chosen, String baseUrl) {
        JsonArray evening = new JsonArray();
        JsonArray banners = new JsonArray();
        Map<String, JsonArray> categories = new LinkedHashMap<>();
        for (String[] program : PROGRAMS) {
            evening.add(item(program, baseUrl, "poster_with_channel"));
            // A banner's picture for each face (the key ends with the device: phone, tablet, tv).
            if (banners.size() < BANNERS) banners.add(item(program, baseUrl, "banner_2_phone", "banner_2_tablet", "banner_2_tv"));
            categories.computeIfAbsent(program[3], key -> new JsonArray()).add(item(program, baseUrl, "poster_with_channel"));
        }
        // Its "see all" opens the section's grid (CatalogPageAnswers).
        sections.add(CatalogPageAnswers.seeAll(section(groupIndex++, "tonight", "Tonight", "poster", "carousel", evening), "section", baseUrl + CatalogPageAnswers.GRID.substring(1) + "tonight"));
        banners.add(PickAnswers.banner(baseUrl));
        sections.add(section(groupIndex++, "highlights", "Highlights", "banner_2", null, banners));
        for (String name : chosen) {
            JsonObject section = section(groupIndex++, name.toLowerCase(), name, "poster", "grid", categories.get(name));
            // The news' "see all" opens its catalog page with actions, the series' its catalog page (CatalogPageAnswers),
            // the others' their category's catalog page (TvCatalogAnswers).
            if (name.equals("News")) CatalogPageAnswers.seeAll(section, "catalog_action", baseUrl + CatalogPageAnswers.ACTIONS.substring(1) + "news");
            else if (name.equals("Series")) CatalogPageAnswers.seeAll(section, "bookmarks", baseUrl + CatalogPageAnswers.CATALOG.substring(1) + "series");
            else TvCatalogAnswers.seeAll(section, baseUrl);
            sections.add(section);
        }
        // A card about the free bundle: its name and how many channels it holds.
        String[] bundle = ApiStandIn.BUNDLES[0];
        JsonArray card = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("id", "bundle-card-" + bundle[0]);
        item.add("title_formatter", ApiStandIn.formatter("Watch " + bundle[1]));
        item.add("description_formatter", ApiStandIn.formatter((bundle.length - 2) + " channels to watch live, free"));
        card.add(item);
        sections.add(section(groupIndex++, "bundle-card", bundle[1], "card", null, card));
        // The button that opens the page where the home's categories are chosen.
        JsonArray button = new JsonArray();
        JsonObject buttonItem = new JsonObject();
        buttonItem.addProperty("id", "customize");
        button.add(buttonItem);
        JsonObject customize = section(groupIndex++, "customize", "Choose your categories", "customize_button", null, button);
        JsonObject open = new JsonObject();
        open.addProperty("type", "navigation");
        open.addProperty("template", "customize_page");
        open.addProperty("url", "v3/me/home/categories");
        JsonObject actions = new JsonObject();
        actions.add("navigation", open);
        customize.add("actions", actions);
        sections.add(customize);
        // The presenters of the evening's programmes.
        JsonArray people = new JsonArray();
        for (String[] person : PEOPLE) {
            JsonObject size = new JsonObject();
            size.addProperty("url", baseUrl + "static/person_" + person[0] + ".png");
            JsonObject picture = new JsonObject();
            picture.add("small", size);
            JsonObject images = new JsonObject();
            images.add("profile", picture);
            JsonObject presenter = new JsonObject();
            presenter.addProperty("id", person[0]);
            presenter.addProperty("type", "person");
            presenter.addProperty("first_name", person[1]);
            presenter.addProperty("last_name", person[2]);
            presenter.add("image_bundle", images);
            people.add(presenter);
        }
        sections.add(section(groupIndex++, "presenters", "Presenters", "circle", null, people));
        // The ad placement, targeted at the home's first programme category.
        JsonObject size = new JsonObject();
        size.addProperty("width", Integer.parseInt(AD[2]));
        size.addProperty("height", Integer.parseInt(AD[3]));
        JsonArray sizes = new JsonArray();
        sizes.add(size);
        JsonObject keyValues = new JsonObject();
        keyValues.addProperty("category", categories.keySet().iterator().next().toLowerCase());
        JsonObject ad = new JsonObject();
        ad.addProperty("id", "ad-" + groupIndex);
        ad.addProperty("tag", AD[0]);
        ad.addProperty("format", AD[1]);
        ad.add("sizes", sizes);
        ad.add("key_values", keyValues);
        JsonArray ads = new JsonArray();
        ads.add(ad);
        JsonObject advertising = section(groupIndex++, "advertising", "Sponsored", "advertising", null, ads);
        // Its link: the page where the account can have the ads removed.
        JsonObject remove = new JsonObject();
        remove.addProperty("type", "navigation");
        remove.addProperty("template", "delete_advertising");
        remove.addProperty("label", "Remove ads");
        remove.addProperty("url", "v3/me/advertising");
        JsonObject adActions = new JsonObject();
        adActions.add("view_more", remove);
        advertising.add("actions", adActions);
        sections.add(advertising);
        return groupIndex;
    }

    /** The account's chosen categories, in their order. */
    static List<String> categories(String accountId) {
        return CHOICES.computeIfAbsent(accountId, id -> new ArrayList<>(TvCatalogAnswers.names()));
    }

    static boolean serves(String method, String path) {
        return method.equals("POST") && path.equals(CHOICE);
    }

    /** Keeps the choice that [body] sends ({"user_choices": [...]}, in their order) as the account's; null if it sends none. */
    static JsonObject choose(String body, String accountId) {
        JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        if (!request.has("user_choices")) return null;
        List<String> chosen = new ArrayList<>();
        for (JsonElement choice : request.getAsJsonArray("user_choices")) {
            for (String name : TvCatalogAnswers.names()) if (name.toLowerCase().equals(choice.getAsJsonObject().get("id").getAsString())) chosen.add(name);
        }
        CHOICES.put(accountId, chosen);
        JsonObject done = new JsonObject();
        done.add("execute_actions", new JsonArray());
        return done;
    }

    /**
     * The choice of the home's categories: its title, the account's chosen categories in their order, which it may
     * delete, the others in a group to add, and its submit action (the choice sent to CHOICE).
     */
    static JsonObject categoryChoice(String accountId) {
        List<String> chosen = categories(accountId);
        JsonArray choices = new JsonArray();
        for (String name : chosen) {
            JsonObject choice = new JsonObject();
            choice.addProperty("id", name.toLowerCase());
            choice.add("title", ApiStandIn.formatter(name));
            choice.addProperty("is_deletable", true);
            choices.add(choice);
        }
        JsonArray others = new JsonArray();
        for (String name : TvCatalogAnswers.names()) {
            if (chosen.contains(name)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", name.toLowerCase());
            item.add("title", ApiStandIn.formatter(name));
            item.add("section_title", ApiStandIn.formatter(name));
            item.addProperty("is_selected", false);
            others.add(item);
        }
        JsonObject page = new JsonObject();
        page.add("title", ApiStandIn.formatter("Choose your categories"));
        page.addProperty("page_name", "customize");
        page.add("user_choices", choices);
        if (others.size() > 0) {
            JsonObject group = new JsonObject();
            group.add("title", ApiStandIn.formatter("Add a category"));
            group.add("items", others);
            JsonArray groups = new JsonArray();
            groups.add(group);
            JsonObject add = new JsonObject();
            add.add("groups", groups);
            JsonArray adds = new JsonArray();
            adds.add(add);
            page.add("add", adds);
        }
        JsonObject submit = new JsonObject();
        submit.addProperty("type", "submit");
        submit.addProperty("method", "POST");
        submit.addProperty("url", CHOICE);
        JsonObject actions = new JsonObject();
        actions.add("submit", submit);
        page.add("actions", actions);
        return page;
    }

    /** A section as the section models read it; its context decides its row. */
    static JsonObject section(int groupIndex, String slug, String title, String displayType, String layout, JsonArray items) {
        JsonObject section = new JsonObject();
        section.addProperty("group_index", groupIndex);
        section.addProperty("slug", slug);
        section.addProperty("title", title);
        section.add("context", context(displayType, layout));
        section.add("items", items);
        return section;
    }

    /** A section's context: its display type and layout decide its row; the flags are all off but the channels'. */
    private static JsonObject context(String displayType, String layout) {
        JsonObject context = new JsonObject();
        for (String flag : new String[]{"collapsed", "is_bookmark", "is_catchup", "is_channel", "is_continue_watching",
                "is_download", "is_follow", "is_live", "is_recommend", "is_replay", "is_vod"}) {
            context.addProperty(flag, flag.equals("is_channel") && displayType.equals("logo"));
        }
        context.addProperty("display_type", displayType);
        if (layout != null) context.addProperty("layout", layout);
        return context;
    }

    /** The pictures of [name] under the image keys a section reads (the stand-in serves them). */
    static JsonObject images(String name, String baseUrl, String... imageKeys) {
        JsonObject images = new JsonObject();
        for (String imageKey : imageKeys) {
            JsonObject size = new JsonObject();
            size.addProperty("url", baseUrl + "static/" + imageKey + "_" + name + ".png");
            JsonObject picture = new JsonObject();
            for (String key : new String[]{"small", "medium", "large"}) picture.add(key, size);
            images.add(imageKey, picture);
        }
        return images;
    }

    /** A programme, with its picture under the image keys its section reads; a tap opens its page. */
    static JsonObject item(String[] program, String baseUrl, String... imageKeys) {
        JsonObject metadata = new JsonObject();
        metadata.addProperty("channel_id", program[2]);
        metadata.addProperty("program_id", program[0]);
        metadata.addProperty("episode_id", program[0] + "01");
        JsonObject images = images(program[0], baseUrl, imageKeys);
        JsonObject item = new JsonObject();
        item.addProperty("id", program[0]);
        item.addProperty("type", "program");
        item.addProperty("title", program[1]);
        item.addProperty("is_available", true);
        item.add("metadata", metadata);
        item.add("image_bundle", images);
        // Its shortcuts' actions: play its channel live (PlayAnswers' asset), add it to the favourites or remove it (ProgramsAnswers).
        JsonObject play = new JsonObject();
        play.addProperty("type", "play");
        play.addProperty("url", baseUrl + PlayAnswers.LIVE_ASSET.substring(1) + program[2]);
        JsonObject actions = new JsonObject();
        actions.add("play", play);
        item.add("actions", actions);
        ProgramsAnswers.favoriteActions(item, program[0]);
        return DetailsAnswers.openable(item, baseUrl);
    }
}
