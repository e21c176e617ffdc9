// Part of the API stand-in (ApiStandIn): recording a programme. The programme pages' contents carry
// the rights to record them, and POST /v3.2/me/actions/schedule-record (body: channel_id,
// episode_id) records the programme of that episode for the session's account, DELETE at the same
// path removes it again. The account's recordings are ProgramsAnswers' (the recordings page lists
// them); the answer is the programme's and episode's user data after the change, with the
// account's recording usage. A programme of a channel outside the account's bundle is refused
// (403), an unknown episode (or one of a programme taken out of the catalogue) is a 404.
package tv.molotov.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Set;

final class RecordAnswers {
    private static final String PATH = "/v3.2/me/actions/schedule-record";
    private static final long HOUR = 3600L;

    private RecordAnswers() {
    }

    static boolean serves(String method, String path) {
        return path.equals(PATH) && (method.equals("POST") || method.equals("DELETE"));
    }

    /** Gives a programme's or episode's video the rights to record the episode and the programme. */
    static void recordable(JsonObject video) {
        JsonObject rights = new JsonObject();
        rights.addProperty("record_episode", true);
        rights.addProperty("record_program", true);
        video.add("asset_rights", rights);
    }

    /**
     * Records ("POST") or removes ("DELETE") the programme of the body's episode in [recordings] (the
     * account's); [subscribed]: the account's bundle (id, title, then its channel ids). The answer's
     * programme data carries the account's like too (LikeAnswers), as the app stores it whole.
     */
    static JsonObject answer(String method, String body, String accountId, Set<String> recordings, String[] subscribed) {
        JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String channelId = request.has("channel_id") ? request.get("channel_id").getAsString() : "";
        String episodeId = request.has("episode_id") ? request.get("episode_id").getAsString() : "";
        String[] program = null;
        for (String[][] held : DetailsAnswers.HELD) for (String[] row : held) if (row[2].equals(channelId) && episodeId.startsWith(row[0])) program = row;
        if (program == null || DetailsAnswers.WITHDRAWN.contains(program[0])) return ApiStandIn.error(404, "No episode " + episodeId + " on channel " + channelId, "This programme is not available");
        if (!ApiStandIn.holds(subscribed, channelId)) return ApiStandIn.error(403, "Channel " + channelId + " is not in the account's offer", "This channel is not part of your offer");

        boolean recorded = method.equals("POST");
        if (recorded) recordings.add(program[0]);
        else recordings.remove(program[0]);
        JsonObject episode = new JsonObject();
        episode.addProperty("is_recorded", false);
        episode.addProperty("is_record_scheduled", recorded);
        JsonObject episodes = new JsonObject();
        episodes.add(episodeId, episode);
        JsonObject programData = new JsonObject();
        programData.addProperty("is_bookmarked", recorded);
        programData.addProperty("is_liked", LikeAnswers.liked(accountId, program[0]));
        JsonObject metrics = new JsonObject();
        metrics.addProperty("recorded_count", recordings.size());
        metrics.addProperty("recorded_duration", recordings.size() * HOUR);
        metrics.addProperty("max_recordable_duration", ProgramsAnswers.STORAGE_HOURS * HOUR);
        JsonObject answer = new JsonObject();
        answer.addProperty("program_id", program[0]);
        answer.addProperty("channel_id", channelId);
        answer.add("user_data_program", programData);
        answer.add("user_data_episodes", episodes);
        answer.add("metrics", metrics);
        return answer;
    }
}
