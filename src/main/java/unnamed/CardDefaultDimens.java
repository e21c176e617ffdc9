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
}
