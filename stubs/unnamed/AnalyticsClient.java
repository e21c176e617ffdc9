// Stand-in for the analytics SDK's client, which no registry serves: it keeps the options it was
// initialised with, the device properties, the user and every event and screen logged, in memory,
// and writes each to the log. It sends nothing anywhere.
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnalyticsClient {
    private static final String TAG = "AnalyticsClient";
    private static AnalyticsClient instance;

    final BeagleOptions options;
    final PropertyMap deviceProperties = new PropertyMap();
    final PropertyMap userProperties = new PropertyMap();
    String userId;
    final List<String> logged = new ArrayList<>();

    private AnalyticsClient(BeagleOptions options) {
        this.options = options;
    }

    public static synchronized void initialize(BeagleOptions options) {
        instance = new AnalyticsClient(options);
    }

    /** The client that initialize() set up; one built from the context alone when none was. */
    public static synchronized AnalyticsClient getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsClient(new Builder(context, "").build());
        }
        return instance;
    }

    public void setDeviceProperties(Map<String, Object> properties) {
        deviceProperties.putAll(properties);
    }

    public void setUser(String userId, Map<String, Object> properties, Object callback) {
        this.userId = userId;
        userProperties.clear();
        userProperties.putAll(properties);
    }

    public void logEvent(String name, EventProperties properties) {
        record("event " + name + " " + properties);
    }

    public void logScreen(String section, String screen, EventProperties properties, Object callback) {
        record("screen " + section + "/" + screen + " " + properties);
    }

    private synchronized void record(String line) {
        if (options.options.contains(ClientOption.TRACKING)) {
            logged.add(line);
            Log.d(TAG, "[" + options.env + "] " + line);
        }
    }

    public static class Builder {
        private final Context context;
        private final String env;
        private final List<ClientOption> options = new ArrayList<>();

        public Builder(Context context, String env) {
            this.context = context;
            this.env = env;
        }

        public Builder withOption(ClientOption option) {
            options.add(option);
            return this;
        }

        public Builder configure() {
            return this;
        }

        public BeagleOptions build() {
            return new BeagleOptions(context.getApplicationContext(), env, options);
        }
    }
}
