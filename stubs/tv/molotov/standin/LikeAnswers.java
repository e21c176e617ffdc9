// Part of the API stand-in (ApiStandIn): liking a programme. POST /v2/me/actions/like (body:
// channel_id, program_id) adds the programme to the session's account's likes, DELETE at the same
// path removes it; the answer is the programme's user data after the change (is_liked, and
// is_bookmarked from the account's recordings). A programme that no channel page or the home holds
// on that channel (or that was taken out of the catalogue) is a 404.
package tv.molotov.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class LikeAnswers {
    private static final String PATH = "/v2/me/actions/like";
    // Each account's liked programme ids.
    private static final Map<String, Set<String>> LIKES = new ConcurrentHashMap<>();

    private LikeAnswers() {
    }

    static boolean serves(String method, String path) {
        return path.equals(PATH) && (method.equals("POST") || method.equals("DELETE"));
    }

    /** Likes ("POST") or unlikes ("DELETE") the body's programme for [accountId]; [recordings]: the account's recorded programmes. */
    /** Whether the account likes the programme. */
    static boolean liked(String accountId, String programId) {
        return LIKES.getOrDefault(accountId, Set.of()).contains(programId);
    }

    static JsonObject answer(String method, String body, String accountId, Set<String> recordings) {
        JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String channelId = request.has("channel_id") ? request.get("channel_id").getAsString() : "";
        String programId = request.has("program_id") ? request.get("program_id").getAsString() : "";
        boolean known = false;
        for (String[][] programs : DetailsAnswers.HELD) {
            for (String[] row : programs) known |= row[0].equals(programId) && row[2].equals(channelId);
        }
        if (!known || DetailsAnswers.WITHDRAWN.contains(programId)) return ApiStandIn.error(404, "No programme " + programId + " on channel " + channelId, "This programme is not available");

        Set<String> likes = LIKES.computeIfAbsent(accountId, id -> ConcurrentHashMap.newKeySet());
        if (method.equals("POST")) likes.add(programId);
        else likes.remove(programId);
        JsonObject programData = new JsonObject();
        programData.addProperty("is_liked", likes.contains(programId));
        programData.addProperty("is_bookmarked", recordings.contains(programId));
        JsonObject answer = new JsonObject();
        answer.addProperty("program_id", programId);
        answer.addProperty("channel_id", channelId);
        answer.add("user_data_program", programData);
        return answer;
    }
}
