// Part of the API stand-in (ApiStandIn): following and recording a person. A person's page
// (SeasonAnswers) carries the actions that do it: POST /v2/me/actions/follow (body: person_id)
// follows the person for the session's account, DELETE at the same path unfollows them; POST
// /v2/me/actions/person-record records the person's programmes, DELETE there stops it. The answer is
// the person's user data after the change (is_followed, also as followed, and is_recorded), as the
// account's user data (UserDataAnswers) gives it. The people are those with a page and the home's
// presenters (HomeAnswers). An unknown person, or one taken out of the catalogue
// (ApiStandIn.withdraw with their id), is a 404.
package tv.molotov.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class PersonAnswers {
    static final String FOLLOW = "/v2/me/actions/follow";
    private static final String RECORD = "/v2/me/actions/person-record";
    // Each account's followed and recorded people's ids.
    private static final Map<String, Set<String>> FOLLOWED = new ConcurrentHashMap<>();
    private static final Map<String, Set<String>> RECORDED = new ConcurrentHashMap<>();

    private PersonAnswers() {
    }

    static boolean serves(String method, String path) {
        return (path.equals(FOLLOW) || path.equals(RECORD)) && (method.equals("POST") || method.equals("DELETE"));
    }

    /** A person's follow, unfollow, record and remove_record actions (their urls, methods and payload). */
    static JsonObject actions(String personId, String baseUrl) {
        JsonObject actions = new JsonObject();
        actions.add("follow", action("follow", "POST", baseUrl + FOLLOW.substring(1), personId));
        actions.add("unfollow", action("unfollow", "DELETE", baseUrl + FOLLOW.substring(1), personId));
        actions.add("record", action("record", "POST", baseUrl + RECORD.substring(1), personId));
        actions.add("remove_record", action("remove_record", "DELETE", baseUrl + RECORD.substring(1), personId));
        return actions;
    }

    /** Follows or records ("POST"), unfollows or stops recording ("DELETE") the body's person for [accountId]. */
    static JsonObject answer(String method, String path, String body, String accountId) {
        JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String personId = request.has("person_id") ? request.get("person_id").getAsString() : "";
        if ((!SeasonAnswers.holds(personId) && ApiStandIn.row(HomeAnswers.PEOPLE, personId) == null) || DetailsAnswers.WITHDRAWN.contains(personId)) return ApiStandIn.error(404, "No person " + personId, "This person is not available");
        Set<String> people = (path.equals(FOLLOW) ? FOLLOWED : RECORDED).computeIfAbsent(accountId, id -> ConcurrentHashMap.newKeySet());
        if (method.equals("POST")) people.add(personId);
        else people.remove(personId);
        JsonObject answer = new JsonObject();
        answer.addProperty("person_id", personId);
        answer.add("user_data_person", userData(accountId, personId));
        return answer;
    }

    /** [accountId]'s followed or recorded people: person id -> their user data. */
    static JsonObject people(String accountId) {
        JsonObject people = new JsonObject();
        for (Map<String, Set<String>> state : List.of(FOLLOWED, RECORDED)) {
            for (String personId : state.getOrDefault(accountId, Set.of())) people.add(personId, userData(accountId, personId));
        }
        return people;
    }

    private static JsonObject userData(String accountId, String personId) {
        JsonObject data = new JsonObject();
        data.addProperty("is_followed", FOLLOWED.getOrDefault(accountId, Set.of()).contains(personId));
        data.addProperty("followed", data.get("is_followed").getAsBoolean());
        data.addProperty("is_recorded", RECORDED.getOrDefault(accountId, Set.of()).contains(personId));
        return data;
    }

    private static JsonObject action(String type, String method, String url, String personId) {
        JsonObject payload = new JsonObject();
        payload.addProperty("person_id", personId);
        JsonObject action = new JsonObject();
        action.addProperty("type", type);
        action.addProperty("method", method);
        action.addProperty("url", url);
        action.add("payload", payload);
        return action;
    }
}
