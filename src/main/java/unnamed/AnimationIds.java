package unnamed;

/**
 * Animation ids (R.anim) of the app.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class AnimationIds {
    public static final int remote_enter = R.anim.remote_enter;
    public static final int remote_exit = R.anim.remote_exit;

    private AnimationIds() {
    }
}
