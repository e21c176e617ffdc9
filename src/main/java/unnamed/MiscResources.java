package unnamed;

public final class MiscResources {
    /**
     * Opaque resource IDs held in non-final fields, so callers read them at run time.
     */
    public static int miscResourceA = 2131427845;
    public static int miscResourceB = 2131428156;
    public static int miscResourceC = 2131428738;
}
