package unnamed;

/**
 * Transition ids (R.id) of the my-programs left menu, which the records screen's
 * TransitionEvent carries: open (from closed or from hidden), close and hide.
 * Each member forwards to the R field that it names.
 */
public final class TransitionIds {
    public static final int OPEN = R.id.menu_open;
    public static final int OPEN_FROM_HIDE = R.id.menu_open_from_hide;
    public static final int CLOSE = R.id.menu_closed;
    public static final int HIDE = R.id.menu_hidden;

    private TransitionIds() {
    }
}
