/*
 * Hosts the login fragment on a screen titled by its toolbar, showing the keyboard on open and
 * locking phones to portrait. Back, whether from the system or the toolbar's home button, hides
 * the keyboard first. Activity results whose request code has any of the upper 16 bits set go to
 * the superclass, and all others are handed straight to the fragment with the login fragment id.
 */
package tv.molotov.android.mobile.ui.login;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.branoren.android.utils.DeviceUtils;

import tv.molotov.android.utils.ToolbarUtils;
import tv.molotov.legacycore.HardwareUtils;

import unnamed.ResourceIds;
import unnamed.TrackingPages;

/**
 * Login Activity.
 */
public class LoginActivity extends AppCompatActivity {

    private static final TrackingPages page = TrackingPages.LOGIN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceIds.layout.activity_login);
        HardwareUtils.showKeyboard(this);

        if (DeviceUtils.isPhone(getResources())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        }

        final Toolbar toolbar = (Toolbar) findViewById(ResourceIds.id.toolbar);
        // The setup helper may return no action bar, so the title is set only when one exists.
        final ActionBar actionBar = ToolbarUtils.setup(this, toolbar);
        if (actionBar != null) {
            actionBar.setTitle(ResourceIds.string.action_sign_in);
        }
    }

    @Override
    public void onBackPressed() {
        HardwareUtils.hideKeyboard(this);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = false;
        // The toolbar's home button takes the same path as system back, keyboard hiding included.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            handled = true;
        }

        // Items other than home fall back to the default handling.
        return handled || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The mask keeps bits 16 to 31: a code of 0x00010005 goes to the superclass, which in the
        // support FragmentActivity routes codes carrying a fragment index in those bits, while a
        // code of 5 goes straight to the fragment.
        final boolean isFacebook1 = (requestCode & 0xffff0000) != 0;

        if (!isFacebook1) {
            final Fragment loginFragment = getSupportFragmentManager().findFragmentById(ResourceIds.id.fragment_login);
            loginFragment.onActivityResult(requestCode, resultCode, data);

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
