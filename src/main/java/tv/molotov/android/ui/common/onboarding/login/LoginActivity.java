/*
 * Hosts the sign-in screen: it inflates the login layout, opens the soft keyboard and, on phones,
 * locks the screen to portrait. Back presses, including the toolbar home button, hide the keyboard
 * before the default back handling. Activity results with small request codes are handed straight
 * to the fragment with id fragment_login instead of going through the default dispatch.
 */
package tv.molotov.android.ui.common.onboarding.login;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;

import com.branoren.android.utils.DeviceUtils;

import tv.molotov.android.utils.ToolbarUtils;
import tv.molotov.legacycore.HardwareUtils;

import tv.molotov.app.R;

/**
 * Login activity.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        HardwareUtils.showKeyboard(this);

        // Lock portrait mode for phones
        if (DeviceUtils.isPhone(getResources())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        }

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // When setupToolbar gives no action bar, the title is simply left unset.
        final ActionBar actionBar = ToolbarUtils.setupToolbar(this, toolbar);
        if (actionBar != null) {
            actionBar.setTitle(R.string.action_sign_in);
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
            // Routed through onBackPressed so the toolbar arrow hides the keyboard the same way
            // the hardware back button does.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Forwards results whose request code fits in 16 bits to the login fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The mask keeps only bits 16 and up, so code 42 goes to the fragment, while 0x10005 (bit
        // 16 set) or any negative code falls through to the default handling.
        if ((requestCode & ~0xffff) == 0) {
            final Fragment loginFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_login);
            loginFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
