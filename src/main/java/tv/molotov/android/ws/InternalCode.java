/*
 * Integer codes for request outcomes, grouped by range. Negative values are client-side
 * conditions, 1 to 5 are access and session states, the 100s are account, device and update
 * states, and the 700s are bookmark and asset quota results. They are plain constants with no
 * behaviour.
 */
package tv.molotov.android.ws;

public class InternalCode {

    /**
     * -1 and 0 are client and internal errors; further client-only conditions continue downward
     * from -2.
     */
    public static final int CLIENT_ERROR = -1;
    public static final int INTERNAL_ERROR = 0;

    public static final int ACCESS_DENIED = 1;
    public static final int TOKEN_EXPIRED = 2;
    public static final int LOGOUT = 5;

    public static final int CONVERT = 101;
    public static final int DEFAULT = 100;
    public static final int USER_BLOCKED = 102;
    public static final int INVALID_CREDENTIALS = 103;
    public static final int DEVICE_BLOCKED = 104;
    public static final int UPDATE_MANDATORY = 105;
    public static final int UPDATE_OPTIONAL = 106;
    public static final int BOOKMARK_DISABLED = 109;

    public static final int LOCATION_UNAUTHORIZED = 120;
    public static final int ASSET_ACCESS_DENIED = 121;

    /**
     * The 700s are not declared in numeric order (713 comes before 710 and 709), so check the
     * whole block before picking a new value.
     */
    public static final int BOOKMARK_QUOTA_EXCEEDED = 700;
    public static final int BOOKMARK_INSUFFICIENT_QUOTA = 702;
    public static final int BOOKMARK_CANNOT_SMART_RECORD = 703;
    public static final int BOOKMARK_QUOTA_EXCEEDED_OFFER = 713;
    public static final int BOOKMARK_CHANNEL_QUOTA_EXCEEDED = 710;
    public static final int BOOKMARK_SCHEDULE_CONFLICT = 709;

    public static final int ASSET_QUOTA_OVERFLOW = 712;

    // Dummy internal code
    public static final int INIT_FAILED = -2;
    public static final int NONE = -3;
    public static final int NO_WIFI = -4;
}
