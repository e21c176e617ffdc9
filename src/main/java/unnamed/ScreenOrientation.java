/*
 * Orientation values with fixed numbers, where toString prints the number rather than the name.
 * UNRECOGNIZED holds -1, but getNumber throws IllegalArgumentException for it, so toString on
 * UNRECOGNIZED throws too.
 */
package unnamed;

public enum ScreenOrientation implements NumberedEnum {
    ORIENTATION_UNKNOWN(0),
    ORIENTATION_PORTRAIT(1),
    ORIENTATION_LANDSCAPE(2),
    UNRECOGNIZED(-1);

    private static final EnumNumberMap VALUE_MAP = new ScreenOrientationMap();
    private final int number;

    ScreenOrientation(int number) {
        this.number = number;
    }

    @Override
    public final String toString() {
        return Integer.toString(getNumber());
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return this.number;
    }
}
