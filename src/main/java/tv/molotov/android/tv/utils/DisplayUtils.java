package tv.molotov.android.tv.utils;

/**
 * Fixed width and height pairs for action cards, snapshots, posters and grid posters, plus one
 * avatar size. The snapshot size of 400 by 225 is a 16:9 ratio, and both poster pairs are about
 * 0.76 wide per unit of height.
 */
public class DisplayUtils {

    public static final int ACTION_WIDTH = 250;
    public static final int ACTION_HEIGHT = 200;

    public static final int SNAPSHOT_WIDTH = 400;
    public static final int SNAPSHOT_HEIGHT = 225;

    public static final int POSTER_WIDTH = 280;
    public static final int POSTER_HEIGHT = 368;

    public static final int PERSON_AVATAR = 300;

    public static final int POSTER_GRID_WIDTH = 260;
    public static final int POSTER_GRID_HEIGHT = 342;

}
