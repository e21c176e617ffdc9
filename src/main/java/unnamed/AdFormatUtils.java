package unnamed;

/**
 * The MIME types of ad sources that the player plays.
 */
public final class AdFormatUtils {
    private AdFormatUtils() {
    }

    public static boolean isSupportedType(String type) {
        return "video/mp4".equals(type);
    }
}
