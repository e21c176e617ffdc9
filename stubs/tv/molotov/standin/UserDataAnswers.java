// Part of the API stand-in (ApiStandIn): the account's user data, GET /v2/me/actions, which the app
// loads into its store after each sign-in. It is read from the state the other answer classes keep:
// the account's likes (LikeAnswers) and recordings (ProgramsAnswers' set, which RecordAnswers
// changes), as maps channel id -> programme id -> {is_liked, is_bookmarked} and channel id ->
// episode id -> {is_recorded, is_record_scheduled} (a recorded programme's episodes are scheduled,
// as the stand-in records a programme). It keeps no people followed: that map is empty.
package tv.molotov.standin;

import com.google.gson.JsonObject;

import java.util.Set;

final class UserDataAnswers {
    private UserDataAnswers() {
    }

    static boolean serves(String method, String path) {
        return method.equals("GET") && path.equals("/v2/me/actions");
    }

    /** [accountId]'s user data; [recordings]: the account's recorded programmes. */
    static JsonObject answer(String accountId, Set<String> recordings) {
        JsonObject programs = new JsonObject();
        JsonObject episodes = new JsonObject();
        for (String[][] catalogue : new String[][][]{ChannelAnswers.PROGRAMS, HomeAnswers.PROGRAMS, ProgramsAnswers.PROGRAMS}) {
            for (String[] program : catalogue) {
                boolean liked = LikeAnswers.liked(accountId, program[0]);
                boolean recorded = recordings.contains(program[0]);
                if (!liked && !recorded) continue;
                JsonObject data = new JsonObject();
                data.addProperty("is_liked", liked);
                data.addProperty("is_bookmarked", recorded);
                channel(programs, program[2]).add(program[0], data);
                for (int i = 1; recorded && i <= DetailsAnswers.EPISODES; i++) {
                    JsonObject episode = new JsonObject();
                    episode.addProperty("is_recorded", false);
                    episode.addProperty("is_record_scheduled", true);
                    channel(episodes, program[2]).add(program[0] + "0" + i, episode);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("user_data_programs", programs);
        answer.add("user_data_episodes", episodes);
        answer.add("user_data_people", new JsonObject());
        return answer;
    }

    /** The map of [channelId] in [byChannel], added when it is not there yet. */
    private static JsonObject channel(JsonObject byChannel, String channelId) {
        if (!byChannel.has(channelId)) byChannel.add(channelId, new JsonObject());
        return byChannel.getAsJsonObject(channelId);
    }
}
