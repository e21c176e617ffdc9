// Part of the API stand-in (ApiStandIn): the tracking server, a path of the stand-in (PATH) that the
// start points the app's tracking URL setting at. The app POSTs its tracking events there (a
// favourite removed, a page viewed, an ad displayed) as {"type", "action", "payload": {name: text}};
// each one is kept, in the order received, as "type action payload" (ApiStandIn.events reads them)
// and answered with no actions. A body that is no such event gets the API's error shape (400).
package tv.molotov.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class TrackingAnswers {
    static final String PATH = "/tracking/events";
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    static boolean serves(String method, String path) {
        return method.equals("POST") && path.equals(PATH);
    }

    /** Keeps the event that the body holds. */
    JsonObject answer(String body) {
        JsonObject event;
        try {
            event = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            event = new JsonObject();
        }
        if (!text(event.get("type")) || !text(event.get("action")) || !(event.get("payload") instanceof JsonObject)) {
            return ApiStandIn.error(400, "Not a tracking event: " + body, "This event can't be kept");
        }
        events.add(event.get("type").getAsString() + " " + event.get("action").getAsString() + " " + event.get("payload"));
        return new JsonObject();
    }

    /** The events kept so far. */
    List<String> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    private static boolean text(JsonElement value) {
        return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isString();
    }
}
