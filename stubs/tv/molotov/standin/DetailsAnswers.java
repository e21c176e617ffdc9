// Part of the API stand-in (ApiStandIn): a programme's detail page. The programme tiles of the
// channel pages get the navigation action that opens it (template program_detail, the page's url),
// and GET /v2/programs/{id} answers, for a programme that the channel pages (or the home, the search, my programs) hold, its page in the
// detail shape the app reads: the programme (title, description, poster, its channel's ids, a play
// action on its channel's live asset, the rights to record it: RecordAnswers) and its episodes as a
// section of episode tiles, each episode playable and recordable the same way (and opening its page: EpisodeAnswers). The programme carries the account's
// favourite state and the actions that add it to the favourites and remove it (ProgramsAnswers' urls
// and state); its episodes (and seasons) carry those actions too. A series' seasons and a programme's people are sections too (SeasonAnswers). An
// unknown programme, or one taken out of the catalogue, is a 404 (no answer).
package tv.molotov.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class DetailsAnswers {
    private static final String PATH = "/v2/programs/";
    static final int EPISODES = 3;
    // The programmes that have a page: the channel pages', the home's, the search's and the account's favourites and recordings'.
    static final String[][][] HELD = {ChannelAnswers.PROGRAMS, HomeAnswers.PROGRAMS, SearchAnswers.PROGRAMS, ProgramsAnswers.PROGRAMS};
    // The programmes taken out of the catalogue (ApiStandIn.withdraw): their page, like and recording are unknown.
    static final Set<String> WITHDRAWN = ConcurrentHashMap.newKeySet();

    private DetailsAnswers() {
    }

    static boolean serves(String method, String path) {
        return method.equals("GET") && path.startsWith(PATH);
    }

    /** Adds to a programme tile the action that opens its page, clicked first; its other actions stay. */
    static JsonObject openable(JsonObject program, String baseUrl) {
        return ChannelAnswers.opening(program, "detail", "program_detail", baseUrl + PATH.substring(1) + program.get("id").getAsString());
    }

    /** The page of the programme the path names (one of [HELD]'s: id, title, channel id), or null; [favorites]: the account's favourite programmes. */
    static JsonObject page(String path, Set<String> favorites, String baseUrl) {
        String id = path.substring(PATH.length());
        String[] program = null;
        for (String[][] programs : HELD) for (String[] row : programs) if (row[0].equals(id)) program = row;
        if (program == null || WITHDRAWN.contains(id)) return null;

        JsonObject header = content(program[0], program[1], "program", program, program[0] + "01", baseUrl);
        header.addProperty("description", program[1] + ", every day on channel " + program[2] + ".");
        // Both actions: the header's button adds or removes by its own state, without reloading the page.
        ProgramsAnswers.favoriteActions(ProgramsAnswers.userState(header, favorites.contains(program[0])), program[0]);
        JsonArray episodes = new JsonArray();
        for (int i = 1; i <= EPISODES; i++) {
            String episode = program[0] + "0" + i;
            // Its options dialog adds the programme to the favourites or removes it, as the header does.
            episodes.add(ProgramsAnswers.favoriteActions(EpisodeAnswers.openable(content(episode, program[1] + ": episode " + i, "episode", program, episode, baseUrl), baseUrl), program[0]));
        }
        JsonObject section = new JsonObject();
        section.addProperty("slug", "episodes");
        section.addProperty("title", "Episodes");
        section.addProperty("display_type", "episode");
        JsonObject context = new JsonObject();
        context.addProperty("display_type", "episode");
        section.add("context", context);
        section.add("items", episodes);
        JsonArray sections = new JsonArray();
        sections.add(section);

        JsonObject metadata = new JsonObject();
        metadata.addProperty("program_id", program[0]);
        JsonObject page = new JsonObject();
        page.addProperty("title", program[1]);
        page.addProperty("slug", "program_detail");
        page.add("metadata", metadata);
        JsonObject answer = new JsonObject();
        answer.add("page", page);
        answer.add("program", header);
        answer.add("program_episode_sections", sections);
        SeasonAnswers.addSections(answer, program, baseUrl);
        return answer;
    }

    /** A programme or one of its episodes ([program]: id, title, channel id): its title, poster, ids, and the play action on its channel's live asset, an episode's on its own (EpisodeAnswers; also its cast action, which the app takes while it casts). */
    static JsonObject content(String id, String title, String type, String[] program, String episodeId, String baseUrl) {
        String channelId = program[2];
        JsonObject video = new JsonObject();
        video.addProperty("channel_id", channelId);
        video.addProperty("program_id", program[0]);
        video.addProperty("episode_id", episodeId);
        JsonObject url = new JsonObject();
        url.addProperty("url", baseUrl + "static/poster_" + id + ".png");
        JsonObject picture = new JsonObject();
        for (String size : new String[]{"small", "medium", "large"}) picture.add(size, url);
        JsonObject images = new JsonObject();
        images.add("poster_with_channel", picture);
        JsonObject play = new JsonObject();
        play.addProperty("type", "play");
        play.addProperty("url", type.equals("episode") ? EpisodeAnswers.asset(id, baseUrl) : baseUrl + "v2/me/assets/live/" + channelId);
        JsonObject actions = new JsonObject();
        actions.add("play", play);
        actions.add("cast", play);
        JsonArray onPlay = new JsonArray();
        onPlay.add("play");
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("type", type);
        item.addProperty("title", title);
        item.add("video", video);
        item.add("images", images);
        item.add("metadata", video.deepCopy());
        RecordAnswers.recordable(video);
        item.add("actions", actions);
        item.add("on_play", onPlay);
        return item;
    }
}
