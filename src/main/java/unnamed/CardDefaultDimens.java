package unnamed;

/**
 * Default colour ids (R.color) of the cards and square buttons.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class CardDefaultDimens {
    private CardDefaultDimens() {
    }

    public static final int defaultIconTint = R.color.default_icon_tint;
    public static final int squareButtonPrimary = R.color.square_button_primary;
    public static final int squareButtonSecondary = R.color.square_button_secondary;
    public static final int squareButtonAccent = R.color.square_button_accent;
}
