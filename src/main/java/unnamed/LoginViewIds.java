package unnamed;

/** View ids (R.id) of the phone login screen (layout/activity_login_tmp.xml). */
public final class LoginViewIds {
    private LoginViewIds() {
    }

    public static final int LOGIN_ROOT = R.id.login_root;
    public static final int toolbar = R.id.login_toolbar;
    public static final int buttonsLayout = R.id.login_buttons_layout;
    public static final int emailInputLayout = R.id.login_email_input_layout;
    public static final int passwordInputLayout = R.id.login_password_input_layout;
    public static final int textView = R.id.login_text_view;
    public static final int textView2 = R.id.login_text_view2;
}
