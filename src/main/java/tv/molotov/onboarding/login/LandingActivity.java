/*
 * Entry screen of onboarding that offers sign-up and sign-in buttons and also asks LoginManager
 * for stored credentials. onCreate records the LANDING origin, initializes the app, locks phones
 * to portrait, wires the two buttons to the navigator and starts the credential request. When a
 * login completes, finalizeLogin hands it to LoginFlow with the same origin. Activity results go
 * to LoginManager before the framework sees them.
 */
package tv.molotov.onboarding.login;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.branoren.android.utils.DeviceUtils;

import tv.molotov.android.App;
import tv.molotov.android.InitManager;
import tv.molotov.android.utils.LoginCallback;
import tv.molotov.android.utils.LoginManager;
import tv.molotov.legacycore.HardwareUtils;
import tv.molotov.model.response.LoginResponse;

import unnamed.LoginFlow;
import unnamed.LoginOrigin;
import unnamed.LoginTracker;
import unnamed.OnboardingR;

public class LandingActivity extends AppCompatActivity
        implements View.OnClickListener, LoginCallback {

    private static final String TAG = LandingActivity.class.getSimpleName();
    /**
     * One origin value is shared by tracking, LoginManager.init and finalizeLogin, so all three
     * report the same entry point.
     */
    private static final LoginOrigin landingConfig = LoginOrigin.LANDING;

    private LoginManager loginManager;
    private Button signUpButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LoginTracker.trackOrigin(landingConfig);

        setContentView(OnboardingR.layout.activity_landing);
        InitManager.INSTANCE.init(this, TAG, null);

        if (DeviceUtils.isPhone(getResources())) {
            // Only phones are locked to portrait. Other devices keep the default orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        }

        signUpButton = (Button) findViewById(OnboardingR.id.btn_open_sign_up);
        signUpButton.setOnClickListener(this);

        findViewById(OnboardingR.id.btn_open_sign_in).setOnClickListener(this);

        loginManager = App.getLoginManager();
        // init must come before requestCredentials so that the manager knows this activity and its
        // origin when the request starts.
        loginManager.init(this, landingConfig);
        loginManager.requestCredentials(this, false);
    }

    @Override
    public void onClick(final View view) {

        final int viewId = view.getId();

        // Both buttons share this listener. Views with other ids are ignored.
        if (viewId == OnboardingR.id.btn_open_sign_up) {

            App.getNavigator().openSignUp(this);

        } else if (viewId == OnboardingR.id.btn_open_sign_in) {

            App.getNavigator().openSignIn(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Focus goes back to the sign-up button on every resume, including a return from sign-up
        // or sign-in.
        HardwareUtils.requestFocus(this, signUpButton);
    }

    /**
     * The progress, email and no-credential callbacks do nothing here, so a credential request
     * made from this screen changes nothing visible until finalizeLogin.
     */
    @Override
    public void showProgress() {
        // NO-OP
    }

    @Override
    public void hideProgress() {
        // NO-OP
    }

    @Override
    public void onEmailRetrieved(String email) {
        // NO-OP
    }

    @Override
    public void onNoCredentialAvailable() {
        // NO-OP
    }

    @Override
    public void finalizeLogin(LoginResponse loginResponse) {

        LoginFlow.finalizeLogin(landingConfig, this, loginResponse);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A true return means LoginManager consumed the result, so the superclass never receives
        // it.
        if (loginManager.handleActivityResult(requestCode, resultCode, data, this)) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
