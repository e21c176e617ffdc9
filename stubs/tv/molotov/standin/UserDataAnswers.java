// Part of the API stand-in (ApiStandIn): the account's user data, GET /v2/me/actions, which the app
// loads into its stores: after each sign-in (the legacy client) and on the catalogue pages (the core
// client, which reads other keys of the same maps). It is read from the state the other answer
// classes keep: the account's likes (LikeAnswers), favourites and recordings (ProgramsAnswers' sets,
// which RecordAnswers changes), as maps channel id -> programme id -> its data and channel id ->
// episode id -> its data (a recorded programme's episodes are scheduled, as the stand-in records a
// programme). The people followed or recorded are PersonAnswers'.
package tv.molotov.standin;

import com.google.gson.JsonObject;

import java.util.Set;

final class UserDataAnswers {
    private UserDataAnswers() {
    }

    static boolean serves(String method, String path) {
        return method.equals("GET") && path.equals("/v2/me/actions");
    }

    /** [accountId]'s user data; [favorites], [recordings]: the account's favourite and recorded programmes. */
    static JsonObject answer(String accountId, Set<String> favorites, Set<String> recordings) {
        JsonObject programs = new JsonObject();
        JsonObject episodes = new JsonObject();
        for (String[][] catalogue : new String[][][]{ChannelAnswers.PROGRAMS, HomeAnswers.PROGRAMS, ProgramsAnswers.PROGRAMS}) {
            for (String[] program : catalogue) {
                boolean liked = LikeAnswers.liked(accountId, program[0]);
                boolean recorded = recordings.contains(program[0]);
                boolean favorite = favorites.contains(program[0]);
                if (!liked && !recorded && !favorite) continue;
                JsonObject data = new JsonObject();
                data.addProperty("is_liked", liked);
                data.addProperty("is_bookmarked", recorded);
                data.addProperty("liked", liked);
                data.addProperty("favorited", favorite);
                data.addProperty("bookmarked", false);
                data.addProperty("has_record", false);
                data.addProperty("has_scheduled_record", recorded);
                channel(programs, program[2]).add(program[0], data);
                for (int i = 1; recorded && i <= DetailsAnswers.EPISODES; i++) {
                    JsonObject episode = new JsonObject();
                    episode.addProperty("is_recorded", false);
                    episode.addProperty("is_record_scheduled", true);
                    episode.addProperty("recorded", false);
                    episode.addProperty("record_scheduled", true);
                    episode.addProperty("watch_progress", 0);
                    episode.addProperty("watched", false);
                    channel(episodes, program[2]).add(program[0] + "0" + i, episode);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("user_data_programs", programs);
        answer.add("user_data_episodes", episodes);
        answer.add("user_data_people", PersonAnswers.people(accountId));
        return answer;
    }

    /** The map of [channelId] in [byChannel], added when it is not there yet. */
    private static JsonObject channel(JsonObject byChannel, String channelId) {
        if (!byChannel.has(channelId)) byChannel.add(channelId, new JsonObject());
        return byChannel.getAsJsonObject(channelId);
    }
}
