package unnamed;

/**
 * Styleable attribute ids (R.styleable) of the custom layouts.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class StyleableIds {
    private StyleableIds() {
    }

    public static final int[] AnimatedDrawableImageView = R.styleable.AnimatedDrawableImageView;
    public static final int AnimatedDrawableImageView_firstDrawable = R.styleable.AnimatedDrawableImageView_firstDrawable;
    public static final int AnimatedDrawableImageView_secondDrawable = R.styleable.AnimatedDrawableImageView_secondDrawable;
    public static final int[] CheckableImageButton = R.styleable.CheckableImageButton;
    public static final int CheckableImageButton_checkedImage = R.styleable.CheckableImageButton_checkedImage;
    public static final int CheckableImageButton_uncheckedImage = R.styleable.CheckableImageButton_uncheckedImage;
    public static final int[] ControlLayout = R.styleable.ControlLayout;
    public static final int ControlLayout_progress = R.styleable.ControlLayout_progress;
    public static final int ControlLayout_visualMax = R.styleable.ControlLayout_visualMax;
    public static final int[] FlowLayout = R.styleable.FlowLayout;
    public static final int FlowLayout_horizontalSpacing = R.styleable.FlowLayout_horizontalSpacing;
    public static final int FlowLayout_lastLineSpacing = R.styleable.FlowLayout_lastLineSpacing;
    public static final int FlowLayout_maxLines = R.styleable.FlowLayout_maxLines;
    public static final int FlowLayout_right_to_left = R.styleable.FlowLayout_right_to_left;
    public static final int FlowLayout_verticalSpacing = R.styleable.FlowLayout_verticalSpacing;
    public static final int FlowLayout_wrap_enabled = R.styleable.FlowLayout_wrap_enabled;
}
