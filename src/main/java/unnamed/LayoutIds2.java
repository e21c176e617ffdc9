package unnamed;

/** Layout ids (R.layout) of the custom dialog's templates and their parts. */
public final class LayoutIds2 {
    private LayoutIds2() {
    }

    public static final int dialog_template = R.layout.dialog_template;
    public static final int dialog_template_fullscreen = R.layout.dialog_template_fullscreen;
    public static final int dialog_template_image_full = R.layout.dialog_template_image_full;
    public static final int dialog_template_image_left = R.layout.dialog_template_image_left;
    public static final int dialog_template_image_middle = R.layout.dialog_template_image_middle;
    public static final int dialog_template_image_only = R.layout.dialog_template_image_only;
    public static final int dialog_template_image_top = R.layout.dialog_template_image_top;
    public static final int dialog_template_not_fullscreen = R.layout.dialog_template_not_fullscreen;
    public static final int dialog_template_text_only = R.layout.dialog_template_text_only;
    public static final int layout_dialog_decorated_button = R.layout.layout_dialog_decorated_button;
    public static final int layout_dialog_template_bottom_horizontal = R.layout.layout_dialog_template_bottom_horizontal;
    public static final int layout_dialog_template_bottom_vertical = R.layout.layout_dialog_template_bottom_vertical;
    public static final int layout_dialog_template_bottom_vertical_alert = R.layout.layout_dialog_template_bottom_vertical_alert;
    public static final int layout_dialog_template_content = R.layout.layout_dialog_template_content;
    public static final int bottomHorizontal = R.layout.layout_dialog_template_bottom_horizontal;
    public static final int bottomVertical = R.layout.layout_dialog_template_bottom_vertical;
    public static final int bottomVerticalAlert = R.layout.layout_dialog_template_bottom_vertical_alert;
    public static final int decoratedButton = R.layout.layout_dialog_decorated_button;
}
