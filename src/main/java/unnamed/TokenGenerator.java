/*
 * Generates random tokens from SecureRandom bytes encoded as Base64 text.
 */
package unnamed;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Random;

public final class TokenGenerator {
    private static final Random random = new SecureRandom();

    public static String generateToken() {
        // 16 bytes are 128 bits, which encode to 22 characters without padding.
        byte[] bytes = new byte[16];

        random.nextBytes(bytes);

        // URL-safe, without padding or line wrapping
        return Base64.encodeToString(bytes, 11);
    }

}
