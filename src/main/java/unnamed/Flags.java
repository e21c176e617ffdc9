/*
 * Declares one public integer constant, NONE, equal to 0.
 */
package unnamed;

public class Flags {
    public static final int NONE = 0;
}
