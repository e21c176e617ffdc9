package unnamed;

/** Layout ids (R.layout) of the phone login screen. */
public final class LoginLayouts {
    private LoginLayouts() {
    }

    public static final int ACTIVITY_LOGIN = R.layout.activity_login_tmp;
    public static final int activityLoginTmp = R.layout.activity_login_tmp;
}
