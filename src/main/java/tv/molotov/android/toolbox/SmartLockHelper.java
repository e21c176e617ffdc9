/*
 * Wraps the Google Play services Credentials API to read, save and disable saved sign-in
 * credentials and to show the email hint picker. A GoogleApiClient is built and connected in the
 * constructor, and the public calls exit early when the feature flag is off or the client is not
 * yet connected. Calls that need the user launch a resolution or a picker for a result. The
 * hosting activity must pass its onActivityResult data to handleActivityResult, which routes
 * request codes 5, 4 and 6 to the read, save and hint listeners.
 */
package tv.molotov.android.toolbox;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import unnamed.FeatureFlags;
import unnamed.Logger;
import com.google.android.gms.common.api.ResultCallback;

public class SmartLockHelper {

    private static final String TAG = SmartLockHelper.class.getSimpleName();

    /**
     * Built on the application context, so it does not hold the activity. connect() is
     * asynchronous, so calls made right after construction can see isConnected() as false and
     * report no credential or a failed save.
     */
    private final GoogleApiClient client;
    /**
     * True while a read request awaits its result; it is set just before the request and cleared
     * at the end of its callback.
     */
    private boolean reading;

    /**
     * Listener from the latest requestSignInHint call; handleActivityResult uses it for request
     * code 6, so a hint result must follow that call.
     */
    private OnSignInHintListener hintListener;

    public SmartLockHelper(Context context) {
        client = new GoogleApiClient.Builder(context.getApplicationContext())
                .useDefaultAccount()
                .addApi(Auth.CREDENTIALS_API)
                .build();
        client.connect();
    }

    /**
     * Returns a constant false. Past the connection check, saveCredential therefore reports
     * success, requestCredential reports no credential, and storeCredentials and deleteCredential
     * stop after their first checks.
     */
    private Boolean isSmartLockEnabled() {
        return Boolean.FALSE;
    }

    private void saveCredential(Activity activity, Credential credential, OnCredentialSavedListener callback) {
        if (!client.isConnected()) {
            callback.onCredentialSaved(false);
            return;
        }

        if (isSmartLockEnabled()) {
            Auth.CredentialsApi
                    .save(client, credential)
                    .setResultCallback(new ResultCallback<Status>() {
                        @Override
                        public void onResult(@NonNull Status status) {
                            if (status.isSuccess()) {
                                Logger.debug("Credential saved successfully");
                                callback.onCredentialSaved(true);
                            } else {
                                Logger.warn("Error saving credentials: " + status.getStatusMessage() + " (" + status.getStatusCode() +")");

                                // Try to resolve the save request. This will prompt the user if
                                // the credential is new.
                                resolveSaveError(activity, status, callback);
                            }
                        }
                    });
        } else {
            // That's what happens when SmartLock is disabled: we return the "callback" function
            // so the triggering code can continue
            callback.onCredentialSaved(true);
        }
    }

    /**
     * Allows us to retrieve a "credential" (this means a couple login, password) through Smart Lock.
     * It means the user is identified.
     */
    public void requestCredential(final Activity activity, final boolean allowResolution, final OnCredentialRetrievedListener listener) {
        Logger.debug("Requesting Smart Lock read");

        // A second read while one is pending is dropped without any listener call, so that caller
        // gets no answer.
        if (this.reading) {
            // We ignore this request: another read is undergoing!
            return;
        }

        if (!FeatureFlags.isEnabled() || !client.isConnected()) {
            listener.onNoCredentialAvailable();
            return;
        }

        if (!isSmartLockEnabled()) {
            listener.onNoCredentialAvailable();
            return;
        }

        final CredentialRequest request = new CredentialRequest.Builder()
                .setPasswordLoginSupported(true)
                .setAccountTypes("https://accounts.google.com")
                .build();

        // Set only after all the early exits, so a refused request never leaves the flag set.
        this.reading = true;
        Auth.CredentialsApi.request(client, request).setResultCallback(new ResultCallback<CredentialRequestResult>() {
            @Override
            public void onResult(@NonNull CredentialRequestResult credentialReadResult) {
                Status status = credentialReadResult.getStatus();
                final boolean success = status.isSuccess();
                final int statusCode = status.getStatusCode();
                final String statusMessage = status.getStatusMessage();

                // A failed read goes to resolveReadError only for status code 6, or for code 4
                // when allowResolution is true; any other failure reports that no credential is
                // available.
                final boolean statusHint = statusCode == 6;
                final boolean resolution = allowResolution && statusCode == 4;

                Logger.debug("Got Smart Lock read result: %s", success);

                if (success) {
                    Logger.debug("Smart Lock credential retrieved!");

                    final Credential credential = credentialReadResult.getCredential();
                    listener.onLoginPasswordCredentialRetrieved(activity, credential.getId(), credential.getPassword());
                } else {
                    if (!resolution && !statusHint) {
                        Logger.warn("Error requesting credentials: " + statusMessage + " (" + statusCode + ")");
                        listener.onNoCredentialAvailable();
                    } else {
                        Logger.debug("Status: %s", statusMessage);
                        // Try to resolve the request. This will prompt the user to choose
                        // a credential to sign in with. The result of this resolution
                        // attempt is returned in the Activity#onActivityResult() method.
                        resolveReadError(activity, status, listener);
                    }
                }

                // Cleared after the listener has run, even when a resolution was launched, so a
                // new read can start while the resolution screen is still showing.
                reading = false;
            }
        });
    }

    private void resolveReadError(Activity activity, Status status, OnCredentialRetrievedListener listener) {
        // With no resolution, or if launching it throws, the listener hears that no credential is
        // available; otherwise the answer comes later through handleActivityResult with code 5.
        if (!status.hasResolution()) {
            Logger.debug("Smart Lock read error is not resolvable...");
            listener.onNoCredentialAvailable();
            return;
        }

        Logger.debug("Smart Lock read error is resolvable!");

        try {
            status.startResolutionForResult(activity, 5 /*RC_READ*/);
        } catch (IntentSender.SendIntentException e) {
            Logger.error(e, TAG, "Error sending resolution");
            listener.onNoCredentialAvailable();
        }
    }

    private void resolveSaveError(Activity activity, Status status, OnCredentialSavedListener listener) {
        // Works like resolveReadError for saves: a launched resolution reports back through
        // handleActivityResult with code 4, and every other outcome reports false.
        if (status.hasResolution()) {
            try {
                status.startResolutionForResult(activity, 4 /*RC_SAVE*/);
            } catch (IntentSender.SendIntentException e) {
                Logger.error(e, TAG, "Error resolving credential save result");
                listener.onCredentialSaved(false);
            }
        } else {
            listener.onCredentialSaved(false);
        }
    }

    public void storeCredentials(String email, String password) {
        // Skipped silently when the flag is off or the client is not connected, and the save
        // result is ignored.
        if (!FeatureFlags.isEnabled() || !client.isConnected()) {
            return;
        }

        Credential cred = new Credential.Builder(email).setPassword(password).build();

        if (isSmartLockEnabled()) {
            Auth.CredentialsApi.save(client, cred).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(@NonNull Status status) {
                    // No need to do anything here, really.
                }
            });
        }
    }

    public void deleteCredential() {
        if (!FeatureFlags.isEnabled() || !client.isConnected()) {
            return;
        }

        if (isSmartLockEnabled()) {
            // Only disables automatic sign-in for the client; no stored credential is deleted
            // here.
            Auth.CredentialsApi.disableAutoSignIn(client);
        }
    }

    public boolean handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
            OnCredentialSavedListener saveListener,
            @Nullable OnCredentialRetrievedListener readListener) {
        // Returns true for the three request codes this class launches, so the caller can stop
        // routing, and false for any other code.
        switch (requestCode) {
            case 5: {
                if (resultCode == Activity.RESULT_OK) {
                    // Takes the credential from the result intent. A null account type or the
                    // Google accounts type is treated as a login and password, and any other type
                    // as a provider sign-in with only the id.
                    Credential cred = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                    String type = cred.getAccountType();

                    Logger.debug("Smart Lock credential retrieved!");

                    if (readListener != null) {
                        if (type == null || type.equals("https://accounts.google.com")) {
                            readListener.onLoginPasswordCredentialRetrieved(activity, cred.getId(), cred.getPassword());
                        } else {
                            readListener.onProviderCredentialRetrieved(type, cred.getId());
                        }
                    }
                } else {
                    if (readListener != null) {
                        Logger.debug("No Smart Lock credential available");
                        readListener.onNoCredentialAvailable();
                    }
                }

                return true;
            }

            case 4:
                // The save listener is used without a null check, unlike the read listener; a
                // cancelled save reports false.
                saveListener.onCredentialSaved(resultCode == Activity.RESULT_OK);
                return true;

            case 6:
                if (resultCode == Activity.RESULT_OK) {
                    final Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                    // The id of the chosen hint credential is passed on as the email.
                    hintListener.onSignInHint(credential.getId());
                } else {
                    hintListener.onNoHintAvailable();
                }

                return true;

            default:
                return false;
        }
    }

    public void clearIfRequested(boolean clear) {
        // Lets callers pass a flag straight through to deleteCredential.
        if (clear) {
            deleteCredential();
        }
    }

    public void requestSignInHint(Activity activity, OnSignInHintListener listener) {
        // On API level 34 and above the listener is told at once that no hint is available, before
        // the flag check, and no picker is launched.
        if (Build.VERSION.SDK_INT >= 34) {
            listener.onNoHintAvailable();
            return;
        }
        
        if (!FeatureFlags.isEnabled()) {
            listener.onNoHintAvailable();
            return;
        }

        // Stored before the picker is launched, so handleActivityResult can find it when code 6
        // comes back.
        hintListener = listener;

        final HintRequest request = new HintRequest.Builder()
                .setEmailAddressIdentifierSupported(true)
                .setAccountTypes("https://accounts.google.com")
                .build();

        final PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(client, request);

        try {
            activity.startIntentSenderForResult(intent.getIntentSender(), 6 /*RC_HINT*/, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // If sending fails, the listener is told there is no hint.
            Logger.error(e, TAG, "Error sending resolution intent");
            listener.onNoHintAvailable();
        }
    }

    public void saveUsernamePassword(Activity activity, String username, String password, OnCredentialSavedListener listener) {
        Logger.debug("Requesting Smart Lock save for username %s", username);

        // When the flag is off a failed save is reported; otherwise saveCredential applies the
        // connection and enabled checks.
        if (!FeatureFlags.isEnabled()) {
            listener.onCredentialSaved(false);
            return;
        }

        final Credential credential = new Credential.Builder(username)
                .setPassword(password)
                .build();
        saveCredential(activity, credential, listener);
    }


    /**
     * Read outcome: a login and password, a provider account type with its id, or nothing
     * available.
     */
    public interface OnCredentialRetrievedListener {
        void onLoginPasswordCredentialRetrieved(Activity activity, String email, String password);

        void onProviderCredentialRetrieved(String provider, String email);

        void onNoCredentialAvailable();
    }

    /**
     * Save outcome; it is also true when the enabled check skipped the save.
     */
    public interface OnCredentialSavedListener {
        void onCredentialSaved(boolean success);
    }

    /**
     * Hint picker outcome, delivered to the listener stored by requestSignInHint.
     */
    public interface OnSignInHintListener {
        void onSignInHint(String email);

        void onNoHintAvailable();
    }
}
