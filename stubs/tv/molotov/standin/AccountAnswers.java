// Part of the API stand-in (ApiStandIn): the account's devices (v2/me/devices), in the shape of the
// app's Device model. Each account starts with the devices defined here; the list is kept per account
// (keyed by the stand-in's base URL and the account id), and a DELETE with the hashes it names removes
// those devices. A DELETE that names none, or a hash the account does not have, gets the API's error shape.
package tv.molotov.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class AccountAnswers {
    private static final String DEVICES = "/v2/me/devices";
    // The devices an account starts with: hash, type, brand, model, last connection (seconds).
    private static final String[][] START = {
            {"d1a7", "tv", "Sonvia", "Living room TV", "1765500000"},
            {"b2c8", "phone", "Pixelon", "Pocket 7", "1765800000"},
            {"e3f9", "tablet", "Tabora", "Slate 10", "1764000000"},
    };
    private static final Map<String, List<String[]>> ACCOUNTS = new ConcurrentHashMap<>();

    private AccountAnswers() {
    }

    /** Whether the path is one of these answers'. */
    static boolean serves(String path) {
        return path.equals(DEVICES);
    }

    /** The answer for the signed-in account (the stand-in's base URL and the account id), or null for a method it does not know. */
    static JsonElement answer(String method, String body, String account) {
        List<String[]> devices = ACCOUNTS.computeIfAbsent(account, key -> new ArrayList<>(List.of(START)));
        synchronized (devices) {
            if (method.equals("GET")) return list(devices);
            if (!method.equals("DELETE")) return null;
            JsonArray ids;
            try {
                ids = body.isEmpty() ? null : new Gson().fromJson(body, JsonObject.class).getAsJsonArray("ids");
            } catch (JsonParseException | ClassCastException e) {
                ids = null;
            }
            if (ids == null || ids.size() == 0) return ApiStandIn.error(400, "No device ids", "Choose the devices to remove");
            List<String[]> kept = new ArrayList<>(devices);
            for (JsonElement id : ids) {
                if (!kept.removeIf(device -> device[0].equals(id.getAsString()))) {
                    return ApiStandIn.error(404, "Unknown device " + id.getAsString(), "This device is not on your account");
                }
            }
            devices.retainAll(kept);
            return new JsonObject();
        }
    }

    private static JsonArray list(List<String[]> devices) {
        JsonArray list = new JsonArray();
        for (String[] device : devices) {
            JsonObject item = new JsonObject();
            item.addProperty("hash", device[0]);
            item.addProperty("type", device[1]);
            item.addProperty("brand", device[2]);
            item.addProperty("manufacturer", device[2]);
            item.addProperty("model", device[3]);
            item.addProperty("last_connected_at", Long.parseLong(device[4]));
            list.add(item);
        }
        return list;
    }
}
