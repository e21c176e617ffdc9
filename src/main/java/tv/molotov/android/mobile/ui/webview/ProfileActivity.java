/*
 * Shows an account web page whose path comes from the url_suffix extra or, without that extra,
 * from a default that depends on the device, and refreshes the account when the screen is
 * destroyed.
 */
package tv.molotov.android.mobile.ui.webview;

import com.branoren.android.utils.DeviceUtils;
import com.branoren.logger.Logger;

import tv.molotov.android.utils.UrlUtils;

import unnamed.TrackPages;
import unnamed.WebParams;

public class ProfileActivity extends BaseWebViewActivity {

    private static final String TAG = ProfileActivity.class.getSimpleName();

    @Override
    protected TrackPages getTrackPage() {
        return TrackPages.PROFILE;
    }

    @Override
    protected String getUrl() {
        final String urlSuffix = getIntent()
                .getStringExtra("url_suffix");

        String suffix = urlSuffix;
        // Default path: a phone gets the nav suffix and any other device the account suffix, each
        // appended to the base address.
        if (urlSuffix == null) {
            if (DeviceUtils.isPhone(getResources())) {
                suffix = "/nav";
            } else {
                suffix = "/account";
            }
        }

        return UrlUtils.addParams("https://www.tvapp.example" + suffix, WebParams.from(this));
    }

    @Override
    protected void onDestroy() {
        // Update account
        try {
            // An exception is logged and swallowed, so super.onDestroy still runs, as Android
            // requires of each activity.
            updateAccount();
        } catch (Exception e) {
            Logger.error(TAG, "Error while updating account", e);
        }
        super.onDestroy();
    }
}
