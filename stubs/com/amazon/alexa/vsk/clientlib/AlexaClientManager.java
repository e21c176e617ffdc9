// Stand-in for the Alexa video-skill client library (a device service of Fire TV, not served
// here): it keeps what the app configures (skill id, stage, capabilities, enabled, down channel)
// and talks to no Alexa service.
package com.amazon.alexa.vsk.clientlib;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AlexaClientManager {
    private static final AlexaClientManager SHARED = new AlexaClientManager();

    private String skillId;
    private String stage;
    private final List<String> capabilities = new ArrayList<>();
    private boolean alexaEnabled;
    private boolean downChannelReady;
    private String registrationId;

    public static AlexaClientManager getSharedInstance() {
        return SHARED;
    }

    public synchronized void initialize(Context context, String skillId, String stage, List<String> capabilities) {
        this.skillId = skillId;
        this.stage = stage;
        this.capabilities.clear();
        this.capabilities.addAll(capabilities);
    }

    public synchronized void setAlexaEnabled(boolean enabled) {
        alexaEnabled = enabled;
    }

    public synchronized void setDownChannelReady(boolean ready, String registrationId) {
        downChannelReady = ready;
        this.registrationId = registrationId;
    }
}
