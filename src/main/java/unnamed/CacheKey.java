/*
 * Value key made of two strings and a width and height.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.common.base.Objects;

@Deprecated
public final class CacheKey {
    public final String primary;
    public final String secondary;
    public final int widthPx;
    public final int heightPx;

    /**
     * Fields are public and final, so a key cannot change after it is built; this keeps its hash
     * stable while it sits in a map.
     */
    public CacheKey(String primary, String secondary, int widthPx, int heightPx) {
        this.primary = primary;
        this.secondary = secondary;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheKey)) {
            return false;
        }

        // The ints are compared before the strings, which go through Objects.equal.
        CacheKey key = (CacheKey) obj;
        return widthPx == key.widthPx
                && heightPx == key.heightPx
                && Objects.equal(primary, key.primary)
                && Objects.equal(secondary, key.secondary);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal keys, including ones with
        // null strings, get equal hashes.
        return Objects.hashCode(primary, secondary, widthPx, heightPx);
    }
}
