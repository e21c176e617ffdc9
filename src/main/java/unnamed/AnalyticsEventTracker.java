/*
 * Forwards accepted tracking events to AnalyticsClient, either as screens or as named events.
 * accepts lets through the View, User action and Event categories plus a fixed set of player and
 * session names, and handle sends each event to trackView, trackUserAction or trackDefault by its
 * category. All three build the properties the same way: device data, a renamed event name, copied
 * custom attributes, a navigation path and, for watch events, a duration taken from static session
 * state that every instance shares. The static setDeviceData and setUserData push device and user
 * properties to the client apart from any event.
 */
package unnamed;

import tv.molotov.android.cyrillx.tracker.TrackingEvent;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Map;

import tv.molotov.android.cyrillx.tracker.context.TrackerContext;
import tv.molotov.legacycore.HardwareUtils;

public class AnalyticsEventTracker extends EventFilterBase {
    public static final String TAG = "l28";

    private Context context;

    /**
     * Shared by every instance: the last watch_started event's session id and its session age in
     * whole seconds. A later watch_started overwrites both.
     */
    private static String sessionId;
    private static long sessionStartTime;

    public AnalyticsEventTracker(Context context, String env) {
        this.context = context;

        // Each new tracker builds options with the TRACKING option for the given env and
        // initializes the client again.
        BeagleOptions options = new AnalyticsClient.Builder(context, env)
                .withOption(ClientOption.TRACKING)
                .configure()
                .build();
        AnalyticsClient.initialize(options);
    }

    private static void addNavigationPath(TrackingEvent event, EventProperties attributes) {
        // Both attributes must be Strings or absent, since the casts throw otherwise.
        String originPage = (String) event.getCustomAttribute("origin_page");
        String originSection = (String) event.getCustomAttribute("origin_section");
        // Either one being non-empty is enough. With origin_page "home" and origin_section
        // "sports" the path is "/home/sports".
        if (!TextUtils.isEmpty(originPage) || !TextUtils.isEmpty(originSection)) {
            attributes.put("navigation_path", String.format("/%s/%s", originPage, originSection));
        }
    }

    private boolean isTrackable(@NonNull TrackingEvent event) {
        String contentType = (String) event.getCustomAttribute("content_type");
        // Advertising content is rejected before the name is looked at, but this only matters for
        // events whose category accepts did not already let through.
        if ("advertising".equals(contentType)) {
            return false; // Ignore ad contents
        }

        String eventName = event.getName();
        // These are raw names; mapEventName turns each into an error, ad, watch or start-over
        // name.
        return "player_displayed_error".equals(eventName)
                || "player_did_not_play_ad".equals(eventName)
                || "action_play".equals(eventName)
                || "action_pause".equals(eventName)
                || "action_start_over".equals(eventName)
                || "start_session".equals(eventName)
                || "stop_session".equals(eventName);
    }

    @NonNull
    private static Map<String, Object> buildDeviceData(Context context) {
        // Rebuilt for every tracked event, so the HardwareUtils and MemoryUtils calls run each
        // time.
        Map<String, Object> data = new PropertyMap();
        data.put("action_os", "android");
        String deviceType = HardwareUtils.getDeviceTypeName(context);
        data.put("action_device_type", deviceType);
        data.put("device_rooted", HardwareUtils.isRooted());
        data.put("action_device_ram", MemoryUtils.getTotalMemory(context));
        return data;
    }

    @NonNull
    private static PropertyMap buildDeviceAttributes(Context context) {
        PropertyMap attributes = new PropertyMap();
        // A separate map, so setUserData can add its user keys to it.
        attributes.putAll(buildDeviceData(context));
        return attributes;
    }

    private static long getSessionAgeSeconds(TrackingEvent event) {
        Long sessionAge = (Long) event.getCustomAttribute("session_age");
        // session_age is in milliseconds and must be a Long. Integer division truncates, so 4200
        // gives 4, and a missing value gives 0.
        return sessionAge == null ? 0 : sessionAge / 1000;
    }

    @NonNull
    private static String getSessionId(TrackingEvent event) {
        String session = (String) event.getCustomAttribute("session_id");
        // Never returns null, so addSessionDuration can call equals on the result directly.
        return session == null ? "" : session;
    }

    private static void addSessionDuration(TrackingEvent event, EventProperties attributes) {
        try {
            String eventName = attributes.getEventName();
            // Matches mapped names, so setEventName must have run before this. A null name makes
            // the switch throw, and the catch below logs it.
            switch (eventName) {
                case "watch_started":
                    // Start session
                    sessionId = getSessionId(event);
                    sessionStartTime = getSessionAgeSeconds(event);
                    break;
                case "watch_stopped":
                case "error_displayed":
                    // End session
                    if (getSessionId(event).equals(sessionId)) {
                        long duration = getSessionAgeSeconds(event) - sessionStartTime;
                        attributes.put("duration", String.valueOf(duration));
                    }
                    break;
            }
        } catch (Exception e) {
            Logger.error(e, TAG, "Error handling video session duration");
        }
    }

    private void addCustomAttributes(TrackingEvent event, EventProperties attributes) {
        Map<String, Object> customAttributes = event.getCustomAttributes();
        // With no custom attributes the method returns before adding the navigation path or the
        // duration, so neither appears without them.
        if (customAttributes == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : customAttributes.entrySet()) {
            putAttribute(attributes, entry.getKey(), entry.getValue());
        }
        addNavigationPath(event, attributes);
        addSessionDuration(event, attributes);
    }

    public static void setDeviceData(Context context) {
        // Failures are logged and swallowed, here and in setUserData.
        try {
            PropertyMap attributes = buildDeviceAttributes(context);
            AnalyticsClient.getInstance(context)
                    .setDeviceProperties(attributes);
        } catch (Exception e) {
            Logger.error(e, TAG, "Error while setting device data");
        }
    }

    public static void setUserData(Context context, TrackerContext.User2 user) {
        try {
            PropertyMap attributes = buildDeviceAttributes(context);
            // User properties are the device data plus email and molotov_id, and the id is also
            // passed as setUser's first argument.
            attributes.put("email", user.getEmail());
            attributes.put("molotov_id", user.getId());
            AnalyticsClient.getInstance(context)
                    .setUser(user.getId(), attributes, null);
        } catch (Exception e) {
            Logger.error(e, TAG, "Error while setting the user %s", ActionSerializer.serialize(user));
        }
    }

    private void trackUserAction(TrackingEvent event) {
        EventProperties attributes = new EventProperties();
        Map<String, Object> data = buildDeviceData(context);
        attributes.putAll(data);
        // The event name must not be null here, because mapEventName switches on it.
        String name = mapEventName(event.getName());
        // Set before addCustomAttributes, because addSessionDuration reads the name back from the
        // properties.
        attributes.setEventName(name);
        addCustomAttributes(event, attributes);
        AnalyticsClient.getInstance(context)
                .logEvent(name, attributes);
    }

    private void trackDefault(TrackingEvent event) {
        EventProperties attributes = new EventProperties();
        Map<String, Object> data = buildDeviceData(context);
        attributes.putAll(data);
        // A null name falls back to the category, so an unnamed "Event" event is logged as
        // "Event".
        String name = event.getName() == null ? null : mapEventName(event.getName());
        if (name == null) {
            name = event.getCategory();
        }
        attributes.setEventName(name);
        addCustomAttributes(event, attributes);
        AnalyticsClient.getInstance(context)
                .logEvent(name, attributes);
    }

    private void trackView(TrackingEvent event) {
        EventProperties attributes = new EventProperties();
        Map<String, Object> data = buildDeviceData(context);
        attributes.putAll(data);
        String screen = mapEventName(event.getName());
        attributes.setEventName(screen);
        addCustomAttributes(event, attributes);
        // Sent as a screen named by the mapped event name, with an empty first argument.
        AnalyticsClient.getInstance(context)
                .logScreen("", screen, attributes, null);
    }

    private static void putAttribute(EventProperties attributes, String key, Object value) {
        // Only session_age is converted; every other key is copied unchanged.
        switch (key) {
            case "session_age":
                // Milliseconds to seconds, e.g. 4200 becomes 4. A null or non-Long value is kept
                // as it is.
                if (value instanceof Long) {
                    attributes.put(key, ((Long) value) / 1000);
                } else {
                    attributes.put(key, value);
                }
                break;
            default:
                attributes.put(key, value);
        }
    }

    private static String mapEventName(String eventName) {
        // Several raw names collapse into one; for example, action_play and start_session both
        // become watch_started. Unlisted names, and paywall_banner_clicked, come back unchanged.
        switch (eventName) {
            case "player_displayed_error":
                return "error_displayed";
            case "player_did_not_play_ad":
                return "ad_displayed_failed";
            case "action_play":
            case "start_session":
                return "watch_started";
            case "action_pause":
            case "stop_session":
                return "watch_stopped";
            case "action_start_over":
                return "start_over_button_clicked";
            case "paywall_banner_clicked":
                return "paywall_banner_clicked";
            case "trade_banner_clicked":
                return "trademarketing_clicked";
            case "generic_banner_clicked":
                return "banner_clicked";
            case "banner_viewed":
                return "trademarketing_viewed";
            default:
                return eventName;
        }
    }

    @Override
    protected void handle(TrackingEvent event) {
        // The categories must match exactly, including case. "Event" and events accepted only by
        // name both go to trackDefault.
        String category = event.getCategory();
        if ("View".equals(category)) {
            trackView(event);
        } else if ("User action".equals(category)) {
            trackUserAction(event);
        } else {
            trackDefault(event);
        }
    }

    @Override
    protected boolean accepts(TrackingEvent event) {
        if (event == null) {
            return false;
        }
        String category = event.getCategory();
        return "View".equals(category)
                || "User action".equals(category)
                || "Event".equals(category)
                || isTrackable(event);
    }

}
