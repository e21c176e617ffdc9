/*
 * Each lookup goes through find, which fetches the action reference map from ReferenceCache on
 * every call and looks the slug up in it; getDescription and getLabel then read one field of the
 * matched reference.
 */
package tv.molotov.android.utils;

import androidx.annotation.Nullable;

import tv.molotov.model.action.ActionRef;
import tv.molotov.model.response.ActionRefMap;
import unnamed.ReferenceCache;

/**
 * Labels and accessibility descriptions of actions, by slug, from the references that the server
 * sent. An unknown slug gives null.
 */
public final class ActionDescriptions {

    private ActionDescriptions() {
    }

    @Nullable
    private static ActionRef find(@Nullable String slug) {
        final ActionRefMap map = ReferenceCache.getActionRefMap();
        // A null map or a null slug short-circuits to null before map.get, so it reads the same as
        // an unknown slug.
        return map != null && slug != null ? map.get(slug) : null;
    }

    @Nullable
    public static String getDescription(@Nullable String slug) {
        final ActionRef ref = find(slug);
        return ref != null ? ref.getContentDescription() : null;
    }

    @Nullable
    public static String describe(@Nullable String slug) {
        // The same lookup as getDescription, under another name.
        return getDescription(slug);
    }

    @Nullable
    public static String getLabel(@Nullable String slug) {
        final ActionRef ref = find(slug);
        return ref != null ? ref.getLabel() : null;
    }
}
