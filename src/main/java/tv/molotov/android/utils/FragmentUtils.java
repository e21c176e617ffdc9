package tv.molotov.android.utils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * State checks on fragments.
 */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /**
     * True for a fragment that is added to its activity and not detached.
     */
    public static boolean isAttached(@Nullable Fragment fragment) {
        return fragment != null && fragment.isAdded() && !fragment.isDetached();
    }

    public static boolean isValid(@Nullable Fragment fragment) {
        return isAttached(fragment) && fragment.getActivity() != null;
    }
}
