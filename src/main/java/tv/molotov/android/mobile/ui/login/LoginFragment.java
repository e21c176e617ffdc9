/*
 * Runs the email and password sign-in form and a forgotten-password form that slides in on the
 * same screen, plus social, device-id and saved-credential login through the shared social login
 * helper. Input is validated when a field loses focus, on text changes that alter length, and on
 * submit; only an error-free form builds a login request for the helper to send. The helper
 * reports back through the LoginCallback methods, and a successful login hides the keyboard and
 * starts a session. The showingForgot flag decides which container the spinner replaces and which
 * way the toggle slides, and the two animator fields block a second toggle while one runs.
 */
package tv.molotov.android.mobile.ui.login;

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

import tv.molotov.android.LoginPreferences;
import tv.molotov.android.ServiceLocator;
import tv.molotov.android.component.listener.TouchListener;
import tv.molotov.android.data.SessionHelper;
import tv.molotov.android.toolbox.DeviceLoginSupport;
import tv.molotov.android.toolbox.SimpleTextWatcher;
import tv.molotov.android.toolbox.SmartLockHelper;
import tv.molotov.android.utils.AnimUtils;
import tv.molotov.android.utils.LoginCallback;
import tv.molotov.android.utils.SocialLoginHelper;
import tv.molotov.android.utils.ValidationUtils;
import tv.molotov.android.ws.model.ApiError;
import tv.molotov.legacycore.HardwareUtils;
import tv.molotov.model.request.LoginFactory;
import tv.molotov.model.request.LoginRequest;
import tv.molotov.core.authentication.api.model.request.ResetPasswordRequest;
import tv.molotov.model.response.LoginResponse;

import unnamed.DeviceInfo;
import unnamed.TrackingHelper;
import unnamed.ResourceIds;
import unnamed.ApiCallback;
import unnamed.TrackingPages;

/**
 * Login Fragment.
 */
public class LoginFragment extends Fragment implements LoginCallback {

    public static final String TAG = LoginFragment.class.getSimpleName();

    /**
     * Used for page tracking, for the password-reset callback and as the page the session is
     * started under.
     */
    private static final TrackingPages loginPage = TrackingPages.LOGIN;

    // UI references.
    private TextInputEditText emailField;
    private TextInputEditText passwordField;
    private TextInputLayout emailInputLayout;
    private TextInputLayout passwordInputLayout;

    private TextView errorText;
    private ProgressBar progressBar;

    /**
     * Each form's container swaps with the progress bar while a request runs.
     */
    private View loginContainer;

    private View forgotContainer;
    private TextInputLayout forgotPasswordInputLayout;
    private EditText forgotEmailField;

    private SocialLoginHelper loginHelper;

    /**
     * True while the forgotten-password form is the active one; it flips at the start of each
     * toggle, before the slide finishes.
     */
    private boolean showingForgot;

    /**
     * Both are non-null only while a form transition runs; toggleForgotForm returns early in that
     * case, and the transition's end listener sets both back to null.
     */
    private ObjectAnimator loginAnimator;
    private ObjectAnimator forgotAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackingHelper.trackPage(loginPage);

        // The retained instance keeps fields such as showingForgot across configuration changes
        // while the view is rebuilt.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(ResourceIds.layout.fragment_login, container, false);

        // Login form
        loginContainer = view.findViewById(ResourceIds.id.vg_container_login);
        emailField = (TextInputEditText) view.findViewById(ResourceIds.id.et_email);
        passwordField = (TextInputEditText) view.findViewById(ResourceIds.id.et_password);
        errorText = (TextView) view.findViewById(ResourceIds.id.tv_error);
        emailInputLayout = (TextInputLayout) view.findViewById(ResourceIds.id.email_input_layout);
        passwordInputLayout = (TextInputLayout) view.findViewById(ResourceIds.id.password_input_layout);

        // Forgot password form
        forgotPasswordInputLayout = (TextInputLayout) view.findViewById(ResourceIds.id.forgotten_password_input_layout);
        forgotContainer = view.findViewById(ResourceIds.id.vg_container_forgot);
        forgotEmailField = (EditText) view.findViewById(ResourceIds.id.et_email_forgot);
        progressBar = (ProgressBar) view.findViewById(android.R.id.progress);

        final FragmentActivity activity = getActivity();
        loginHelper = ServiceLocator.getSocialLoginHelper();
        // This fragment becomes the helper's callback, so its results arrive through showProgress,
        // hideProgress, onEmailRetrieved, onNoCredentialAvailable and finalizeLogin.
        loginHelper.init(this, loginPage);
        loginHelper.setupFacebook(view.findViewById(ResourceIds.id.btn_facebook_login), activity);
        loginHelper.setupGoogle(view.findViewById(ResourceIds.id.btn_google_login), activity);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final FragmentActivity activity = getActivity();

        // On touch the spinner is shown and a credential hint requested; a hint fills the email
        // and moves focus to the password, otherwise focus and the keyboard go back to the email
        // field.
        emailField.setOnTouchListener(new TouchListener(2) {
            @Override
            public void onTouched() {
                showProgress();
                loginHelper.requestCredentialHint(activity, new SmartLockHelper.OnSignInHintListener() {
                    @Override
                    public void onSignInHint(String userEmail) {
                        hideProgress();
                        emailField.setText(userEmail);
                        // The password is cleared so an earlier password is not left paired with a
                        // different email.
                        passwordField.setText(null);

                        if (passwordField.requestFocus()) {
                            HardwareUtils.showKeyboard(activity);
                        }
                    }

                    @Override
                    public void onNoHintAvailable() {
                        hideProgress();

                        if (emailField.requestFocus()) {
                            HardwareUtils.showKeyboard(activity);
                        }
                    }
                });
            }
        });

        // Unlike the login email field, a hint here only fills the text and leaves focus where it
        // is.
        forgotEmailField.setOnTouchListener(new TouchListener(2) {
            @Override
            public void onTouched() {
                showProgress();
                loginHelper.requestCredentialHint(activity, new SmartLockHelper.OnSignInHintListener() {
                    @Override
                    public void onSignInHint(String userEmail) {
                        hideProgress();
                        forgotEmailField.setText(userEmail);
                    }

                    @Override
                    public void onNoHintAvailable() {
                        hideProgress();

                        if (forgotEmailField.requestFocus()) {
                            HardwareUtils.showKeyboard(activity);
                        }
                    }
                });
            }
        });

        // Set up the login form.
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Done, the null action sent for a hardware Enter, or an Enter key event all
                // submit; returning true stops the editor's default handling.
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL ||
                        (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });

        emailField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Validates when leaving the field, so tabbing past an empty email shows the
                // required message.
                if (!hasFocus) {
                    validateEmail(emailField, emailInputLayout);
                }
            }
        });

        passwordField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    validatePassword();
                }
            }
        });

        Button loginButton = (Button) view.findViewById(ResourceIds.id.btn_sign_in);
        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });

        view.findViewById(ResourceIds.id.btn_forgot_retrieve).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPasswordReset();
            }
        });

        final View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleForgotForm();
            }
        };
        view.findViewById(ResourceIds.id.tv_forgotten_password).setOnClickListener(toggle);
        view.findViewById(ResourceIds.id.tv_return_login).setOnClickListener(toggle);

        final View deviceLoginButton = view.findViewById(ResourceIds.id.btn_device_login);
        // The button is shown only when device login is supported; otherwise it is removed from
        // the layout.
        if (DeviceLoginSupport.isSupported()) {
            deviceLoginButton.setVisibility(View.VISIBLE);
            deviceLoginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showProgress();
                    // The device id alone forms the request; the spinner is shown first and the
                    // helper's callbacks later hide it or finalize the login.
                    final LoginRequest request = LoginFactory.device(DeviceInfo.getDeviceId());
                    loginHelper.login(request, activity);
                }
            });
        } else {
            deviceLoginButton.setVisibility(View.GONE);
        }

        addTextWatchers();

        // A saved state means the view is being rebuilt, so saved-credential auto-login runs only
        // on the first creation and only when the preference allows it.
        if (savedInstanceState == null && LoginPreferences.shouldAutoLogin()) {
            showProgress();
            loginHelper.checkSavedCredentials(activity, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results the helper does not consume fall through to the default handling.
        if (!loginHelper.handleActivityResult(requestCode, resultCode, data, getActivity())) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Attempts to sign in the account specified by the login form.
     * If there are form errors (invalid email, missing fields, etc.), the
     * errors are presented and no actual login attempt is made.
     */
    private void attemptLogin() {

        // Reset errors.
        emailInputLayout.setErrorEnabled(false);
        passwordInputLayout.setErrorEnabled(false);
        errorText.setVisibility(View.INVISIBLE);

        // Read before validation; the validators only set or clear errors and leave the text
        // unchanged.
        final String email = emailField.getText().toString();
        final String password = passwordField.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // The validators return true when there is an error; password is checked before email, so
        // when both fail the email field, the upper one, receives focus.
        if (validatePassword()) {
            focusView = passwordField;
            cancel = true;
        }

        if (validateEmail(emailField, emailInputLayout)) {
            focusView = emailField;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first form field with an error.
            focusView.requestFocus();
        } else {
            performLogin(email, password);
        }
    }

    /**
     * Returns true when there is an error: an empty field gets the required message, a non-empty
     * but invalid one the invalid message, and a valid one has its error cleared. Shared by the
     * login and forgotten-password forms through its parameters.
     */
    private boolean validateEmail(EditText editText, TextInputLayout inputLayout) {

        final String email = editText.getText().toString();

        boolean error = false;

        if (TextUtils.isEmpty(email)) {
            inputLayout.setError(getString(ResourceIds.string.error_field_required_email));
            error = true;
        } else if (!ValidationUtils.isValidEmail(email)) {
            inputLayout.setError(getString(ResourceIds.string.error_invalid_email));
            error = true;
        } else {
            // Disabling the error removes both the message and the space kept for it.
            inputLayout.setErrorEnabled(false);
        }
        return error;
    }

    /**
     * Same contract as validateEmail, true meaning an error, but tied to the password field.
     */
    private boolean validatePassword() {

        final String password = passwordField.getText().toString();

        boolean error = false;

        if (TextUtils.isEmpty(password)) {
            passwordInputLayout.setError(getString(ResourceIds.string.error_field_required_password));
            error = true;
        } else if (!ValidationUtils.isValidPassword(password)) {
            passwordInputLayout.setError(getString(ResourceIds.string.error_invalid_password));
            error = true;
        } else {
            passwordInputLayout.setErrorEnabled(false);
        }

        return error;
    }

    /**
     * Builds an email and password request; the helper's callbacks report the outcome.
     */
    private void performLogin(String email, String password) {

        final LoginRequest request = LoginFactory.login(email, password);
        loginHelper.login(request, getActivity());
    }

    @Override
    public void finalizeLogin(LoginResponse loginResponse) {
        final FragmentActivity activity = getActivity();
        // The callback can arrive after the fragment has detached or while the activity finishes;
        // getActivity is null in the first case.
        if (activity == null || activity.isFinishing()) return;
        HardwareUtils.hideKeyboard(activity, passwordField);

        SessionHelper.startSession(loginPage, activity, loginResponse);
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
     * Swaps the active form and the spinner only when the wanted state differs, so repeated
     * showProgress calls change nothing. For example, with showingForgot true and show true, the
     * forgotten-password container becomes invisible, keeping its layout space, and the spinner
     * appears; hiding it sets the spinner back to gone.
     */
    private void setProgressVisible(boolean show) {

        final boolean progressIsShowing = progressBar.getVisibility() == View.VISIBLE;
        if (progressIsShowing != show) {
            final View container = showingForgot ? forgotContainer : loginContainer;
            container.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void submitPasswordReset() {

        String email = forgotEmailField.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Only the email is needed to request a reset, so it is the only check.
        if (validateEmail(forgotEmailField, forgotPasswordInputLayout)) {
            focusView = forgotEmailField;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt api call and focus the email form field with an error.
            focusView.requestFocus();
        } else {
            requestPasswordReset(email);
        }
    }

    /**
     * Shows the spinner and hides the keyboard of whichever view has focus before sending the
     * reset request.
     */
    private void requestPasswordReset(String email) {

        showProgress();

        final FragmentActivity activity = getActivity();
        HardwareUtils.hideKeyboard(activity, activity.getCurrentFocus());

        // The callback gets the login page as its third argument, where the tiles request passes a
        // request id.
        ServiceLocator.getApi().resetPassword(new ResetPasswordRequest(email)).enqueue(new ApiCallback<Void>(activity, TAG, loginPage) {
            @Override
            protected void onSuccessful(Void response) {
                onPasswordResetSent(response);
            }

            protected void onPasswordResetSent(Void response) {
                // The base success handling runs before the spinner is hidden and the dialog is
                // shown.
                super.onSuccessful(response);
                hideProgress();

                // The activity is read again because the response arrives asynchronously and may
                // come after it has gone.
                final FragmentActivity current = LoginFragment.this.getActivity();
                if (current == null || current.isFinishing()) return;

                // The dialog cannot be cancelled, so only its OK button dismisses it.
                new AlertDialog.Builder(current)
                        .setCancelable(false)
                        .setMessage(ResourceIds.string.dialog_password_reset_sent)
                        .setPositiveButton(ResourceIds.string.dialog_btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // set empty and hide forgot password form
                                forgotEmailField.setText(null);
                                // Clearing the field first makes the text watcher set a required
                                // error, which the toggle then removes when it resets all three
                                // input errors.
                                toggleForgotForm();
                            }
                        })
                        .create()
                        .show();
            }

            @Override
            protected void onAnyError(ApiError error) {
                super.onAnyError(error);
                hideProgress();
            }
        });
    }

    private void toggleForgotForm() {

        // Ignores toggles while a transition is running, so quick double taps cannot start
        // overlapping slides.
        if (loginAnimator != null || forgotAnimator != null) return;

        emailInputLayout.setErrorEnabled(false);
        passwordInputLayout.setErrorEnabled(false);
        forgotPasswordInputLayout.setErrorEnabled(false);

        // The slide distance equals the root view's left padding.
        final int translation = getView().getPaddingLeft();

        // When the forgotten-password form is showing, the login form slides in from the left
        // while the other slides out to the right; otherwise the directions are reversed.
        if (showingForgot) {
            loginAnimator = AnimUtils.slideIn(loginContainer, AnimUtils.Direction.LEFT, translation);
            forgotAnimator = AnimUtils.slideOut(forgotContainer, AnimUtils.Direction.RIGHT, translation);
        } else {
            forgotAnimator = AnimUtils.slideIn(forgotContainer, AnimUtils.Direction.RIGHT, translation);
            loginAnimator = AnimUtils.slideOut(loginContainer, AnimUtils.Direction.LEFT, translation);
        }
        // Flipped before the animation ends, so the spinner logic already targets the incoming
        // container.
        showingForgot = !showingForgot;

        final AnimatorSet transition = new AnimatorSet();
        // Uses the platform's medium animation duration.
        final int animDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);

        transition.playTogether(loginAnimator, forgotAnimator);
        transition.setInterpolator(new AccelerateDecelerateInterpolator());
        transition.setDuration(animDuration);
        transition.addListener(new AnimUtils.AnimationListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                loginAnimator = null;
                forgotAnimator = null;
                errorText.setText(null);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // A cancelled transition also clears the animators, so later toggles are not
                // blocked for good.
                onAnimationEnd(animator);
            }
        });
        transition.start();
    }

    @Override
    public void onNoCredentialAvailable() {
        // Hides the spinner started for saved-credential login and puts focus and the keyboard on
        // the email field.
        hideProgress();
        if (emailField.requestFocus()) {
            HardwareUtils.showKeyboard(getActivity());
        }
    }

    @Override
    public void onEmailRetrieved(String email) {
        final FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) return;

        hideProgress();
        emailField.setText(email);
        if (passwordField.requestFocus()) {
            // Here the keyboard is requested through the window's soft input mode rather than the
            // keyboard helper.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /**
     * Each watcher validates only when the replaced and inserted lengths differ: typing one
     * character (before 0, count 1) validates, but replacing one character with another (before 1,
     * count 1) does not.
     */
    private void addTextWatchers() {

        emailField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (before != count) {
                    validateEmail(emailField, emailInputLayout);
                }
            }
        });

        passwordField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (before != count) {
                    validatePassword();
                }
            }
        });

        forgotEmailField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (before != count) {
                    validateEmail(forgotEmailField, forgotPasswordInputLayout);
                }
            }
        });
    }
}
