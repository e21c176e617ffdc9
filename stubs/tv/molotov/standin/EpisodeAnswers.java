// Part of the API stand-in (ApiStandIn): an episode's own page. The episode rows of a programme's page
// (DetailsAnswers) get the navigation action that opens it, clicked first (template program_detail, as the
// app opens an episode's detail; the page's url), and GET /v2/episodes/{id} answers, for an episode of a
// programme the stand-in holds (its id is the programme's, "0" and its number; a season's episodes, SeasonAnswers:
// the season's id, "e" and its number), its page in the detail shape:
// the episode as the page's programme (title, description, poster, ids, its play action and record rights,
// as DetailsAnswers builds them). An unknown episode, or one of a withdrawn programme, is a 404.
// GET /v2/me/assets?id={episode}&type=... (the asset url the app builds for a content it plays, as a TV episode
// card does, and an episode's play action names) answers the episode's asset: its channel's live asset (PlayAnswers);
// the stand-in holds no replay streams. An episode followed by another in its list (the programme's, or the
// season's) has, in the asset's player_actions, the watch_next_episode that offers the next one for the whole
// programme (the video's start to its end), with a 10 s countdown: its title, poster and play action on the
// next episode's asset.
package tv.molotov.standin;

import com.google.gson.JsonObject;

final class EpisodeAnswers {
    private static final String PATH = "/v2/episodes/";
    private static final String ASSETS = "/v2/me/assets";

    private EpisodeAnswers() {
    }

    static boolean serves(String method, String path) {
        return method.equals("GET") && (path.startsWith(PATH) || path.equals(ASSETS));
    }

    /** The episode's page, or its asset for the account (its id) whose bundle is [subscribed]; a 404 for an episode the stand-in does not hold. */
    static JsonObject answer(String path, String query, String[][] channels, String[] subscribed, String accountId, String baseUrl) {
        String id = null;
        if (path.startsWith(PATH)) id = path.substring(PATH.length());
        else id = ApiStandIn.param(query, "id");
        String[] program = id == null ? null : program(id);
        if (program == null) return ApiStandIn.error(404, "No episode " + id, "This content is not available");
        if (path.equals(ASSETS)) return watchNext(PlayAnswers.liveAsset(PlayAnswers.LIVE_ASSET + program[2], channels, subscribed, accountId, baseUrl), id, program, baseUrl);
        String title = title(id, program);
        JsonObject episode = DetailsAnswers.content(id, title, "episode", program, id, baseUrl);
        episode.addProperty("description", title + ".");
        JsonObject page = new JsonObject();
        page.addProperty("title", title);
        page.addProperty("slug", "program_detail");
        page.add("metadata", new JsonObject());
        JsonObject answer = new JsonObject();
        answer.add("page", page);
        answer.add("program", episode);
        return answer;
    }

    /** The asset url of the episode [id], which its play action names. */
    static String asset(String id, String baseUrl) {
        return baseUrl + ASSETS.substring(1) + "?id=" + id + "&type=replay";
    }

    /** Gives the [asset] of the episode [id] of [program] the offer of the next episode, when there is one (the same number, one more). */
    private static JsonObject watchNext(JsonObject asset, String id, String[] program, String baseUrl) {
        String next = id.substring(0, id.length() - 1) + (char) (id.charAt(id.length() - 1) + 1);
        if (asset.has("error") || program(next) != program) return asset;
        JsonObject content = DetailsAnswers.content(next, title(next, program), "episode", program, next, baseUrl);
        content.getAsJsonObject("actions").getAsJsonObject("play").addProperty("label", "Next episode");
        JsonObject video = asset.getAsJsonObject("overlay").getAsJsonObject("video");
        JsonObject episode = new JsonObject();
        episode.add("from", video.get("start_at"));
        episode.add("until", video.get("end_at"));
        episode.addProperty("duration", 10);
        episode.add("title", content.get("title"));
        episode.add("image_bundle", content.get("images"));
        episode.add("action", content.getAsJsonObject("actions").get("play"));
        JsonObject actions = new JsonObject();
        actions.add("watch_next_episode", episode);
        asset.add("player_actions", actions);
        return asset;
    }

    /** The title of the episode [id] of [program]: the programme's, then the episode's season and number. */
    private static String title(String id, String[] program) {
        String number = id.substring(program[0].length() + 1);
        return program[1] + ": " + (number.contains("e") ? "season " + number.replace("e", ", episode ") : "episode " + number);
    }

    /** Adds to an episode row the action that opens the episode's page. */
    static JsonObject openable(JsonObject episode, String baseUrl) {
        return ChannelAnswers.opening(episode, "detail", "program_detail", baseUrl + PATH.substring(1) + episode.get("id").getAsString());
    }

    /** The programme (one of DetailsAnswers.HELD's, not withdrawn) of the episode [id], or null. */
    private static String[] program(String id) {
        for (String[][] programs : DetailsAnswers.HELD) {
            for (String[] program : programs) {
                for (int i = 1; i <= DetailsAnswers.EPISODES; i++) {
                    if (id.equals(program[0] + "0" + i) && !DetailsAnswers.WITHDRAWN.contains(program[0])) return program;
                }
                for (String[] series : SeasonAnswers.SERIES) {
                    if (!series[0].equals(program[0]) || DetailsAnswers.WITHDRAWN.contains(program[0])) continue;
                    for (int n = 1; n <= Integer.parseInt(series[1]); n++) {
                        for (int i = 1; i <= SeasonAnswers.EPISODES; i++) if (id.equals(program[0] + "s" + n + "e" + i)) return program;
                    }
                }
            }
        }
        return null;
    }
}
