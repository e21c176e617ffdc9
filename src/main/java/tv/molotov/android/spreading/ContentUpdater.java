package tv.molotov.android.spreading;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.branoren.logger.Logger;

import java.util.HashSet;
import java.util.Set;

import tv.molotov.android.action.Actions;
import unnamed.UserCache;
import tv.molotov.android.utils.CollectionUtils;
import tv.molotov.model.VideoHolder;
import tv.molotov.model.action.UserDataRepository;
import tv.molotov.model.business.Videos;
import tv.molotov.model.push.TileEvent;
import tv.molotov.model.response.EpisodeActionResponse;
import tv.molotov.model.response.PersonActionResponse;
import tv.molotov.model.response.ProgramActionResponse;
import tv.molotov.model.tracking.TrackPage;
import tv.molotov.utils.Serializer;

/**
 * Static hub relaying content updates inside the process through LocalBroadcastManager. init must
 * run before the register, unregister and broadcastContentUpdate methods, which use the static
 * fields.
 */
public class ContentUpdater {

    public static final String TAG = ContentUpdater.class.getSimpleName();

    public static final Long LIVE_REFRESH_DELAY_MS = 2000L;
    public static final Long LIVE_REFRESH_INTERVAL_MS = 5000L;

    public static final String UPDATE_CONFIG = "public_update_conf";
    public static final String UPDATE_REFERENCES = "public_update_ref";
    public static final String UPDATE_ME = "private_update_me";
    public static final String UPDATE_USER_DATA = "private_update_user_data";
    private static final String UPDATE_TILE = "private_update_tile";
    private static final String ON_PROGRAM_ACTION_RESPONSE = "on_program_action_response";

    private static final String ACTION_UPDATE_CONTENT = "action_update_content";
    private static LocalBroadcastManager localBroadcastManager;

    private static TileEventReceiver tileEventReceiver;
    private static ProgramActionResponseReceiver programActionResponseReceiver;

    public static void init(Context context) {
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        tileEventReceiver = new TileEventReceiver();
        programActionResponseReceiver = new ProgramActionResponseReceiver();
    }

    /**
     * Only broadcastContentUpdate calls this check; the register and unregister methods read the
     * fields without it.
     */
    private static void checkInit() {
        if (localBroadcastManager == null) {
            throw new IllegalStateException("Call init() before using ContentUpdateManager");
        }
    }

    public static void broadcastUpdate(Context context, UserDataRepository ref) {

        // TODO broadcastUpdate: handle and broadcast update
        Logger.error(TAG, "Not implemented");
    }

    public static void broadcastUpdate(Context context, ProgramActionResponse response, Actions action) {

        // The response travels as a serialized string. The action travels as a Serializable extra
        // that the receiver casts back to Actions. The manager is taken from the application
        // context, so sending does not depend on init.
        Intent intent = new Intent(ON_PROGRAM_ACTION_RESPONSE);
        intent.putExtra("program_action_response", Serializer.serialize(response));
        intent.putExtra("action", action);

        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    public static void broadcastUpdate(Context context, EpisodeActionResponse response) {

        // TODO broadcastUpdate: handle and broadcast update
        Logger.error(TAG, "Not implemented");
    }

    public static void broadcastUpdate(Context context, PersonActionResponse response) {

        // TODO broadcastUpdate: handle and broadcast update
        Logger.error(TAG, "Not implemented");
    }

    public static void broadcastTileEvent(Context context, TileEvent tileEvent) {

        // The event is serialized to a string. The receiver drops it if it cannot be deserialized.
        Intent intent = new Intent(UPDATE_TILE);
        intent.putExtra("tile_event", Serializer.serialize(tileEvent));

        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    @Deprecated
    public static void broadcastContentUpdate(String contentType, String contentId) {

        checkInit();

        Intent intent = new Intent(ACTION_UPDATE_CONTENT);
        intent.putExtra("content_type", contentType);
        intent.putExtra("content_id", contentId);

        localBroadcastManager.sendBroadcast(intent);
    }

    public static void registerTileEventListener(TileEventListener listener) {
        // One receiver registration serves all listeners. It is registered when the first listener
        // arrives, and the set ignores a listener added twice.
        if (tileEventReceiver.listeners.size() == 0) localBroadcastManager.registerReceiver(tileEventReceiver, new IntentFilter(UPDATE_TILE));
        tileEventReceiver.listeners.add(listener);
    }

    public static void unregisterTileEventListener(TileEventListener listener) {
        tileEventReceiver.listeners.remove(listener);
        // The receiver is unregistered once the last listener has been removed.
        if (tileEventReceiver.listeners.size() == 0) localBroadcastManager.unregisterReceiver(tileEventReceiver);
    }

    public static void registerProgramActionResponseListener(ProgramActionResponseListener listener) {
        if (programActionResponseReceiver.listeners.size() == 0) localBroadcastManager.registerReceiver(programActionResponseReceiver, new IntentFilter(ON_PROGRAM_ACTION_RESPONSE));
        programActionResponseReceiver.listeners.add(listener);
    }

    public static void unregisterProgramActionResponseListener(ProgramActionResponseListener listener) {
        programActionResponseReceiver.listeners.remove(listener);
        if (programActionResponseReceiver.listeners.size() == 0) localBroadcastManager.unregisterReceiver(programActionResponseReceiver);
    }

    /**
     * Returns whether the current tile update is to be skipped or not.
     * <p>Should be skipped when:
     * <ul>
     * <li>the event is null or the targeted channel is not visible</li>
     * <li>the current page is not targeted by the event</li>
     * </ul>
     *
     * @param content The current content.
     * @param event   The push notification triggering an update.
     * @return Whether the current tile update is to be skipped or not.
     */
    public static boolean skipPushEvent(TrackPage content, TileEvent event) {

        // Skipping channel updates when the target is not visible.
        if (event == null || !UserCache.isChannelVisible(Videos.getChannelId(event.getTile()))) {
            // A null event, or a tile whose channel is not visible, is skipped with a warning.
            Logger.warning(TAG, "Skip event. Channel not visible");
            return true;
        }

        // Otherwise the event is kept only when the current page is among its targets.
        return !isPageTargeted(content, event);
    }

    /**
     * Returns whether or not the push event should be broadcasted or not depending on the current screen targeting value.
     *
     * @param navPage   The current screen.
     * @param tileEvent The push notification.
     * @return True if the page is targeted, false otherwise.
     */
    public static boolean isPageTargeted(TrackPage navPage, TileEvent tileEvent) {

        TileEvent.Target[] targets = tileEvent.getTargets();
        // Null or empty targets match no page, so the event is skipped.
        if (CollectionUtils.isEmpty(targets)) {
            Logger.warning(TAG, "Skip event. Could not target a specific page");
            return false;
        }

        // Loops targets until the current screen is found as a target
        for (TileEvent.Target target : targets) {

            // If the event targets the content, execute it
            if (isPageTargeted(navPage, target)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns whether or not the push event should be broadcasted or not depending on the current screen targeting value.
     *
     * @param navPage   The current screen.
     * @param eventPage The push notification targeted page.
     * @return True if the pages match, false otherwise.
     */
    public static boolean isPageTargeted(TrackPage navPage, TileEvent.Target eventPage) {
        // Matches on the page id with equals, so navPage must have a non-null id.
        return navPage.getId().equals(eventPage.getPage());
    }

    /**
     * @param first  A tile.
     * @param second Another tile.
     * @return True if both tile belongs to the same channel, false otherwise.
     */
    public static boolean isSameChannel(@Nullable VideoHolder first, @Nullable VideoHolder second) {

        final String firstChannelId = Videos.getChannelId(first);
        final String secondChannelId = Videos.getChannelId(second);

        // Two null channel ids do not count as the same channel.
        return firstChannelId != null
                && firstChannelId.equals(secondChannelId);
    }

    /**
     * A {@link BroadcastReceiver} dispatching received {@link TileEvent} to its listeners.
     */
    private static class TileEventReceiver extends BroadcastReceiver {

        /**
         * Listener call order is unspecified, and each listener appears at most once.
         */
        private final Set<TileEventListener> listeners;

        public TileEventReceiver() {
            listeners = new HashSet<>();
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            TileEvent tileEvent;
            try {
                // A deserialization failure drops the event before any listener sees it.
                tileEvent = Serializer.deserialize(intent.getStringExtra("tile_event"), TileEvent.class);
            } catch (Exception err) {
                Logger.error(TAG, "TileEventReceiver.onReceive - Deserialization error", err);
                return;
            }

            for (TileEventListener listener : listeners) {
                // Each listener is isolated, so one that throws does not stop delivery to the
                // rest.
                try {
                    listener.onTileEventReceived(tileEvent);
                } catch (Exception err) {
                    Logger.error(TAG, "Error propagating the program update");
                }
            }
        }
    }

    /**
     * A {@link BroadcastReceiver} dispatching received {@link ProgramActionResponse} to its listeners.
     */
    private static class ProgramActionResponseReceiver extends BroadcastReceiver {

        private final Set<ProgramActionResponseListener> listeners;

        public ProgramActionResponseReceiver() {
            listeners = new HashSet<>();
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            Actions action;
            ProgramActionResponse programActionResponse;
            try {
                // Both extras are read inside the try, so a bad cast or payload drops the whole
                // broadcast.
                action = (Actions) intent.getSerializableExtra("action");
                programActionResponse = Serializer.deserialize(intent.getStringExtra("program_action_response"), ProgramActionResponse.class);
            } catch (Exception err) {
                Logger.error(TAG, "ProgramActionResponseReceiver.onReceive - Deserialization error", err);
                return;
            }

            for (ProgramActionResponseListener listener : listeners) {
                try {
                    listener.onProgramActionResponse(programActionResponse, action);
                } catch (Exception err) {
                    Logger.error(TAG, "Error propagating the program update");
                }
            }
        }
    }
}
