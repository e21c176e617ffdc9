/*
 * Holds tracking context (user, device and session) plus a string attribute map, set through
 * chainable setters that return the receiver. Setting a user calls every registered
 * UserChangedListener at once, on the calling thread, in HashSet order. Device and session updates
 * call no one. User2, Device2 and Session2 are plain value holders, and only User2 exposes
 * getters.
 */
package tv.molotov.android.cyrillx.tracker.context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * TrackerContext is the list of all contextual information.<br/>
 * TrackerContext can be updated whenever in the lifecycle of the app.
 */
public class TrackerContext {

    public interface UserChangedListener {
        void onUserChanged(User2 user);
    }

    /**
     * A HashSet ignores a listener added twice, so each listener is called once per change; the
     * order is unspecified.
     */
    private Set<UserChangedListener> userChangedListeners = new HashSet<UserChangedListener>();

    public static class User2 {

        private String id;
        private String name;
        private String email;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        /**
         * Each setter returns this for chaining, as in new User2().setId(a).setName(b).
         */
        public User2 setEmail(String email) {
            this.email = email;
            return this;
        }

        public User2 setId(String id) {
            this.id = id;
            return this;
        }

        public User2 setName(String name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Its fields are set only in the constructor and are not exposed.
     */
    public static class Session2 {

        private String sessionId;
        private String token;

        public Session2(String sessionId, String token) {
            this.sessionId = sessionId;
            this.token = token;
        }
    }

    public static class Device2 {

        private String appVersion;
        private String model;
        private String brand;
        private String deviceId;
        private String osVersion;
        private String locale;

        public Device2 setModel(String model) {
            this.model = model;
            return this;
        }

        public Device2 setOsVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public Device2 setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public Device2 setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Device2 setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Device2 setLocale(String locale) {
            this.locale = locale;
            return this;
        }
    }

    private Map<String, String> attributes = new HashMap<String, String>();

    public void addUserChangedListener(UserChangedListener listener) {
        // A listener added here hears only later setUser calls; the current user is not passed to
        // it.
        userChangedListeners.add(listener);
    }

    private User2 user;
    private Device2 device;
    private Session2 session;

    public TrackerContext() {
    }

    public TrackerContext setSession(Session2 session) {
        this.session = session;
        return this;
    }

    public TrackerContext setDevice(Device2 device) {
        this.device = device;
        return this;
    }

    public TrackerContext setUser(User2 user) {
        // A null user is stored and sent to listeners like any other value. Adding a listener from
        // inside onUserChanged would change the set during iteration and throw
        // ConcurrentModificationException.
        this.user = user;

        for (UserChangedListener listener : userChangedListeners) {
            listener.onUserChanged(user);
        }
        return this;
    }

}
