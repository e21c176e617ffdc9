/*
 * Hosts the sign-in fragment. It opens the keyboard, locks phones to portrait, and titles the
 * toolbar "sign in". Back and the toolbar's home button both close the keyboard before leaving.
 * Activity results whose request code has no upper 16 bits set go to the fragment with id
 * fragment_login. The others go to the framework.
 */
package tv.molotov.onboarding.login;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.branoren.android.utils.DeviceUtils;

import tv.molotov.android.utils.ToolbarUtils;
import tv.molotov.legacycore.HardwareUtils;

import unnamed.LoginOrigin;
import unnamed.OnboardingR;

public class LoginActivity extends AppCompatActivity {

    private static final LoginOrigin loginConfig = LoginOrigin.LOGIN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(OnboardingR.layout.activity_login);

        // The keyboard is shown at creation, and onBackPressed hides it again before the activity
        // closes.
        HardwareUtils.showKeyboard(this);

        if (DeviceUtils.isPhone(getResources())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        }

        final ActionBar actionBar = ToolbarUtils.setup(this, (Toolbar) findViewById(OnboardingR.id.toolbar));
        // The title is set only when ToolbarUtils returned an ActionBar.
        if (actionBar != null) {
            actionBar.setTitle(OnboardingR.string.action_sign_in);
        }
    }

    @Override
    public void onBackPressed() {

        HardwareUtils.hideKeyboard(this);

        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Home goes through onBackPressed, so the keyboard is hidden on that path too.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes with upper bits set come from fragments and are dispatched by the framework
        final boolean loginRequest = ((requestCode & 0xffff0000) != 0);

        if (loginRequest) {
            super.onActivityResult(requestCode, resultCode, data);

        } else {
            final FragmentManager fm = getSupportFragmentManager();
            // This relies on activity_login containing a fragment with the id fragment_login.
            final Fragment loginFragment = fm.findFragmentById(OnboardingR.id.fragment_login);
            loginFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
