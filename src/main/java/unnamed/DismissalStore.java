/*
 * Stores a dismissal flag per key as a serialized DismissalState string in context preferences.
 * shouldShow reads the flag; markDismissed reads the state, sets the flag and writes it back.
 * tryShow is a separate helper that shows a rule only when it reports ready.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Map;

public class DismissalStore {
    /**
     * Returns true only after a non-null, ready rule has been shown; otherwise nothing is shown.
     */
    public static boolean tryShow(@Nullable ShowRule rule, String completionHandlerId, Map<String, String> parameters) {
        if (rule != null && rule.isReady()) {
            rule.show();
            return true;
        }

        return false;
    }

    private static DismissalState loadState(Context context, String key) {
        String serialized = ContextPreferencesKt.getStringPreference(context, key, null);

        // A key never written, or one holding an empty string, yields a new DismissalState rather
        // than null.
        return TextUtils.isEmpty(serialized)
                ? new DismissalState()
                : ActionSerializer.deserialize(serialized, DismissalState.class);
    }

    private static void saveState(Context context, String key, DismissalState state) {
        ContextPreferencesKt.editPreferences(context)
                .putString(key, ActionSerializer.serialize(state))
                .apply();
    }

    public static boolean shouldShow(Context context, String key) {
        return !loadState(context, key).dismissed;
    }

    /**
     * Loading before writing keeps any other fields of the stored state; saving a fresh state
     * would overwrite them.
     */
    public static void markDismissed(Context context, String key) {
        DismissalState state = loadState(context, key);
        state.dismissed = true;
        saveState(context, key, state);
    }
}
