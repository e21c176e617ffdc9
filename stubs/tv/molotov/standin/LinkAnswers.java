// Part of the API stand-in (ApiStandIn): a TV signed in by a code that a signed-in device types. The
// TV asks for a code (GET /v2/link/codes: four digits and their lifetime in seconds, code_ttl) and
// polls it (GET /v2/link/codes/{code}: status "pending"); a signed-in device posts the code (POST
// /v2/link, MolotovLinkRequest), which ties it to that device's account; the TV's next poll gets
// status "linked" and a session of that account under "auth", and the code is used. An unknown,
// expired or used code gets the API's error shape (404), posting a code already tied 409, posting
// with no session 401.
package tv.molotov.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.security.SecureRandom;
import java.time.Instant;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

final class LinkAnswers {
    private static final String CODES = "/v2/link/codes";
    private static final long TTL_SECONDS = 300L;
    private final SecureRandom random = new SecureRandom();
    // The codes given: the code, then its expiry (seconds) and the account key it is tied to, if any.
    private final Map<String, Code> codes = new ConcurrentHashMap<>();

    private static final class Code {
        final long expiresAt = Instant.now().getEpochSecond() + TTL_SECONDS;
        volatile String account;
    }

    static boolean serves(String method, String path) {
        return method.equals("GET") && (path.equals(CODES) || path.matches(CODES + "/[^/]+"))
                || method.equals("POST") && path.equals("/v2/link");
    }

    /**
     * The answer for a device signed in to the account [account] (its key), or signed out (null);
     * [session] opens a new session for an account key.
     */
    JsonObject answer(String method, String path, String body, String account, Function<String, JsonObject> session) {
        long now = Instant.now().getEpochSecond();
        codes.values().removeIf(code -> code.expiresAt <= now);
        if (path.equals(CODES)) {
            String value;
            do {
                value = String.format("%04d", random.nextInt(10_000));
            } while (codes.putIfAbsent(value, new Code()) != null);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", value);
            reply.addProperty("code_ttl", TTL_SECONDS);
            return reply;
        }
        if (method.equals("GET")) {
            String value = path.substring(CODES.length() + 1);
            Code code = codes.get(value);
            if (code == null) return ApiStandIn.error(404, "Unknown link code " + value, "This code is not valid");
            JsonObject reply = new JsonObject();
            reply.addProperty("status", code.account == null ? "pending" : "linked");
            if (code.account != null && codes.remove(value, code)) reply.add("auth", session.apply(code.account));
            return reply;
        }
        if (account == null) return ApiStandIn.error(401, "The session has expired or is unknown", "Please sign in again");
        JsonElement value;
        try {
            value = body.isEmpty() ? null : new Gson().fromJson(body, JsonObject.class).get("code");
        } catch (JsonParseException | ClassCastException e) {
            value = null;
        }
        Code code = value == null || !value.isJsonPrimitive() ? null : codes.get(value.getAsString());
        if (code == null) return ApiStandIn.error(404, "Unknown link code " + value, "This code is not valid");
        synchronized (code) {
            if (code.account != null) return ApiStandIn.error(409, "The link code is already used", "This code has already been used");
            code.account = account;
        }
        return new JsonObject();
    }
}
