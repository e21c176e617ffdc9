/*
 * Filters tracking events down to player session start and stop events. On API 25 and above,
 * live-stream events then reset shortcuts for their channel.
 */
package unnamed;

import tv.molotov.android.cyrillx.tracker.TrackingEvent;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

public class LiveStreamChannelHandler extends EventFilterBase {

    private Context context;

    public LiveStreamChannelHandler(Context context) {
        this.context = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    private void handleLiveStream(TrackingEvent event) {
        // A missing or non-"live" stream_type ends handling with no effect.
        String type = (String) event.getCustomAttribute("stream_type");
        if (!"live".equals(type)) {
            return;
        }
        Object cidValue = event.getCustomAttribute("channel_id");
        String channelId = (String) cidValue;
        // The channel id is passed as read and may be null if the attribute is absent.
        ShortcutsHelper.resetShortcuts(context, channelId);
    }

    @Override
    protected void process(TrackingEvent event) {
        // This guard lets handleLiveStream's N_MR1 requirement hold on older devices.
        if (Build.VERSION.SDK_INT < 25) {
            return;
        }

        handleLiveStream(event);
    }

    @Override
    protected boolean accepts(TrackingEvent event) {
        // Matches only category "player" (the player's session events, VideoAnalyticsTracker)
        // named start_session or stop_session, case-sensitively.
        String category = event.getCategory();
        boolean categoryMatch = "player".equals(category);
        if (!categoryMatch) {
            return false;
        }
        String name = event.getName();
        return "start_session".equals(name) || "stop_session".equals(name);
    }
}
