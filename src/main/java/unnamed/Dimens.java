package unnamed;

/**
 * Dimension ids (R.dimen) of the screens.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class Dimens {
    private Dimens() {
    }

    public static final int viewpager_item_margin = R.dimen.viewpager_item_margin;
    public static final int programSpacing = R.dimen.player_program_spacing;
    public static final int viewpager_default_item_size = R.dimen.viewpager_default_item_size;
}
