/*
 * Declares two shared int constants for other classes.
 */
package unnamed;

public class IntConstants {

    public static final int NONE = 0;
    public static final int DEFAULT_VALUE = 12;
}
