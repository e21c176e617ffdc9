package unnamed;

/** Style ids (R.style) of the text appearances set in code. */
public final class ThemeResIds {
    private ThemeResIds() {
    }
    public static final int UiText_Small = R.style.UiText_Small;
    public static final int dialog_theme = R.style.DialogDefault;
}
