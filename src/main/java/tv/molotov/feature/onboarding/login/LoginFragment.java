/*
 * Drives the login form: email and password sign-in, social and device sign-in buttons,
 * stored-credential and hint lookups, and a forgotten-password panel that slides in over the same
 * area. Each sign-in path builds a LoginRequest and hands it to the shared LoginHelper, which
 * later calls back into this fragment through LoginCallback to show or hide progress, fill in a
 * retrieved email or finish the login by navigating. Field validators run on focus loss, on text
 * edits and on submit, and report errors on the matching TextInputLayout. The showingForgot flag
 * and the two animator fields together decide which panel the progress spinner replaces and
 * whether a panel switch may start.
 */
package tv.molotov.feature.onboarding.login;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import tv.molotov.android.AutoLoginUtils;
import tv.molotov.android.App;
import tv.molotov.android.component.mobile.listener.DrawableTouchListener;
import unnamed.FeatureFlags;
import tv.molotov.android.toolbox.SimpleTextWatcher;
import tv.molotov.android.toolbox.SmartLockHelper;
import unnamed.TrackPageTracker;
import tv.molotov.android.utils.AnimUtils;
import tv.molotov.android.utils.LoginCallback;
import tv.molotov.android.utils.LoginHelper;
import tv.molotov.android.utils.LoginUtils;
import tv.molotov.android.ws.model.ApiError;
import tv.molotov.legacycore.HardwareUtils;
import tv.molotov.model.request.LoginFactory;
import tv.molotov.model.request.LoginRequest;
import tv.molotov.core.authentication.api.model.request.ResetPasswordRequest;
import tv.molotov.model.response.LoginResponse;

import unnamed.ApiResponseCallback;
import unnamed.AppResources2;
import unnamed.DeepLinkUtils;
import unnamed.DeviceInfo;
import unnamed.TrackPages;
import tv.molotov.model.tracking.TrackPage;

public class LoginFragment extends Fragment implements LoginCallback {

    public static final String TAG = "LoginFragment";
    /**
     * Passed both to the screen tracker and to LoginHelper.init and DeepLinkUtils.navigate, so all
     * of them report the same page.
     */
    private static final TrackPage trackingScreen = TrackPages.LOGIN;

    // UI references
    private View containerLogin;
    private TextInputEditText emailEditText;
    private TextInputEditText passwordEditText;
    private TextInputLayout emailInputLayout;
    private TextInputLayout passwordInputLayout;
    private TextInputLayout forgottenPasswordInputLayout;
    private View forgotContainer;
    private EditText forgotEmailEditText;
    private ProgressBar progressBar;

    private TextView errorText;

    private LoginHelper loginHelper;

    // Animations
    private ObjectAnimator loginAnimator, forgotAnimator;
    /**
     * Tells which panel is current; it is flipped as soon as a switch begins, so progress shown
     * mid-animation hides the panel being slid in. The two animators above are non-null only while
     * a switch runs.
     */
    private boolean showingForgot;

    //------------------------------------------------------------------------------------------
    // Lifecycle
    //------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TrackPageTracker.trackScreen(trackingScreen);
        // A retained fragment keeps its instance across configuration changes, so this onCreate,
        // and the screen tracking in it, runs once per instance rather than on every rotation.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(AppResources2.layout.fragment_login, container, false);

        // Login view references
        containerLogin = rootView.findViewById(AppResources2.id.vg_container_login);
        emailEditText = rootView.findViewById(AppResources2.id.et_email);
        passwordEditText = rootView.findViewById(AppResources2.id.et_password);
        errorText = rootView.findViewById(AppResources2.id.tv_error);
        emailInputLayout = rootView.findViewById(AppResources2.id.email_input_layout);
        passwordInputLayout = rootView.findViewById(AppResources2.id.password_input_layout);
        forgottenPasswordInputLayout = rootView.findViewById(AppResources2.id.forgotten_password_input_layout);

        forgotContainer = rootView.findViewById(AppResources2.id.vg_container_forgot);
        forgotEmailEditText = rootView.findViewById(AppResources2.id.et_email_forgot);
        progressBar = rootView.findViewById(android.R.id.progress);

        // Social
        final FragmentActivity activity = this.getActivity();

        loginHelper = App.getLoginHelper();
        // The helper is initialised with this fragment as its callback target before any button is
        // bound, because every login path reports back through it.
        loginHelper.init(this, trackingScreen);

        loginHelper.bindFacebookLogin(rootView.findViewById(AppResources2.id.btn_facebook_login), activity);
        loginHelper.bindGoogleLogin(rootView.findViewById(AppResources2.id.btn_google_login), activity);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final FragmentActivity activity = this.getActivity();

        emailEditText.setOnTouchListener(new DrawableTouchListener(2) {
            @Override
            public void onDrawableTouch() {

                showProgress();
                loginHelper.requestSignInHint(activity, new SmartLockHelper.OnSignInHintListener() {

                    @Override
                    public void onSignInHint(String username) {
                        hideProgress();
                        emailEditText.setText(username);
                        // Clearing a non-empty password fires the password text watcher, so the
                        // field is flagged as required until the user types it again.
                        passwordEditText.setText(null);

                        if (passwordEditText.requestFocus()) {
                            HardwareUtils.showKeyboard(activity);
                        }
                    }

                    @Override
                    public void onNoHintAvailable() {
                        hideProgress();
                        if (emailEditText.requestFocus()) {
                            HardwareUtils.showKeyboard(activity);
                        }
                    }
                });
            }
        });

        forgotEmailEditText.setOnTouchListener(new DrawableTouchListener(2) {
            @Override
            public void onDrawableTouch() {

                showProgress();
                loginHelper.requestSignInHint(activity, new SmartLockHelper.OnSignInHintListener() {

                    @Override
                    public void onSignInHint(String username) {
                        hideProgress();
                        forgotEmailEditText.setText(username);
                    }

                    @Override
                    public void onNoHintAvailable() {
                        hideProgress();
                        if (forgotEmailEditText.requestFocus()) {
                            HardwareUtils.showKeyboard(activity);
                        }
                    }
                });
            }
        });

        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Submits on the Done action, on IME_NULL (a hardware key) or on any Enter key
                // event; keyEvent is null for plain IME actions, hence the null check.
                if (id == EditorInfo.IME_ACTION_DONE
                        || id == EditorInfo.IME_NULL
                        || keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });

        emailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateEmail(emailEditText, emailInputLayout);
                }
            }
        });

        passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validatePassword();
                }
            }
        });

        final View.OnClickListener buttonListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        };

        final Button signInButton = view.findViewById(AppResources2.id.btn_sign_in);
        signInButton.setOnClickListener(buttonListener);

        view.findViewById(AppResources2.id.btn_forgot_retrieve).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitForgotPassword();
            }
        });

        final View.OnClickListener forgotListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleForgotPassword();
            }
        };
        view.findViewById(AppResources2.id.tv_forgotten_password).setOnClickListener(forgotListener);
        view.findViewById(AppResources2.id.tv_return_login).setOnClickListener(forgotListener);

        // Device login
        View deviceLoginButton = view.findViewById(AppResources2.id.btn_device_login);
        // When the flag is off the button is hidden entirely (GONE), so it takes no space in the
        // layout.
        if (FeatureFlags.isDeviceLoginAvailable()) {

            deviceLoginButton.setVisibility(View.VISIBLE);
            deviceLoginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    showProgress();

                    String deviceId = DeviceInfo.getDeviceId();
                    LoginRequest request = LoginFactory.device(deviceId);

                    loginHelper.login(request, activity);
                }
            });
        } else {
            deviceLoginButton.setVisibility(View.GONE);
        }

        // Watchers are added after the listeners so typing re-validates each field as it changes.
        addTextWatchers();

        // Request stored credentials
        if (savedInstanceState == null && AutoLoginUtils.shouldAutoLogin()) {
            showProgress();
            loginHelper.requestCredentials(activity, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper consumes the results it recognises; everything else goes to the default
        // fragment handling.
        if (loginHelper.handleActivityResult(requestCode, resultCode, data, getActivity())) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //------------------------------------------------------------------------------------------
    // Attempt Login
    //------------------------------------------------------------------------------------------

    /**
     * Attempts to sign in the account specified by the login form.
     * If there are form errors (invalid email, missing fields, etc.), the
     * errors are presented and no actual login attempt is made.
     */
    private void attemptLogin() {
        // Old errors are cleared first so only the problems found by this attempt are shown.
        emailInputLayout.setErrorEnabled(false);
        passwordInputLayout.setErrorEnabled(false);
        errorText.setVisibility(View.INVISIBLE);

        final String email = emailEditText.getText().toString();
        final String password = passwordEditText.getText().toString();

        boolean errorOccurred = false;
        View focusView = null;

        // Check for a valid password.
        if (validatePassword()) {
            // Both validators always run so that both fields can show their errors at once; email
            // is checked second, so when both fail it gets the focus.
            focusView = passwordEditText;
            errorOccurred = true;
        }

        // Check for a valid email address.
        if (validateEmail(emailEditText, emailInputLayout)) {
            focusView = emailEditText;
            errorOccurred = true;
        }

        if (errorOccurred) {
            // There was an error; don't attempt login and focus the first form field with an error.
            focusView.requestFocus();
        } else {
            // Perform the user login attempt.
            login(email, password);
        }
    }

    /* ************************************************************************ *
     * FORM VALIDATION
     * ************************************************************************ */

    private boolean validateEmail(EditText editText, TextInputLayout layout) {

        // Returns true when the field is invalid, not when it is valid. Empty text gets the
        // required-field message; otherwise LoginUtils decides if the format is acceptable. The
        // same method serves the login and forgotten-password email fields, each with its own
        // layout.
        final String email = editText.getText().toString();

        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            layout.setError(getString(AppResources2.string.error_field_required_email));
            return true;
        } else if (!LoginUtils.isValidEmail(email)) {
            layout.setError(getString(AppResources2.string.error_invalid_email));
            return true;
        }

        // Right email
        layout.setErrorEnabled(false);
        return false;
    }

    /**
     * Same inverted convention as validateEmail: true means an error was set on the password
     * layout.
     */
    private boolean validatePassword() {

        // Check for a valid password.
        final String password = passwordEditText.getText().toString();
        if (TextUtils.isEmpty(password)) {
            passwordInputLayout.setError(getString(AppResources2.string.error_field_required_password));
            return true;
        } else if (!LoginUtils.isValidPassword(password)) {
            passwordInputLayout.setError(getString(AppResources2.string.error_invalid_password));
            return true;
        }

        // Right password
        passwordInputLayout.setErrorEnabled(false);
        return false;
    }

    //------------------------------------------------------------------------------------------
    // Login
    //------------------------------------------------------------------------------------------

    private void login(String email, String password) {
        // The raw field values are sent as read by attemptLogin; validation has already passed at
        // this point.
        LoginRequest request = LoginFactory.login(email, password);
        loginHelper.login(request, getActivity());
    }

    @Override
    public void finalizeLogin(LoginResponse loginResponse) {
        final FragmentActivity activity = this.getActivity();
        // Without a live activity there is nothing to navigate from, so the result is dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        HardwareUtils.hideKeyboardForView(activity, passwordEditText);
        DeepLinkUtils.navigate(trackingScreen, activity, loginResponse);
    }

    @Override
    public void showProgress() {
        setProgressVisible(true);
    }

    @Override
    public void hideProgress() {
        setProgressVisible(false);
    }

    /**
     * Shows or hides the progress circle.
     */
    private void setProgressVisible(boolean show) {

        // No-op when the spinner already matches the request: for example show=true while it is
        // VISIBLE returns at once, so repeated calls from overlapping requests do not toggle the
        // panel.
        if ((progressBar.getVisibility() == View.VISIBLE) == show) {
            return;
        }

        // The current panel goes INVISIBLE, keeping its layout space, while the spinner is removed
        // with GONE when hidden.
        final View container = showingForgot ? forgotContainer : containerLogin;
        container.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /* ************************************************************************ *
     * FORGOTTEN PASSWORD
     * ************************************************************************ */

    private void submitForgotPassword() {
        final String email = forgotEmailEditText.getText().toString();

        // Check for a valid email address.
        if (validateEmail(forgotEmailEditText, forgottenPasswordInputLayout)) {
            forgotEmailEditText.requestFocus();
        } else {
            resetPassword2(email);
        }
    }

    /**
     * Makes the web service call to reset the password.
     *
     * @param email To apply reset.
     */
    private void resetPassword2(String email) {

        // Progress is shown before the request is queued so the form cannot be resubmitted while
        // it runs.
        showProgress();
        final FragmentActivity activity = getActivity();
        HardwareUtils.hideKeyboardForView(activity, activity.getCurrentFocus());

        App.getApi().resetPassword(new ResetPasswordRequest(email)).enqueue(new ApiResponseCallback<Void>(activity, TAG) {
            @Override
            protected void onSuccessful(Void apiResponse) {
                super.onSuccessful(apiResponse);
                hideProgress();
                // The activity is looked up again here rather than reusing the captured one, since
                // the fragment may have lost its activity while the request was pending.
                final FragmentActivity current = LoginFragment.this.getActivity();
                if (current == null || current.isFinishing()) return;
                new AlertDialog.Builder(current)
                        .setCancelable(false)
                        .setMessage(AppResources2.string.dialog_password_reset_sent)
                        .setPositiveButton(AppResources2.string.dialog_btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Clearing the field fires its watcher, which flags it as
                                // required; toggleForgotPassword, when it is not already
                                // animating, then disables that error as it switches back to the
                                // login panel.
                                forgotEmailEditText.setText(null);
                                toggleForgotPassword();
                            }
                        }).create().show();
            }

            @Override
            protected void onAnyError(ApiError apiError) {
                super.onAnyError(apiError);
                hideProgress();
            }
        });
    }

    private void toggleForgotPassword() {
        // A second tap during a slide is ignored; the animators are only released in the end or
        // cancel callback.
        if (loginAnimator != null || forgotAnimator != null) {
            return;
        }

        // Reset errors
        emailInputLayout.setErrorEnabled(false);
        passwordInputLayout.setErrorEnabled(false);
        forgottenPasswordInputLayout.setErrorEnabled(false);

        // The slide distance equals the root view's left padding.
        final int translationX = getView().getPaddingLeft();
        if (showingForgot) {
            loginAnimator = AnimUtils.slideIn(containerLogin, AnimUtils.Direction.LEFT, translationX);
            forgotAnimator = AnimUtils.slideOut(forgotContainer, AnimUtils.Direction.RIGHT, translationX);
        } else {
            forgotAnimator = AnimUtils.slideIn(forgotContainer, AnimUtils.Direction.RIGHT, translationX);
            loginAnimator = AnimUtils.slideOut(containerLogin, AnimUtils.Direction.LEFT, translationX);
        }

        // Reverse state
        showingForgot = !showingForgot;

        // Both slides share one set, so they start together and use the same duration and easing.
        final AnimatorSet set = new AnimatorSet();
        final int animTime = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        set.playTogether(loginAnimator, forgotAnimator);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(animTime);
        set.addListener(new AnimUtils.SimpleAnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animation) {
                loginAnimator = null;
                forgotAnimator = null;
                errorText.setText(null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled set must release the animators too, otherwise the guard at the top
                // would block every later toggle.
                onAnimationEnd(animation);
            }
        });
        set.start();
    }

    /* ************************************************************************ *
     * CREDENTIALS
     * ************************************************************************ */

    @Override
    public void onNoCredentialAvailable() {
        hideProgress();
        if (emailEditText.requestFocus()) {
            HardwareUtils.showKeyboard(getActivity());
        }
    }

    @Override
    public void onEmailRetrieved(String email) {
        // The callback can arrive after the fragment has lost its activity; it is ignored in that
        // case.
        final FragmentActivity activity = this.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        hideProgress();
        emailEditText.setText(email);
        if (passwordEditText.requestFocus()) {
            // Here the keyboard is requested through the window's soft input mode rather than
            // HardwareUtils.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    private void addTextWatchers() {

        emailEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only length changes re-validate: replacing one character with another (before 1,
                // count 1) is skipped, while typing a character (before 0, count 1) or deleting
                // one (before 1, count 0) runs the check.
                if (before == count) { // Ignore same-length replacements
                    return;
                }
                validateEmail(emailEditText, emailInputLayout);
            }
        });

        passwordEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (before == count) { // Ignore same-length replacements
                    return;
                }
                validatePassword();
            }
        });

        forgotEmailEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (before == count) { // Ignore same-length replacements
                    return;
                }
                validateEmail(forgotEmailEditText, forgottenPasswordInputLayout);
            }
        });
    }
}
