/*
 * Runs account login for an Activity along three paths: Google sign-in, credentials retrieved
 * through SmartLockHelper, and LoginRequest objects passed in directly. Each path reaches login(),
 * which records the request in pendingRequest, shows progress and enqueues an ApiCalls.login2
 * call. That call's callback uses the response and the request's grant type to finalize at once,
 * save the password first, or open the home screen. The host must forward onActivityResult,
 * because results of the sign-in and credential intents arrive there.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import tv.molotov.android.App;
import tv.molotov.android.toolbox.SmartLockHelper;
import tv.molotov.android.utils.LoginCallback;
import tv.molotov.androidcore.AppInfos;
import tv.molotov.model.request.LoginFactory;
import tv.molotov.model.request.LoginRequest;
import tv.molotov.model.response.LoginResponse;
import tv.molotov.model.tracking.TrackPage;
import tv.molotov.network.api.ApiCalls;

public class GoogleSignInController implements SmartLockHelper.OnCredentialSavedListener, SmartLockHelper.OnCredentialRetrievedListener
{
    private static final String TAG;
    private LoginCallback callback;
    private final AppInfos appInfos;
    /**
     * Stays null when Google sign-in is unavailable, because initGoogleClient returns before
     * building it.
     */
    private GoogleApiClient googleApiClient;
    /**
     * The login request in flight. The response callbacks read it to pick the grant-type branch
     * and to store credentials again, and skipResponse reads it to drop responses.
     */
    private LoginRequest pendingRequest;
    /**
     * Set by each successful response and by setLoginResponse. The credential-save listeners pass
     * it to finalizeLogin, so it must already hold the response when a save completes.
     */
    private LoginResponse pendingResponse;
    private SmartLockHelper smartLockHelper;
    private TrackPage trackPage;
    
    /**
     * Builds and connects the Google client before creating the SmartLockHelper.
     */
    public GoogleSignInController(final Context context, final AppInfos appInfos) {
        this.appInfos = appInfos;
        this.initGoogleClient(context);
        this.smartLockHelper = new SmartLockHelper(context);
    }
    
    /**
     * Builds a fresh callback for one login call. Each override reads the controller's shared
     * fields when the response arrives, not when the call was enqueued.
     */
    private ApiCallback<LoginResponse> createLoginCallback(final Activity activity) {
        return new ApiCallback<LoginResponse>(activity, GoogleSignInController.TAG) {
            @Override
            protected void onAnyError(@NonNull final ApiError error) {
                // Tracks the failure and shows the error's display message, falling back to the
                // generic error string when it has none.
                super.onAnyError(error);
                AnalyticsTracker.trackLoginFailed(GoogleSignInController.this.trackPage, error);
                String message;
                if ((message = error.displayMessage()) == null) {
                    message = activity.getString(R.string.generic_error_message);
                }
                Toast.makeText(activity, message, 0).show();
            }
            
            @Override
            protected void onApiError(@NonNull final ApiError error) {
                super.onApiError(error);
                // Publishes the failed request on App.loginRequest. If the request came from
                // stored credentials, that entry is deleted and stored again with the same email
                // and password.
                App.loginRequest = GoogleSignInController.this.pendingRequest;
                if (GoogleSignInController.this.pendingRequest.fromSmartLock) {
                    GoogleSignInController.this.smartLockHelper.deleteCredential();
                    GoogleSignInController.this.smartLockHelper.storeCredentials(GoogleSignInController.this.pendingRequest.email, GoogleSignInController.this.pendingRequest.password);
                }
                GoogleSignInController.this.callback.hideProgress();
                GoogleSignInController.this.pendingRequest = null;
            }
            
            @Override
            public void onApiFailure(@NonNull final ApiError apiError) {
                super.onApiFailure(apiError);
                GoogleSignInController.this.callback.hideProgress();
                GoogleSignInController.this.pendingRequest = null;
            }
            
            @Override
            protected void onSuccessful(final LoginResponse pendingResponse) {
                super.onSuccessful(pendingResponse);
                // The response is stored before the null check, so a null response also clears
                // pendingResponse.
                GoogleSignInController.this.pendingResponse = pendingResponse;
                if (GoogleSignInController.this.pendingResponse == null) {
                    GoogleSignInController.this.callback.hideProgress();
                    return;
                }
                // When devicesOverLimit is set, the login is cached through UserCache.login, the
                // post-login steps run and the home screen opens, and the grant-type step below is
                // skipped.
                if (GoogleSignInController.this.pendingResponse.devicesOverLimit) {
                    final UserCache login = UserCache.login(GoogleSignInController.this.trackPage, activity, GoogleSignInController.this.pendingResponse);
                    LoginUtils.doAfterLogin(activity, GoogleSignInController.this.pendingResponse, login, GoogleSignInController.this.trackPage);
                    App.getCrashReporter().openHome(activity, true);
                    GoogleSignInController.this.callback.hideProgress();
                    return;
                }
                // Other responses go through asyncHandleLoginForNewCore, then branch on the
                // request's grant type.
                LoginUtils.asyncHandleLoginForNewCore(GoogleSignInController.this.pendingResponse);
                final String grantType = GoogleSignInController.this.pendingRequest.grantType;
                // grantType must be non-null, since a switch on a null String throws
                // NullPointerException.
                switch (grantType) {
                    // Google logins have nothing to save, so they finalize immediately.
                    case "google": {
                        GoogleSignInController.this.callback.finalizeLogin(GoogleSignInController.this.pendingResponse);
                        break;
                    }
                    case "password": {
                        // Passes this controller as the listener, so onCredentialSaved finalizes
                        // the login when the save completes (SmartLockHelper answers on every path).
                        GoogleSignInController.this.smartLockHelper.saveUsernamePassword(activity, GoogleSignInController.this.pendingRequest.email, GoogleSignInController.this.pendingRequest.password, GoogleSignInController.this);
                        break;
                    }
                    // Any other grant type is logged and finalized without saving.
                    default: {
                        Logger.warn("Unknown grant type to save");
                        GoogleSignInController.this.callback.finalizeLogin(GoogleSignInController.this.pendingResponse);
                        break;
                    }
                }
                // Cleared while the password save may still be pending; onCredentialSaved reads
                // only pendingResponse, so the save is unaffected.
                GoogleSignInController.this.pendingRequest = null;
            }
            
            @Override
            protected boolean skipResponse() {
                // Drops a response when no request is pending, for example after an earlier
                // response already cleared pendingRequest.
                return super.skipResponse() || GoogleSignInController.this.pendingRequest == null;
            }
        };
    }
    
    /**
     * On success with an account, logs in with the account's ID token and the environment's Google
     * SSO id. The progress shown first is hidden again when there is no account or the sign-in
     * failed.
     */
    private void handleGoogleResult(final GoogleSignInResult result, final Activity activity) {
        if (result.isSuccess()) {
            this.callback.showProgress();
            final GoogleSignInAccount account = result.getSignInAccount();
            if (account != null) {
                this.login(LoginFactory.google(account.getIdToken(), this.appInfos.getEnvironment().getGoogleSsoId()), activity);
                return;
            }
            this.callback.hideProgress();
        }
        else {
            this.callback.hideProgress();
        }
    }
    
    private void initGoogleClient(final Context context) {
        if (!FeatureFlags.isGoogleSignInAvailable()) {
            return;
        }
        // Asks for email, profile and an ID token for the environment's Google SSO id;
        // handleGoogleResult later sends that token to login.
        final GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestIdToken(this.appInfos.getEnvironment().getGoogleSsoId()).requestProfile().build();
        this.googleApiClient = new GoogleApiClient.Builder(context).addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(@NonNull final ConnectionResult connectionResult) {
            }
        }).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnectionSuspended(final int n) {
            }
            
            @Override
            public void onConnected(@Nullable final Bundle bundle) {
            }
        }).addApi(Auth.GOOGLE_SIGN_IN_API, options).build();
        this.googleApiClient.connect();
    }
    
    /**
     * Returns true when it consumed the result. The order of checks matters: request code 100 goes
     * to the crash reporter's handleResult first, then SmartLockHelper may claim any code. Only
     * after that is code 1, used by bindGoogleButton's sign-in intent, handled.
     */
    public boolean onActivityResult(final int requestCode, final int resultCode, final Intent intent, final Activity activity) {
        if (requestCode == 100) {
            App.getCrashReporter().handleResult(activity);
            return true;
        }
        if (this.smartLockHelper.handleActivityResult(activity, requestCode, resultCode, intent, this, this)) {
            return true;
        }
        if (requestCode == 1) {
            this.handleGoogleResult(Auth.GoogleSignInApi.getSignInResultFromIntent(intent), activity);
            return true;
        }
        return false;
    }
    
    /**
     * pendingRequest is set before the call is enqueued, so the callback sees this request. The
     * activity's Application must be an App, or the cast throws ClassCastException.
     */
    public void login(final LoginRequest pendingRequest, final Activity activity) {
        this.pendingRequest = pendingRequest;
        this.callback.showProgress();
        ApiCalls.login2(pendingRequest, ((App)activity.getApplication()).analyticsManager.getTrackingParams()).enqueue(this.createLoginCallback(activity));
    }
    
    @Override
    public void onCredentialSaved(final boolean b) {
        this.callback.finalizeLogin(this.pendingResponse);
    }
    
    @Override
    public void onLoginPasswordCredentialRetrieved(final Activity activity, final String s, final String s2) {
        if (s2 == null) {
            this.callback.onEmailRetrieved(s);
        }
        else {
            this.login(LoginFactory.login(s, s2, true), activity);
        }
    }
    
    @Override
    public void onNoCredentialAvailable() {
        this.callback.onNoCredentialAvailable();
    }
    
    @Override
    public void onProviderCredentialRetrieved(final String s, final String s2) {
        Logger.warn("Unknown identity provider used");
    }
    
    public void requestSignInHint(final Activity activity, final SmartLockHelper.OnSignInHintListener onSignInHintListener) {
        this.smartLockHelper.requestSignInHint(activity, onSignInHintListener);
    }
    
    public void retrieveCredentials(final Activity activity, final boolean b) {
        this.smartLockHelper.requestCredential(activity, b, this);
    }
    
    /**
     * Saves a username and password outside the response flow. The listener shows progress on
     * success and hides it on failure, and in both cases finalizes with pendingResponse.
     */
    public void saveCredential(final Activity activity, final String s, final String s2) {
        this.smartLockHelper.saveUsernamePassword(activity, s, s2, new SmartLockHelper.OnCredentialSavedListener() {
            @Override
            public void onCredentialSaved(final boolean b) {
                if (b) {
                    GoogleSignInController.this.callback.showProgress();
                }
                else {
                    GoogleSignInController.this.callback.hideProgress();
                }
                GoogleSignInController.this.callback.finalizeLogin(GoogleSignInController.this.pendingResponse);
            }
        });
    }
    
    /**
     * Must run before any login or credential callback, since those call the callback without a
     * null check.
     */
    public void setCallback(final LoginCallback callback, final TrackPage trackPage) {
        this.trackPage = trackPage;
        this.callback = callback;
    }
    
    public void setLoginResponse(final LoginResponse pendingResponse) {
        this.pendingResponse = pendingResponse;
    }
    
    public void setSmartLockEnabled(final boolean b) {
        this.smartLockHelper.clearIfRequested(b);
    }
    
    static {
        // Log tag given to every ApiCallback built here.
        TAG = "x75";
    }
    
    /**
     * Shows view and hides view2 when Google sign-in is available; otherwise only hides view. A
     * click hides view2, tracks the attempt and starts the sign-in intent with request code 1,
     * which onActivityResult sends to handleGoogleResult.
     */
    public void bindGoogleButton(final View view, final Activity activity, final View view2) {
        if (!FeatureFlags.isGoogleSignInAvailable()) {
            view.setVisibility(8);
        }
        else {
            view.setVisibility(0);
            view2.setVisibility(8);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    view2.setVisibility(8);
                    AnalyticsTracker.trackSignIn(GoogleSignInController.this.trackPage, "google");
                    try {
                        activity.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(GoogleSignInController.this.googleApiClient), 1);
                    }
                    catch (final Exception exception) {
                        // If starting the intent throws, view2 is shown again and the exception
                        // logged.
                        view2.setVisibility(0);
                        Logger.error(exception);
                    }
                }
            });
        }
    }
}
