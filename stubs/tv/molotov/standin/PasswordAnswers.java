// Stand-in for the API's password mail (part of the API stand-in, ApiStandIn calls it): POST
// /v2/auth/reset-password with an email (ResetPasswordRequest) sends that account a mail holding a
// link to set its password, which the app's forgotten password and password creation screens both ask
// for; here the mail is kept (the address and its link), nothing is sent. A body that is not an email
// is 400, an email no account has is 404. An account reports no password (has_password false) only
// after a test's own call (ApiStandIn.passwordless), as one made through another sign-in does.
package tv.molotov.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class PasswordAnswers {
    private static final String PATH = "/v2/auth/reset-password";
    // The lower-case emails of the accounts without a password.
    static final Set<String> NO_PASSWORD = ConcurrentHashMap.newKeySet();
    // The mails sent: the address, then the link it holds.
    private static final List<String[]> MAILS = new CopyOnWriteArrayList<>();

    private PasswordAnswers() {
    }

    static boolean serves(String method, String path) {
        return method.equals("POST") && path.equals(PATH);
    }

    /** Sends the mail to the account the body's email names ([accounts]: the lower-case emails that have one). */
    static JsonObject answer(String body, Set<String> accounts, String baseUrl) {
        JsonElement email;
        try {
            email = body.isEmpty() ? null : new Gson().fromJson(body, JsonObject.class).get("email");
        } catch (JsonParseException | ClassCastException e) {
            email = null;
        }
        if (email == null || !email.isJsonPrimitive() || !email.getAsString().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return ApiStandIn.error(400, "email is missing or invalid", "Please enter a valid email");
        }
        String address = email.getAsString().toLowerCase(Locale.ROOT);
        if (!accounts.contains(address)) return ApiStandIn.error(404, "No account for " + address, "No account has this email");
        MAILS.add(new String[]{address, baseUrl + "password?token=" + UUID.randomUUID()});
        return new JsonObject();
    }
}
