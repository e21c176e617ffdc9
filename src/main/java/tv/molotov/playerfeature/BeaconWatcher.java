/*
 * Fires tracking beacon URLs as playback passes their positions, and event beacons on pause,
 * resume and close. A StreamModel supplies the positional beacon list and the event map. While
 * watching, a Handler runnable polls the Callback's position every 500 ms, fires due beacons,
 * removes them from the list, and stops once the list is empty. changeStream stops polling before
 * loading new beacons, and flushBeacons fires whatever remains when the video ends.
 */
package tv.molotov.playerfeature;

import android.content.Context;
import android.os.Handler;

import com.branoren.logger.Logger;

import java.util.List;
import java.util.Map;

import tv.molotov.android.App;
import tv.molotov.android.utils.AnalyticsUtils;
import tv.molotov.android.utils.CollectionUtils;
import tv.molotov.network.api.MolotovApiCalls;
import tv.molotov.model.tracking.TrackPage;
import tv.molotov.player.model.StreamModel;
import tv.molotov.player.tracking.TrackingBeacon;

import unnamed.ApiCallback;

/**
 * Allows to dispatch tracking beacons during the video playback.
 */
public class BeaconWatcher {

    public static final String TAG = BeaconWatcher.class.getSimpleName();

    private final MolotovApiCalls api;
    private final ApiCallback<Void> beaconCallback;
    private final TrackPage trackPage;

    /**
     * Event name to URLs; only the keys "pause", "resume" and "close" are read here.
     */
    private Map<String, String[]> beaconMap;

    private final Callback positionCallback;

    private final Handler handler;
    private final Runnable pollRunnable;

    /**
     * The list object comes straight from the stream without a copy, so each removal here also
     * shrinks stream.beacons.
     */
    private List<TrackingBeacon> pendingBeacons;
    /**
     * True only from startWatching until stopWatching, the whole time a poll may be posted.
     */
    private boolean watching;

    public BeaconWatcher(Context context, StreamModel stream, TrackPage trackPage,
                         Callback callback) {
        Logger.info(TAG, "Creating " + TAG);

        api = App.getApi();
        beaconCallback = new ApiCallback<>(context, TAG);

        this.trackPage = trackPage;
        loadStream(stream);
        positionCallback = callback;

        handler = new Handler();
        // Polls the playback position every 500 ms while watching. Removing queued copies before
        // reposting keeps a single pending post.
        pollRunnable = new Runnable() {
            public void run() {
                dispatchDueBeacons(positionCallback.getRelativePosition());
                handler.removeCallbacks(this);
                if (watching) {
                    handler.postDelayed(this, 500L);
                }
            }
        };
    }

    private void loadStream(StreamModel stream) {
        pendingBeacons = stream.beacons;
        beaconMap = stream.eventBeacons;
        // Resets the flag without removing posted callbacks. changeStream therefore calls
        // stopWatching first, so no poll keeps running on the old list.
        watching = false;
    }

    public void changeStream(StreamModel stream) {
        Logger.debug(TAG, "changeStream");
        stopWatching();
        loadStream(stream);
    }

    public void startWatching() {
        if (watching) {
            return;
        }

        stopWatching();

        // With no positional beacons, nothing is posted. Pause, resume and close beacons still
        // work through the map.
        if (CollectionUtils.isEmpty(pendingBeacons)) {
            // No beacon to watch
            return;
        }

        Logger.info(TAG, "Start watching beacons");
        watching = true;
        handler.postDelayed(pollRunnable, 500L);
    }

    public void stopWatching() {
        if (!watching) {
            return;
        }

        Logger.info(TAG, "Stop watching beacons");
        handler.removeCallbacks(pollRunnable);
        watching = false;
    }

    private void dispatchDueBeacons(long position) {
        // Step the index back after each removal to keep iterating over the remaining beacons
        for (int i = 0; i < pendingBeacons.size(); i++) {
            TrackingBeacon beacon = pendingBeacons.get(i);
            // Fire beacon when position has been reached
            if (beacon.position <= position && position != 0) {
                fireBeacon(beacon);
                pendingBeacons.remove(i);
                i--;
            }
        }

        // Once every beacon has fired, polling stops; the running poll then sees watching false
        // and does not repost.
        if (CollectionUtils.isEmpty(pendingBeacons)) {
            stopWatching();
        }
    }

    /**
     * Calls the URLs of the given beacon.
     */
    private void fireBeacon(TrackingBeacon beacon) {
        Logger.debug(TAG, "performBeaconCalls");
        sendBeacons(beacon.urls);
    }

    private void sendBeacons(String[] values) {
        for (String value : values) {
            // Each URL becomes its own asynchronous request with the app user agent, and every
            // result goes to the shared beaconCallback.
            api.actionGet(AnalyticsUtils.getUserAgent(), value).enqueue(beaconCallback);
        }
    }

    /**
     * Give a last chance to the remaining beacons when the stream is finished.
     */
    public void flushBeacons() {
        // Entries are fired and then cleared, so a second call only logs that none remain.
        if (pendingBeacons.isEmpty()) {
            Logger.debug(TAG, "Video ends - No remaining beacons");
            return;
        }

        Logger.debug(TAG, "Video ends - Consume remaining beacons");
        for (TrackingBeacon beacon : pendingBeacons) {
            fireBeacon(beacon);
        }
        pendingBeacons.clear();
    }

    public void sendPauseBeacons() {
        // An event with no entry in the map sends nothing.
        if (beaconMap.containsKey("pause")) {
            sendBeacons(beaconMap.get("pause"));
        }
    }

    public void sendResumeBeacons() {
        if (beaconMap.containsKey("resume")) {
            sendBeacons(beaconMap.get("resume"));
        }
    }

    public void sendCloseBeacons() {
        if (beaconMap.containsKey("close")) {
            sendBeacons(beaconMap.get("close"));
        }
    }

    /**
     * Must report position in the same units as TrackingBeacon.position.
     */
    public interface Callback {

        long getRelativePosition();
    }
}
