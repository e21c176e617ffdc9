// Stand-in for the consent SDK, which no registry serves. It keeps the SDK's state (ready or
// failed, the current user, the user's consent) and hands its events to the listeners and
// callbacks that the app registers. It has no server, and its notice is a plain dialog with two
// buttons, agree and disagree, that report the click, record the choice and hide the notice; its
// preferences are the same, agree and disagree to all. No consent string is received, so the user's consent
// string stays empty.
package io.didomi.sdk;

import android.app.AlertDialog;
import android.app.Application;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import io.didomi.sdk.events.ConsentChangedEvent;
import io.didomi.sdk.events.ErrorEvent;
import io.didomi.sdk.events.HideNoticeEvent;
import io.didomi.sdk.events.HidePreferencesEvent;
import io.didomi.sdk.events.NoticeClickAgreeEvent;
import io.didomi.sdk.events.NoticeClickDisagreeEvent;
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent;
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent;
import io.didomi.sdk.events.ReadyEvent;
import io.didomi.sdk.events.ShowNoticeEvent;
import io.didomi.sdk.events.ShowPreferencesEvent;
import io.didomi.sdk.functionalinterfaces.DidomiCallable;
import io.didomi.sdk.functionalinterfaces.DidomiEventListener;
import io.didomi.sdk.models.CurrentUserStatus;

public class Didomi {

    private static final String TAG = "Didomi";

    private static Didomi instance;

    private final List<DidomiEventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<DidomiCallable> readyCallbacks = new ArrayList<>();
    private final List<DidomiCallable> errorCallbacks = new ArrayList<>();

    private int logLevel = Log.WARN;
    private boolean ready;
    private boolean failed;
    private String userId;
    private String consentString = "";
    private CurrentUserStatus currentUserStatus = new CurrentUserStatus();

    public static synchronized Didomi getInstance() {
        if (instance == null) {
            instance = new Didomi();
        }
        return instance;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public void addEventListener(DidomiEventListener listener) {
        listeners.add(listener);
    }

    /**
     * Becomes ready at once for a non-empty API key; an empty one fails. Only the first call
     * counts.
     */
    public void initialize(Application application, DidomiInitializeParameters parameters) {
        List<DidomiCallable> callbacks;
        synchronized (this) {
            if (ready || failed) return;
            String apiKey = parameters.getApiKey();
            if (apiKey.trim().isEmpty()) {
                failed = true;
                callbacks = new ArrayList<>(errorCallbacks);
            } else {
                ready = true;
                callbacks = new ArrayList<>(readyCallbacks);
            }
            readyCallbacks.clear();
            errorCallbacks.clear();
        }
        if (failed) {
            log("initialize failed: no API key");
            for (DidomiEventListener listener : listeners) listener.error(new ErrorEvent("No API key"));
        } else {
            log("ready");
            for (DidomiEventListener listener : listeners) listener.ready(new ReadyEvent());
        }
        for (DidomiCallable callback : callbacks) callback.call();
    }

    /** Runs the callback once the SDK is ready: at once when it already is. */
    public void onReady(DidomiCallable callback) {
        synchronized (this) {
            if (!ready) {
                if (!failed) readyCallbacks.add(callback);
                return;
            }
        }
        callback.call();
    }

    /** Runs the callback if initialization fails: at once when it already has. */
    public void onError(DidomiCallable callback) {
        synchronized (this) {
            if (!failed) {
                if (!ready) errorCallbacks.add(callback);
                return;
            }
        }
        callback.call();
    }

    public synchronized boolean isReady() {
        return ready;
    }

    /** True while the user has given no consent. */
    public synchronized boolean shouldConsentBeCollected() {
        return consentString.isEmpty();
    }

    public synchronized UserStatus getUserStatus() {
        return new UserStatus(consentString);
    }

    /** Shows the notice: agreeing or disagreeing reports the click, records the choice and hides it. */
    public void forceShowNotice(FragmentActivity activity) {
        log("notice shown");
        for (DidomiEventListener listener : listeners) listener.showNotice(new ShowNoticeEvent());
        ask(activity, "We and our partners use your data to run and improve this service. Do you agree?", "Agree", "Disagree", agree -> {
            for (DidomiEventListener listener : listeners) {
                if (agree) listener.noticeClickAgree(new NoticeClickAgreeEvent());
                else listener.noticeClickDisagree(new NoticeClickDisagreeEvent());
            }
            setAll(agree);
            log("notice hidden");
            for (DidomiEventListener listener : listeners) listener.hideNotice(new HideNoticeEvent());
        });
    }

    /** Shows the preferences as plainly as the notice: agreeing or disagreeing to all reports the click, records the choice and hides them. */
    public void showPreferences(FragmentActivity activity) {
        log("preferences shown");
        for (DidomiEventListener listener : listeners) listener.showPreferences(new ShowPreferencesEvent());
        ask(activity, "Choose whether we and our partners may use your data to run and improve this service.", "Agree to all", "Disagree to all", agree -> {
            for (DidomiEventListener listener : listeners) {
                if (agree) listener.preferencesClickAgreeToAll(new PreferencesClickAgreeToAllEvent());
                else listener.preferencesClickDisagreeToAll(new PreferencesClickDisagreeToAllEvent());
            }
            setAll(agree);
            log("preferences hidden");
            for (DidomiEventListener listener : listeners) listener.hidePreferences(new HidePreferencesEvent());
        });
    }

    /** A plain dialog with [message] and two buttons, which hands [answer] whether the user agreed. */
    private static void ask(FragmentActivity activity, String message, String agree, String disagree, Consumer<Boolean> answer) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(agree, (dialog, which) -> answer.accept(true))
                .setNegativeButton(disagree, (dialog, which) -> answer.accept(false))
                .show();
    }

    /** Forgets the current user's consent. */
    public synchronized void reset() {
        consentString = "";
    }

    public synchronized void setUser(String userId) {
        this.userId = userId;
        log("user set to " + userId);
    }

    public void setUser(DidomiUserParameters parameters) {
        setUser(parameters.getUserAuth().getId());
    }

    /** Forgets the current user and the choice made for it. */
    public synchronized void clearUser() {
        userId = null;
        currentUserStatus = new CurrentUserStatus();
        log("user cleared");
    }

    public void showNotice(FragmentActivity activity) {
        forceShowNotice(activity);
    }

    /** The choice made for the current user: empty until one is made. */
    public synchronized CurrentUserStatus getCurrentUserStatus() {
        return currentUserStatus;
    }

    /** Records the user's choice, purpose by purpose and vendor by vendor, and reports the change. */
    public void setCurrentUserStatus(CurrentUserStatus status) {
        synchronized (this) {
            currentUserStatus = status;
        }
        log("user status set");
        for (DidomiEventListener listener : listeners) listener.consentChanged(new ConsentChangedEvent());
    }

    /** Enables every purpose and vendor the current choice names; with none named, records the choice as made. */
    public void setUserAgreeToAll() {
        setAll(true);
    }

    public void setUserDisagreeToAll() {
        setAll(false);
    }

    private void setAll(boolean enabled) {
        java.util.Map<String, Boolean> purposes = new java.util.HashMap<>();
        java.util.Map<String, Boolean> vendors = new java.util.HashMap<>();
        synchronized (this) {
            for (String id : currentUserStatus.getPurposes().keySet()) purposes.put(id, enabled);
            for (String id : currentUserStatus.getVendors().keySet()) vendors.put(id, enabled);
        }
        setCurrentUserStatus(new CurrentUserStatus(purposes, vendors, true));
    }

    private void log(String message) {
        if (logLevel <= Log.INFO) Log.i(TAG, message);
    }
}
