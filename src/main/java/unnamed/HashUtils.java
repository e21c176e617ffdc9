/*
 * Scrambles hash codes so their bits spread out, with null hashed as 0.
 */
package unnamed;

final class HashUtils {
    // MurmurHash3 32-bit mixing step
    static int mixHash(int hash) {
        // Widening to an unsigned long keeps the multiplication free of sign effects; the result
        // is truncated back to 32 bits.
        long unsignedHash = hash & 0xFFFFFFFFL;
        return (int) (Integer.rotateLeft((int) (unsignedHash * 0xCC9E2D51L), 15) * 0x1B873593L);
    }

    static int hashOf(Object obj) {
        // Null and any object whose hashCode is 0 both map to 0, because every mixing step keeps 0
        // at 0.
        return mixHash(obj == null ? 0 : obj.hashCode());
    }
}
