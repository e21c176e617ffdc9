package unnamed;

import tv.molotov.model.action.ActionRef;
import tv.molotov.model.response.ActionRefMap;

/** Gives the label of an action, by its slug, from the action references that the server sent. */
public final class LikeLabelResolver {

    private LikeLabelResolver() {
    }

    /** Null when no reference holds the slug. */
    public static String getLabel(String slug) {
        ActionRefMap map = ReferenceCache.getActionRefMap();
        ActionRef ref = map != null ? map.get(slug) : null;
        return ref != null ? ref.getLabel() : null;
    }
}
