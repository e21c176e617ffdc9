/*
 * Static helpers that turn a byte array into a Base64 string with android.util.Base64 under three
 * flag sets.
 */
package unnamed;

import android.util.Base64;

import androidx.annotation.NonNull;

public final class Base64Encoder {
    @NonNull
    public static String encodeBase64(@NonNull byte[] array) {
        return array == null ? null : Base64.encodeToString(array, Base64.DEFAULT);
    }

    @NonNull
    public static String encodeUrlSafeNoWrap(@NonNull byte[] array) {
        // Flag 2 is NO_WRAP, so the output has no line breaks.
        return array == null ? null : Base64.encodeToString(array, 2 | Base64.URL_SAFE);
    }

    @NonNull
    public static String encodeUrlSafeNoPadding(@NonNull byte[] array) {
        // Flag 3 is NO_PADDING plus NO_WRAP, so trailing '=' characters are dropped too.
        return array == null ? null : Base64.encodeToString(array, 3 | Base64.URL_SAFE);
    }
}
