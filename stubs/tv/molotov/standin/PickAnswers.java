// Part of the API stand-in (ApiStandIn): the programme picks and the people picks. A banner of the
// home's highlights (HomeAnswers), whose tap is a navigation of template "tinder", opens the
// programme picks, whose start (POST /v3/me/tinder-programs/start) offers the evening's programmes
// (HomeAnswers) that the account has neither recorded nor skipped: the first as the card to decide,
// the others after it. The card's record and skip actions (POST /v3/me/tinder-programs/record or
// /skip, body: program_id) record the programme for the account (ProgramsAnswers' recordings, as
// RecordAnswers does) or skip it for good, and answer the next cards under the recordings' gauge;
// with no programme left after the card to decide, the answer has no card, which ends the picks. An
// unknown programme is a 404. Their close action (POST /v3/me/tinder-programs/end) ends the session.
// The people picks' start (POST /v2/me/tinder/start) offers the people that have a page
// (SeasonAnswers) whom the account neither follows nor skipped, each with the next one; a person's
// follow and skip actions (POST at their metadata's url) follow
// them (PersonAnswers) or skip them for good and answer the next person; with nobody left the answer
// is the end (HTTP 500, error 1001, as the app reads it). Their stop action ends the session.
package tv.molotov.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class PickAnswers {
    private static final String PROGRAMS = "/v3/me/tinder-programs/";
    private static final String PEOPLE = "/v2/me/tinder/";
    private static final int ENDED = 1001;
    // Each account's skipped programmes' and people's ids.
    private static final Map<String, Set<String>> SKIPPED = new ConcurrentHashMap<>();

    private PickAnswers() {
    }

    static boolean serves(String method, String path) {
        return method.equals("POST") && (path.startsWith(PROGRAMS) || path.startsWith(PEOPLE));
    }

    /** The HTTP status of an answer: 500 for the end of the people picks, else the code of its error or 200. */
    static int status(JsonElement answer) {
        int code = ApiStandIn.status(answer);
        return code == ENDED ? 500 : code;
    }

    /** The answer to a pick's request of [accountId], whose recorded programmes are [recordings]. */
    static JsonObject answer(String path, String body, String accountId, Set<String> recordings, String baseUrl) {
        Set<String> skipped = SKIPPED.computeIfAbsent(accountId, id -> ConcurrentHashMap.newKeySet());
        String action = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith(PEOPLE)) return people(path.substring(PEOPLE.length()), accountId, skipped, baseUrl);
        JsonObject answer = new JsonObject();
        if (action.equals("end")) return answer;
        JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String id = request.has("program_id") ? request.get("program_id").getAsString() : "";
        boolean known = ApiStandIn.row(HomeAnswers.PROGRAMS, id) != null;
        if (action.equals("record") && known) recordings.add(id);
        else if (action.equals("skip") && known) skipped.add(id);
        else if (!action.equals("start")) return ApiStandIn.error(404, "No programme " + id + " to " + action, "This programme is not available");
        List<String[]> left = new ArrayList<>();
        for (String[] program : HomeAnswers.PROGRAMS) if (!recordings.contains(program[0]) && !skipped.contains(program[0])) left.add(program);
        if (action.equals("start")) answer.add("title", ApiStandIn.formatter("Pick the programmes to record"));
        else answer.add("bookmarks_gauge", ProgramsAnswers.gauge(recordings));
        if (left.size() > 1) {
            answer.add("current", card(left.get(0), baseUrl));
            JsonArray next = new JsonArray();
            for (String[] program : left.subList(1, left.size())) next.add(card(program, baseUrl));
            answer.add("next", next);
            JsonObject actions = new JsonObject();
            for (String key : new String[]{"record", "skip"}) actions.add(key, action(baseUrl + PROGRAMS.substring(1) + key, left.get(0)[0]));
            JsonObject interaction = new JsonObject();
            interaction.add("actions", actions);
            answer.add("interaction", interaction);
        }
        answer.add("on_close", action(baseUrl + PROGRAMS.substring(1) + "end", ""));
        return answer;
    }

    /** The people picks: "start", "follow/{id}", "skip/{id}" or "stop". */
    private static JsonObject people(String action, String accountId, Set<String> skipped, String baseUrl) {
        String id = action.substring(action.indexOf('/') + 1);
        if (action.startsWith("follow/")) PersonAnswers.answer("POST", PersonAnswers.FOLLOW, "{\"person_id\":\"" + id + "\"}", accountId);
        else if (action.startsWith("skip/")) skipped.add(id);
        else if (action.equals("stop")) return new JsonObject();
        else if (!action.equals("start")) return ApiStandIn.error(404, "No such endpoint: POST " + PEOPLE + action, "This page is not available");
        JsonObject followed = PersonAnswers.people(accountId);
        List<String[]> left = new ArrayList<>();
        for (String[] person : SeasonAnswers.PEOPLE) {
            if (!skipped.contains(person[0]) && !(followed.has(person[0]) && followed.getAsJsonObject(person[0]).get("is_followed").getAsBoolean())) left.add(person);
        }
        if (left.isEmpty()) return ApiStandIn.error(ENDED, "No more people to pick", "You have seen everyone");
        JsonObject answer = new JsonObject();
        answer.add("person", SeasonAnswers.person(left.get(0), baseUrl));
        if (left.size() > 1) answer.add("next_person", SeasonAnswers.person(left.get(1), baseUrl));
        for (String key : new String[]{"follow", "skip", "stop"}) {
            JsonObject metadata = new JsonObject();
            metadata.addProperty("url", baseUrl + PEOPLE.substring(1) + key + (key.equals("stop") ? "" : "/" + left.get(0)[0]));
            JsonObject link = new JsonObject();
            link.addProperty("type", key);
            link.add("metadata", metadata);
            answer.add("action_" + key, link);
        }
        return answer;
    }

    /** The home's banner that opens the programme picks: its picture for each face (the key ends with the device), its tap their navigation. */
    static JsonObject banner(String baseUrl) {
        JsonObject banner = new JsonObject();
        banner.addProperty("id", "program-picks");
        banner.addProperty("type", "deeplink");
        banner.addProperty("title", "Pick what to record");
        banner.add("image_bundle", HomeAnswers.images("picks", baseUrl, "banner_2_phone", "banner_2_tablet", "banner_2_tv"));
        return ChannelAnswers.opening(banner, "picks", "tinder", baseUrl + PROGRAMS.substring(1) + "start");
    }

    /** A programme's card: its title, its category and channel, its picture. */
    private static JsonObject card(String[] program, String baseUrl) {
        JsonObject card = new JsonObject();
        card.addProperty("title", program[1]);
        card.addProperty("subtitle", program[3] + " on " + ApiStandIn.row(ApiStandIn.CHANNELS, program[2])[1]);
        card.add("image_set", HomeAnswers.images(program[0], baseUrl, "poster").get("poster"));
        return card;
    }

    /** A pick's action: its url, and the programme it is about as its payload. */
    private static JsonObject action(String url, String programId) {
        JsonObject payload = new JsonObject();
        if (!programId.isEmpty()) payload.addProperty("program_id", programId);
        JsonObject action = new JsonObject();
        action.addProperty("type", "api_action");
        action.addProperty("url", url);
        action.add("payload", payload);
        return action;
    }
}
