/*
 * Shows the entry screen that offers sign-up or sign-in and opens the matching activity, passing
 * along the intent this activity was launched with. On creation it records a page view, locks
 * phones to portrait, and initializes the shared social login helper with itself as the callback
 * before asking it to check saved credentials. When the helper reports a successful login through
 * finalizeLogin, a session is started under the landing page. Activity results go to the helper
 * first and reach the superclass only if the helper does not consume them; the other callback
 * methods have empty bodies.
 */
package tv.molotov.android.mobile.ui.login;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.branoren.android.utils.DeviceUtils;

import tv.molotov.android.ServiceLocator;
import tv.molotov.android.data.SessionHelper;
import tv.molotov.android.mobile.ui.signup.SignUpWizardActivity;
import tv.molotov.android.utils.LoginCallback;
import tv.molotov.android.utils.NavigationUtils;
import tv.molotov.android.utils.SocialLoginHelper;
import tv.molotov.legacycore.HardwareUtils;
import tv.molotov.model.response.LoginResponse;

import unnamed.TrackingHelper;
import unnamed.ResourceIds;
import unnamed.TrackingPages;

/**
 * Landing Activity.<br/>
 * Asks user if they want to login or signup.
 */
public class LandingActivity extends AppCompatActivity implements View.OnClickListener, LoginCallback {

    /**
     * One value serves both the page-view tracking and the page the session is started under.
     */
    private static final TrackingPages landingPage = TrackingPages.LANDING;

    private SocialLoginHelper loginHelper;
    private Button signUpButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackingHelper.trackPage(landingPage);

        setContentView(ResourceIds.layout.activity_landing);

        if (DeviceUtils.isPhone(getResources())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        }

        signUpButton = (Button) findViewById(ResourceIds.id.btn_open_sign_up);
        signUpButton.setOnClickListener(this);

        findViewById(ResourceIds.id.btn_open_sign_in).setOnClickListener(this);

        loginHelper = ServiceLocator.getSocialLoginHelper();
        loginHelper.init(this, landingPage);
        // The second argument is false here, while the login fragment passes true when auto-login
        // is enabled.
        loginHelper.checkSavedCredentials(this, false);
    }

    @Override
    public void onClick(View view) {

        final int id = view.getId();
        if (id == ResourceIds.id.btn_open_sign_up) {
            // The launching intent is handed on with the target class, so both buttons forward the
            // same intent.
            NavigationUtils.open(view.getContext(), SignUpWizardActivity.class, getIntent());

        } else if (id == ResourceIds.id.btn_open_sign_in) {
            NavigationUtils.open(view.getContext(), LoginActivity.class, getIntent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so a keyboard left open by an earlier screen does
        // not stay over the buttons.
        HardwareUtils.hideKeyboard(this, signUpButton);
    }

    @Override
    public void showProgress() {
        // Unused
    }

    @Override
    public void hideProgress() {
        // Unused
    }

    @Override
    public void onEmailRetrieved(String email) {
        // Unused
    }

    @Override
    public void onNoCredentialAvailable() {
        // Unused
    }

    @Override
    public void finalizeLogin(LoginResponse loginResponse) {
        SessionHelper.startSession(landingPage, this, loginResponse);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper returns true when it consumed the result; only unconsumed results fall
        // through to the default handling.
        if (!loginHelper.handleActivityResult(requestCode, resultCode, data, this)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
