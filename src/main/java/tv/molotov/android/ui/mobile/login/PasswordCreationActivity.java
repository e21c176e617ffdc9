/*
 * Screen where the signed-in user asks for a password to be created. onCreate tracks the page,
 * chooses the TV or mobile layout and binds the retrieve button to a RetrieveClickListener.
 * sendPasswordReset builds a request from the cached user's email and enqueues it with a
 * ResetPasswordCallback. That callback receives this activity as its OnRequestSent, so the result
 * comes back through onSuccess or onError.
 */
package tv.molotov.android.ui.mobile.login;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import android.widget.Toast;

import unnamed.FeatureFlags;
import unnamed.UserCache;
import unnamed.TrackPageTracker;
import unnamed.ApiError;
import unnamed.ResetPasswordCallback;
import tv.molotov.android.feature.parentalcontrol.contract.ResetPasswordContract;
import tv.molotov.network.api.ApiCalls;
import tv.molotov.android.ui.BaseActivity;
import tv.molotov.android.utils.ToolbarUtils;
import tv.molotov.app.R;
import tv.molotov.model.business.User;
import tv.molotov.core.authentication.api.model.request.ResetPasswordRequest;
import unnamed.TrackPages;
import tv.molotov.model.tracking.TrackPage;


public class PasswordCreationActivity extends BaseActivity implements ResetPasswordContract.Provider.OnRequestSent {

    private static final String TAG = "PasswordCreationActivity";

    /**
     * The page is tracked on every onCreate, so it is tracked again whenever the activity is
     * recreated.
     */
    private static final TrackPage trackingScreen = TrackPages.PASSWORD_CREATION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackPageTracker.trackScreen(trackingScreen);

        setContentView(FeatureFlags.isTv ? R.layout.activity_password_creation_tv : R.layout.activity_password_creation);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // findViewById returns null when the inflated layout has no toolbar, and toolbar setup is
        // then skipped.
        if (toolbar != null) {
            ToolbarUtils.initToolbar(this, toolbar);
            setSupportActionBar(toolbar);
            toolbar.setTitle(R.string.action_create_password);
        }

        // Unlike the toolbar, this button is not null-checked, so both layouts must contain
        // btn_forgot_retrieve.
        findViewById(R.id.btn_forgot_retrieve).setOnClickListener(new RetrieveClickListener(this));
    }

    /**
     * Send a password creation request for the current user.
     */
    final void sendPasswordReset() {
        final User user = UserCache.getUser();
        if (user == null) {
            // No current user, nothing to send
            return;
        }
        ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest(user.getEmail());
        // The call is asynchronous; TAG is passed to the callback, and success shows a long toast.
        ApiCalls.createPassword2(resetPasswordRequest).enqueue(new ResetPasswordCallback(this, this, TAG));
    }

    @Override
    public void onSuccess(Void body) {
        Toast.makeText(this, R.string.password_creation_sent, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(ApiError apiError) {
        // The callback's base error handling has already shown the error.
    }

}
