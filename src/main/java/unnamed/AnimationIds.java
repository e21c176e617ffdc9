package unnamed;

/**
 * Animation ids (R.anim) of the app.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class AnimationIds {
    public static final int remote_enter = R.anim.remote_enter;
    public static final int remote_exit = R.anim.remote_exit;
    public static final int focusGained = R.anim.focus_gained;
    public static final int focusLost = R.anim.focus_lost;

    private AnimationIds() {
    }
    public static final int fadeIn = android.R.anim.fade_in;
    public static final int arrow_animation = R.anim.arrow_animation;
    public static final int show_toolbar = R.anim.show_toolbar;
    public static final int anim_scale_up_button = R.anim.anim_scale_up_button;
    public static final int anim_scale_down_button = R.anim.anim_scale_down_button;

    public static final int fadeOut = android.R.anim.fade_out;
}
