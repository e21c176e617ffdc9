/*
 * Defines four fixed output prefix types as singleton constants. The private constructor blocks
 * other instances, so references can be compared by identity, and toString returns each constant's
 * name.
 */
package unnamed;

/** Supported output prefix types. */
public final class PrefixType {
    public static final PrefixType TINK = new PrefixType("TINK");
    public static final PrefixType CRUNCHY = new PrefixType("CRUNCHY");
    public static final PrefixType LEGACY = new PrefixType("LEGACY");
    public static final PrefixType NO_PREFIX = new PrefixType("NO_PREFIX");

    private final String name;

    private PrefixType(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return name;
    }
}
