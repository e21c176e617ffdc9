/*
 * Fires tracking beacons for a playing stream. Each timed beacon in the StreamConfig is sent once
 * the position reported by Callback reaches its timestamp. Event beacons keyed close, pause and
 * resume are sent when the matching method is called. Sending a beacon enqueues a GET for each of
 * its URLs with one shared ApiCallback. Between startWatching and stopWatching a Handler polls
 * every 500 ms, and a uuid list keeps each timed beacon from firing twice until changeStream
 * resets it.
 */
package tv.molotov.android.player;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tv.molotov.network.api.ApiCalls;

import unnamed.ApiCallback;
import unnamed.Logger;
import unnamed.ArrayUtils;
import unnamed.StreamConfig;
import unnamed.TaggedEvent;

public class BeaconWatcher {

    public static final String TAG = BeaconWatcher.class.getSimpleName();

    /**
     * Uuids of timed beacons already sent for the current stream; applyStream clears it.
     */
    private final List<String> firedIds = new ArrayList<>();

    private final ApiCallback<Void> beaconCallback;
    private final Callback positionCallback;

    private final Handler handler;
    private final Runnable pollRunnable;

    private List<TaggedEvent> beacons;
    private Map<String, String[]> eventBeacons;
    private boolean watching;

    public BeaconWatcher(Context context, StreamConfig stream, Callback positionCallback) {
        Logger.info("Creating %s", TAG);
        beaconCallback = new ApiCallback<>(context, TAG);
        applyStream(stream);

        this.positionCallback = positionCallback;
        // Bound to the looper of the constructing thread, so the watcher must be created on a
        // thread that has one, and every poll runs there.
        handler = new Handler();
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                fireBeaconsUpTo(positionCallback.getRelativePosition());
                // Removing the runnable before re-posting keeps at most one poll queued. Once
                // stopWatching has cleared watching, the loop ends here.
                handler.removeCallbacks(this);
                if (watching) {
                    handler.postDelayed(this, 500);
                }
            }
        };
    }

    /**
     * For example, with beacons at 10000 and 30000 and a position of 15000, only the first is sent
     * and the second waits for a later poll.
     */
    private void fireBeaconsUpTo(long position) {
        if (beacons == null) {
            return;
        }

        for (TaggedEvent beacon : beacons) {
            // A position of 0 fires nothing, not even a beacon whose timestamp is 0; such a beacon
            // goes out on the first poll that reports a positive position.
            if (firedIds.contains(beacon.uuid) || beacon.timestamp > position || position == 0) {
                continue;
            }

            firedIds.add(beacon.uuid);
            fireBeacon(beacon);
        }

        // Stop watching beacons as nothing remains
        if (firedIds.size() == beacons.size()) {
            // Polling ends once every beacon's uuid has been recorded.
            stopWatching();
        }
    }

    private void fireBeacon(TaggedEvent beacon) {
        Logger.debug("performBeaconCalls");
        callUrls(beacon.tags);
    }

    private void callUrls(String[] urls) {
        for (String url : urls) {
            // Requests are only queued, and each result goes to beaconCallback; the loop moves on
            // to the next URL without waiting.
            ApiCalls.actionGet2(null, url).enqueue(beaconCallback);
        }
    }

    //---------------
    //region Apply changes
    //---------------

    private void applyStream(StreamConfig stream) {
        // A null stream yields empty beacon collections. This only resets the watching flag, so
        // changeStream stops the poll before calling it.
        this.beacons = (stream != null) ? stream.beacons : new ArrayList<>();
        firedIds.clear();
        this.eventBeacons = (stream != null) ? stream.eventBeacons : new LinkedHashMap<>();

        watching = false;
    }

    public void changeStream(StreamConfig stream) {
        Logger.debug("changeStream");
        stopWatching();
        applyStream(stream);
    }

    //---------------
    //endregion
    //---------------

    public void onClose() {
        // Event beacons keep no record of having fired, so each call sends their URLs again;
        // repeated pauses send repeated requests.
        if (eventBeacons.containsKey("close")) {
            callUrls(eventBeacons.get("close"));
        }
    }

    public void onVideoEnd() {
        // A null list and an empty list both mean there is nothing left to consume.
        if (beacons == null) {
            Logger.debug("Video ends - No remaining beacons");
            return;
        }

        if (beacons.isEmpty()) {
            Logger.debug("Video ends - No remaining beacons");
            return;
        }

        Logger.debug("Video ends - Consume remaining beacons");

        // At video end, every beacon not yet fired fires at once, whatever its position. Replacing
        // the list with an empty one makes later calls return early.
        for (TaggedEvent beacon : beacons) {
            if (firedIds.contains(beacon.uuid)) {
                continue;
            }

            firedIds.add(beacon.uuid);
            fireBeacon(beacon);
        }

        beacons = new ArrayList<>();
        stopWatching();
    }

    public void onPause() {
        if (eventBeacons.containsKey("pause")) {
            callUrls(eventBeacons.get("pause"));
        }
    }

    public void onResume() {
        if (eventBeacons.containsKey("resume")) {
            callUrls(eventBeacons.get("resume"));
        }
    }

    //---------------
    //region Polling
    //---------------

    public void startWatching() {
        // Calling this while already watching changes nothing, so two polls never run at once.
        if (watching) {
            return;
        }
        stopWatching();

        // Ensure we have beacons to watch
        if (ArrayUtils.isEmpty(beacons)) {
            return;
        }

        Logger.info("Start watching beacons");
        watching = true;
        // The first check happens 500 ms after starting, not immediately.
        handler.postDelayed(pollRunnable, 500);
    }

    public void stopWatching() {
        if (!watching) {
            return;
        }

        Logger.info("Stop watching beacons");
        handler.removeCallbacks(pollRunnable);
        watching = false;
    }


    //---------------
    //endregion
    //---------------

    public interface Callback {
        /**
         * Compared directly with each beacon's timestamp, so both must use the same unit.
         */
        long getRelativePosition();
    }
}
