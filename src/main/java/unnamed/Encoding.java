/*
 * Immutable value type wrapping a non-null encoding name; equality, hashCode and toString all
 * depend only on that name.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Encoding {

    private final String name;

    private Encoding(@NonNull String name) {
        // Checked at run time because @NonNull is only an annotation, so a null name fails here
        // rather than later inside equals or hashCode.
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    public static Encoding create(@NonNull String name) {
        return new Encoding(name);
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Encoding)) {
            return false;
        }
        Encoding that = (Encoding) obj;
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        // XOR with a fixed constant depends on name alone, so equal names always give equal
        // hashes.
        int h = 1000003;
        h ^= name.hashCode();
        return h;
    }

    @NonNull
    @Override
    public String toString() {
        return "Encoding{" + "name=\"" + name + "\"}";
    }

}
