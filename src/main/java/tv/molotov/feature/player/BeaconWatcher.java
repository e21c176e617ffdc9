/*
 * Fires tracking beacon URLs as playback passes their positions, and fires event beacons for
 * pause, resume and close. A poll posted on a Handler reads the position from the Callback, fires
 * each due beacon once and removes it, and stops itself when none remain. startWatching and
 * stopWatching arm and disarm the poll. changeStream stops watching before loading another
 * stream's beacons. consumeRemainingBeacons flushes whatever has not fired. Every URL is requested
 * with the same request header and the shared response callback.
 */
package tv.molotov.feature.player;

import android.content.Context;
import android.os.Handler;

import com.branoren.logger.Logger;

import java.util.List;
import java.util.Map;

import tv.molotov.android.App;
import tv.molotov.android.utils.CollectionUtils;
import tv.molotov.android.utils.UrlBuilder;
import tv.molotov.network.api.MolotovApiCalls;
import tv.molotov.player.model.StreamInfo;
import tv.molotov.player.tracking.Beacon;

import unnamed.ApiResponseCallback;

/**
 * Manage beacons :
 * - check every 0.5s if we should perform some beacon
 * - at video end: perform remaining beacons
 * - on pause, resume and close: perform the matching beacons
 */
public class BeaconWatcher {

    public static final String TAG = "BeaconWatcher";

    /**
     * Callback to access the player's position.
     */
    public interface Callback {
        /**
         * Position in the same unit as Beacon.position. A value of 0 fires nothing.
         */
        long getRelativePosition();
    }

    private final MolotovApiCalls wsApi;
    private final ApiResponseCallback<Void> beaconCallback;

    private final Handler handler;
    private final Runnable pollRunnable;

    private final Callback positionCallback;

    /**
     * Refers to the stream's own list, which checkBeacons and consumeRemainingBeacons shrink as
     * beacons fire.
     */
    private List<Beacon> beacons;
    /**
     * Maps an event name to its URLs for the pause, resume and close beacons.
     */
    private Map<String, String[]> beaconMap;
    /**
     * True while a poll is scheduled. The poll reads it to decide whether to post itself again.
     */
    private boolean watching;

    public BeaconWatcher(Context context, StreamInfo stream, Callback positionCallback) {

        Logger.info(TAG, "Creating " + TAG);

        wsApi = App.getWsApi();
        beaconCallback = new ApiResponseCallback<>(context, TAG);

        loadStream(stream);

        this.positionCallback = positionCallback;
        // Created without a Looper argument, so polls run on the Looper of the thread that builds
        // the watcher.
        handler = new Handler();
        pollRunnable = new Runnable() {

            @Override
            public void run() {

                // Re-posts itself every 500 ms while watching. Removing it first keeps at most one
                // poll queued.
                checkBeacons(BeaconWatcher.this.positionCallback.getRelativePosition());
                handler.removeCallbacks(this);
                if (watching) {
                    handler.postDelayed(this, 500);
                }
            }
        };
    }

    private void loadStream(StreamInfo stream) {

        beacons = stream.beacons;
        beaconMap = stream.eventBeacons;
        // A newly loaded stream starts unwatched, so startWatching must be called again.
        watching = false;
    }

    public void changeStream(StreamInfo stream) {
        Logger.debug(TAG, "changeStream");
        stopWatching();
        loadStream(stream);
    }

    public void startWatching() {

        if (watching) {
            // beacon already running do nothing
            return;
        }

        stopWatching();

        // A stream without beacons never starts polling.
        if (CollectionUtils.isEmpty(beacons)) {
            // nothing to do, beacons are empty
            return;
        }
        Logger.info(TAG, "Start watching beacons");
        watching = true;
        handler.postDelayed(pollRunnable, 500);
    }

    public void stopWatching() {

        if (!watching) {
            // beacon not running do nothing
            return;
        }
        Logger.info(TAG, "Stop watching beacons");

        handler.removeCallbacks(pollRunnable);
        watching = false;
    }

    private void checkBeacons(long currentVideoTime) {

        Beacon beacon;
        for (int index = 0; index < beacons.size(); index++) {
            beacon = beacons.get(index);
            // Example: with beacons at 0, 10000 and 30000 and a position of 12000, the first two
            // fire and the third is kept. At position 0 nothing fires, not even a beacon at 0.
            if (beacon.position <= currentVideoTime && currentVideoTime != 0) {
                performBeacon(beacon);
                beacons.remove(index);
                // Stepping back after the removal re-checks the element that shifted into this
                // index.
                index--;
            }
        }

        if (CollectionUtils.isEmpty(beacons)) {
            // Clears watching, so the running poll does not post itself again.
            stopWatching();
        }
    }

    private void performBeacon(Beacon beacon) {
        Logger.debug(TAG, "performBeaconCalls");
        callBeaconUrls(beacon.urls);
    }

    private void callBeaconUrls(String[] beacons) {
        for (String url : beacons) {
            wsApi.actionGet(UrlBuilder.getRequestHeader(), url).enqueue(beaconCallback);
        }
    }

    public void consumeRemainingBeacons() {

        if (beacons.isEmpty()) {
            Logger.debug(TAG, "Video ends - No remaining beacons");
            return;
        }

        Logger.debug(TAG, "Video ends - Consume remaining beacons");
        for (Beacon beacon : beacons) {
            performBeacon(beacon);
        }
        // Clearing prevents a second send. If a poll is still scheduled, it finds the list empty
        // and stops watching.
        beacons.clear();
    }

    public void onPauseBeacons() {
        // Each event fires only when the stream defines URLs for it.
        if (beaconMap.containsKey("pause")) {
            callBeaconUrls(beaconMap.get("pause"));
        }
    }

    public void onResumeBeacons() {
        if (beaconMap.containsKey("resume")) {
            callBeaconUrls(beaconMap.get("resume"));
        }
    }

    public void onCloseBeacons() {
        if (beaconMap.containsKey("close")) {
            callBeaconUrls(beaconMap.get("close"));
        }
    }
}
