// Stand-in for the audience measurement SDK (not served; a measurement service is not rebuilt):
// it keeps the session that the app reports (its config, channel, metadata, playhead and whether
// it plays) and sends nothing.
package com.nielsen.app.sdk;

import android.content.Context;
import org.json.JSONObject;

public class AppSdk {
    private final JSONObject config;
    private final IAppNotifier notifier;
    private JSONObject channelInfo;
    private JSONObject metadata;
    private long playheadPosition = -1;
    private boolean playing;

    public AppSdk(Context context, JSONObject config, IAppNotifier notifier) {
        this.config = config;
        this.notifier = notifier;
    }

    public void play(JSONObject channelInfo) {
        this.channelInfo = channelInfo;
        playing = true;
    }

    public void loadMetadata(JSONObject metadata) {
        this.metadata = metadata;
    }

    public void setPlayheadPosition(long position) {
        playheadPosition = position;
    }

    public void stop() {
        playing = false;
    }

    public void end() {
        playing = false;
        channelInfo = null;
        metadata = null;
        playheadPosition = -1;
    }
}
