package tv.molotov.android.utils;

/**
 * Categorize device capabilities
 */
public enum DeviceRating {
    /**
     * Declared from lowest to highest capability, so ordinal order follows the rating.
     */
    LOW,
    MEDIUM,
    HIGH
}
