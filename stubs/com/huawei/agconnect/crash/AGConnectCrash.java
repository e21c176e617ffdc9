// Stand-in for the AGConnect crash-reporting SDK (a crash service, not served here): it keeps
// whether collection is on, the user id, the custom keys and the log lines it is given, and
// reports nothing anywhere.
package com.huawei.agconnect.crash;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AGConnectCrash {
    private static final AGConnectCrash INSTANCE = new AGConnectCrash();

    private boolean collectionEnabled;
    private String userId;
    private final Map<String, Object> customKeys = new HashMap<>();
    private final List<String> logs = new ArrayList<>();

    public static AGConnectCrash getInstance() {
        return INSTANCE;
    }

    public synchronized void enableCrashCollection(boolean enable) {
        collectionEnabled = enable;
    }

    public synchronized void setUserId(String id) {
        userId = id;
    }

    public synchronized void setCustomKey(String key, int value) {
        customKeys.put(key, value);
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public synchronized void log(int level, String message) {
        if (collectionEnabled) {
            logs.add(level + " " + message);
        }
    }
}
