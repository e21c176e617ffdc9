package unnamed;

/**
 * Styleable attribute ids (R.styleable.TextProgressBar) of the text progress bar.
 */
public final class TextProgressBarStyleable {
    private TextProgressBarStyleable() {
    }

    public static final int[] attrs = R.styleable.TextProgressBar;
    public static final int text = R.styleable.TextProgressBar_text;
    public static final int textColor = R.styleable.TextProgressBar_textColor;
    public static final int textSize = R.styleable.TextProgressBar_textSize;
}
