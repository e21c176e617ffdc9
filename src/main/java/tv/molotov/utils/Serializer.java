/*
 * Turns any object into JSON text and back through one shared Gson instance; toJson and fromJson
 * simply call serialize and deserialize.
 */
package tv.molotov.utils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

/**
 * JSON text for objects passed through intents and saved states, and back.
 */
public final class Serializer {

    private static final Gson GSON = new Gson();

    private Serializer() {
    }

    public static String serialize(@Nullable Object value) {
        return GSON.toJson(value);
    }

    @Nullable
    public static <T> T deserialize(@Nullable String json, Class<T> type) {
        // A null string returns null without reaching Gson, while serialize(null) gives the text
        // null.
        if (json == null) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    public static String toJson(@Nullable Object value) {
        return serialize(value);
    }

    @Nullable
    public static <T> T fromJson(@Nullable String json, Class<T> type) {
        return deserialize(json, type);
    }
}
