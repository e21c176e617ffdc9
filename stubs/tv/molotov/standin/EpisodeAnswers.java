// Part of the API stand-in (ApiStandIn): an episode's own page. The episode rows of a programme's page
// (DetailsAnswers) get the navigation action that opens it, clicked first (template program_detail, as the
// app opens an episode's detail; the page's url), and GET /v2/episodes/{id} answers, for an episode of a
// programme the stand-in holds (its id is the programme's, "0" and its number), its page in the detail shape:
// the episode as the page's programme (title, description, poster, ids, its play action and record rights,
// as DetailsAnswers builds them). An unknown episode, or one of a withdrawn programme, is a 404 (no answer).
package tv.molotov.standin;

import com.google.gson.JsonObject;

final class EpisodeAnswers {
    private static final String PATH = "/v2/episodes/";

    private EpisodeAnswers() {
    }

    static boolean serves(String method, String path) {
        return method.equals("GET") && path.startsWith(PATH);
    }

    /** Adds to an episode row the action that opens the episode's page. */
    static JsonObject openable(JsonObject episode, String baseUrl) {
        return ChannelAnswers.opening(episode, "detail", "program_detail", baseUrl + PATH.substring(1) + episode.get("id").getAsString());
    }

    /** The page of the episode the path names, or null. */
    static JsonObject page(String path, String baseUrl) {
        String id = path.substring(PATH.length());
        for (String[][] programs : DetailsAnswers.HELD) {
            for (String[] program : programs) {
                for (int i = 1; i <= DetailsAnswers.EPISODES; i++) {
                    if (!id.equals(program[0] + "0" + i) || DetailsAnswers.WITHDRAWN.contains(program[0])) continue;
                    String title = program[1] + ": episode " + i;
                    JsonObject episode = DetailsAnswers.content(id, title, "episode", program, id, baseUrl);
                    episode.addProperty("description", "Episode " + i + " of " + program[1] + ".");
                    JsonObject page = new JsonObject();
                    page.addProperty("title", title);
                    page.addProperty("slug", "program_detail");
                    page.add("metadata", new JsonObject());
                    JsonObject answer = new JsonObject();
                    answer.add("page", page);
                    answer.add("program", episode);
                    return answer;
                }
            }
        }
        return null;
    }
}
