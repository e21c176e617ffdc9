/*
 * Returns its argument unchanged, keeping the caller's static type.
 */
package unnamed;

final class IdentityUtil {
    static <T> T identity(T input) {
        return input;
    }

}
