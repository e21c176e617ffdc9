/*
 * Holds int ids: toolbar and rootLayout are final copies of R.id values, while three lettered
 * fields hold literal values that can be reassigned.
 */
package unnamed;

public final class MiscResources {
    public static final int toolbar = R.id.toolbar;
    public static final int rootLayout = R.id.root_layout;
    public static int miscResourceA = 2131427845;
    public static int miscResourceB = 2131428156;
    public static int miscResourceC = 2131428738;
}
