package unnamed;

/**
 * Drawable ids (R.drawable) of the button and action icons.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class ButtonIconRes {
    private ButtonIconRes() {
    }
}
