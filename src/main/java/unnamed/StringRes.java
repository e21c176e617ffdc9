package unnamed;

/** String ids (R.string) that the TV player's seek bar shows. */
public final class StringRes {
    private StringRes() {
    }

    public static final int unavailable = R.string.program_unavailable;
}
