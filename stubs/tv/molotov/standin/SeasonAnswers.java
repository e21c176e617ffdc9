// Part of the API stand-in (ApiStandIn): a series' seasons and a programme's people. A programme's
// page (DetailsAnswers) gets, for a series, a section of its season tiles ("seasons_selector") and,
// for a programme that has people, a section of their tiles ("casting"); each tile carries the
// navigation action that opens its page (templates season_detail and person_detail, the page's url);
// a season's tile carries its programme's favourite actions (ProgramsAnswers), as its episodes do.
// GET /v2/seasons/{id} answers a season's page: the season (its title, poster, ids, the play action
// on its channel's live asset and the rights to record it, as DetailsAnswers' programmes; the account's
// favourite state of its programme and the actions that add and remove it, as the programme's page) and its
// episodes as a section of episode tiles, each opening its page (EpisodeAnswers) and carrying those actions. GET /v2/persons/{id} answers a person's page: the person (with the actions
// that follow and record them, PersonAnswers) and the programmes they are in as a section, each
// opening its page. An unknown season or person is a 404 (no answer).
package tv.molotov.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Set;

final class SeasonAnswers {
    private static final String SEASONS = "/v2/seasons/";
    private static final String PERSONS = "/v2/persons/";
    // Series: programme id, number of seasons. A season's id is the programme's, "s" and its number.
    static final String[][] SERIES = {{"802", "2"}};
    static final int EPISODES = 2;
    // People: id, first name, last name, the programme they are in.
    static final String[][] PEOPLE = {{"711", "Lea", "Martin", "802"}, {"712", "Tom", "Girard", "802"}};

    private SeasonAnswers() {
    }

    static boolean serves(String method, String path) {
        return method.equals("GET") && (path.startsWith(SEASONS) || path.startsWith(PERSONS));
    }

    /** Adds to the page of [program] (id, title, channel id) its seasons' and people's sections, where it has some. */
    static void addSections(JsonObject page, String[] program, String baseUrl) {
        JsonArray seasons = new JsonArray();
        for (String[] series : SERIES) {
            if (!series[0].equals(program[0])) continue;
            for (int number = 1; number <= Integer.parseInt(series[1]); number++) {
                JsonObject season = DetailsAnswers.content(program[0] + "s" + number, "Season " + number, "season", program, program[0] + "s" + number + "e1", baseUrl);
                seasons.add(ProgramsAnswers.favoriteActions(ChannelAnswers.opening(season, "detail", "season_detail", baseUrl + SEASONS.substring(1) + program[0] + "s" + number), program[0]));
            }
        }
        if (seasons.size() > 0) page.add("seasons_selector", HomeAnswers.section(0, "seasons", "Seasons", "poster", "carousel", seasons));
        JsonArray people = new JsonArray();
        for (String[] person : PEOPLE) {
            if (person[3].equals(program[0])) people.add(ChannelAnswers.opening(person(person, baseUrl), "detail", "person_detail", baseUrl + PERSONS.substring(1) + person[0]));
        }
        if (people.size() > 0) page.add("casting", HomeAnswers.section(0, "casting", "Cast", "circle", "carousel", people));
    }

    /** The season's or person's page that the path names, or null for one the stand-in does not hold; [favorites]: the account's favourite programmes. */
    static JsonObject page(String path, Set<String> favorites, String baseUrl) {
        return path.startsWith(SEASONS) ? season(path.substring(SEASONS.length()), favorites, baseUrl) : person(path.substring(PERSONS.length()), baseUrl);
    }

    private static JsonObject season(String id, Set<String> favorites, String baseUrl) {
        String[] program = null;
        int number = 0;
        for (String[] series : SERIES) {
            for (int n = 1; n <= Integer.parseInt(series[1]); n++) {
                if (id.equals(series[0] + "s" + n)) {
                    program = program(series[0]);
                    number = n;
                }
            }
        }
        if (program == null) return null;
        JsonObject season = DetailsAnswers.content(id, program[1] + ", season " + number, "season", program, id + "e1", baseUrl);
        season.addProperty("description", "Season " + number + " of " + program[1] + ".");
        ProgramsAnswers.favoriteActions(ProgramsAnswers.userState(season, favorites.contains(program[0])), program[0]);
        JsonArray episodes = new JsonArray();
        for (int i = 1; i <= EPISODES; i++) {
            episodes.add(ProgramsAnswers.favoriteActions(EpisodeAnswers.openable(DetailsAnswers.content(id + "e" + i, program[1] + ": season " + number + ", episode " + i, "episode", program, id + "e" + i, baseUrl), baseUrl), program[0]));
        }
        JsonArray sections = new JsonArray();
        sections.add(HomeAnswers.section(0, "episodes", "Episodes", "episode", null, episodes));
        JsonObject answer = answer(program[1] + ", season " + number, "season_detail");
        answer.add("season", season);
        answer.add("season_episode_sections", sections);
        return answer;
    }

    private static JsonObject person(String id, String baseUrl) {
        String[] person = ApiStandIn.row(PEOPLE, id);
        if (person == null) return null;
        JsonArray programs = new JsonArray();
        String[] program = program(person[3]);
        programs.add(DetailsAnswers.openable(DetailsAnswers.content(program[0], program[1], "program", program, program[0] + "01", baseUrl), baseUrl));
        JsonObject answer = answer(person[1] + " " + person[2], "person_detail");
        answer.add("person", person(person, baseUrl));
        answer.add("programs", HomeAnswers.section(0, "programs", "Programmes", "poster", "carousel", programs));
        return answer;
    }

    /** A person (id, first name, last name), with their picture. */
    static JsonObject person(String[] person, String baseUrl) {
        JsonObject url = new JsonObject();
        url.addProperty("url", baseUrl + "static/person_" + person[0] + ".png");
        JsonObject picture = new JsonObject();
        for (String size : new String[]{"small", "medium", "large"}) picture.add(size, url);
        JsonObject images = new JsonObject();
        images.add("profile", picture);
        JsonObject item = new JsonObject();
        item.addProperty("id", person[0]);
        item.addProperty("type", "person");
        item.addProperty("title", person[1] + " " + person[2]);
        item.addProperty("first_name", person[1]);
        item.addProperty("last_name", person[2]);
        item.add("images", images);
        // Following and recording the person: PersonAnswers.
        item.add("actions", PersonAnswers.actions(person[0], baseUrl));
        return item;
    }

    /** Whether the stand-in holds the person with this id. */
    static boolean holds(String personId) {
        return ApiStandIn.row(PEOPLE, personId) != null;
    }

    /** The programme of the channel pages with this id. */
    private static String[] program(String id) {
        for (String[] row : ChannelAnswers.PROGRAMS) if (row[0].equals(id)) return row;
        throw new IllegalStateException("No programme " + id);
    }

    private static JsonObject answer(String title, String slug) {
        JsonObject page = new JsonObject();
        page.addProperty("title", title);
        page.addProperty("slug", slug);
        page.add("metadata", new JsonObject());
        JsonObject answer = new JsonObject();
        answer.add("page", page);
        return answer;
    }
}
