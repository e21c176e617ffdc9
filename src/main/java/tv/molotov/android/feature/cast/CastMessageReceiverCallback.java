/*
 * Turns JSON messages from the cast receiver into calls on a CastMessageListener. Each message is
 * parsed once to read its "status" string. For most statuses the whole message is then
 * deserialized into a matching status class before the listener is called; init, finished and
 * error carry no data. Messages with no status but a non-empty "type" are dropped without logging.
 * A message that fails to parse keeps an empty status and ends up logged as unhandled. Overlay
 * switch messages are also mapped to an overlay type and an optional serialized parental-control
 * payload.
 */
package tv.molotov.android.feature.cast;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.CastDevice;

import org.json.JSONException;
import org.json.JSONObject;

import tv.molotov.android.feature.cast.message.AdsAssetStatus;
import tv.molotov.android.feature.cast.message.AssetStatus;
import tv.molotov.android.feature.cast.message.EnableSeekStatus;
import tv.molotov.android.feature.cast.message.OverlaySwitchStatus;
import tv.molotov.android.feature.cast.message.PlayingStatus;
import tv.molotov.android.feature.cast.message.SeekStatus;
import tv.molotov.android.feature.cast.message.TrackStatus;
import tv.molotov.android.feature.cast.message.WatchNextCountDownMessage;
import tv.molotov.android.feature.cast.model.CastOverlayType;
import tv.molotov.android.feature.cast.model.WatchNextPosition;

import com.google.gson.JsonObject;
import unnamed.ActionSerializer;
import com.google.android.gms.cast.Cast;
import unnamed.Logger;

public class CastMessageReceiverCallback implements Cast.MessageReceivedCallback {

    private static final String TAG = "CastMessageReceiverCallback";

    /**
     * Public because RemotePlayerController sends its outgoing JSON on this same namespace.
     */
    public static final String NAMESPACE = "urn:x-cast:org.dashif.dashjs";

    // Messages sent from Remote Player
    private static final String MESSAGE_INIT = "init";
    private static final String MESSAGE_TRACK_FILTERS = "track_filters";
    private static final String MESSAGE_ASSET = "asset";
    private static final String MESSAGE_ADS_ASSET = "ads_asset";
    private static final String MESSAGE_WATCH_NEXT_START_POSITION = "watch_next_startposition";
    private static final String MESSAGE_WATCH_NEXT_COUNTDOWN = "watch_next_countdown";
    private static final String MESSAGE_PLAYING = "playing";
    private static final String MESSAGE_FINISHED = "finished";
    private static final String MESSAGE_ERROR = "error";
    private static final String MESSAGE_SEEK = "seek";
    private static final String MESSAGE_ENABLE_SEEK = "enable_seek";
    private static final String MESSAGE_SWITCH_OVERLAY = "content_switch";

    /**
     * Values of the "content" field in overlay switch messages, mapped to CastOverlayType by
     * getOverlayType.
     */
    public static final String OVERLAY_TYPE_PROGRAM = "program";
    public static final String OVERLAY_TYPE_WATCH_NEXT = "watch_next";
    public static final String OVERLAY_TYPE_ADS = "ads";
    public static final String OVERLAY_TYPE_PARENTAL_CONTROL = "parental_control";

    /**
     * Receives every decoded message; when null, onMessageReceived returns before parsing
     * anything.
     */
    private final CastMessageListener listener;

    CastMessageReceiverCallback(CastMessageListener listener) {
        this.listener = listener;
    }

    /**
     * "program" and any unrecognized string share the default branch, so both give PROGRAM.
     */
    private CastOverlayType getOverlayType(String overlay) {
        switch (overlay) {
            case OVERLAY_TYPE_WATCH_NEXT:
                return CastOverlayType.WATCH_NEXT;
            case OVERLAY_TYPE_ADS:
                return CastOverlayType.ADS;
            case OVERLAY_TYPE_PARENTAL_CONTROL:
                return CastOverlayType.PARENTAL_CONTROL;
            case OVERLAY_TYPE_PROGRAM:
            default:
                return CastOverlayType.PROGRAM;
        }
    }

    /**
     * Returns the element at payload.action.payload as a JSON string, or null when the payload
     * object or its "action" object is absent; Gson's getAsJsonObject yields null for a missing
     * member.
     */
    @Nullable
    private String getParentalControlPayload(OverlaySwitchStatus messageData) {
        JsonObject params = messageData.getPayload();
        if (params == null) return null;
        JsonObject action = params.getAsJsonObject("action");
        if (action == null) return null;
        return ActionSerializer.toJson(
                action.get("payload"));
    }

    @Override
    public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
        if (listener == null) return;
        // Starts empty so a message that fails to parse still reaches the switch, hits the default
        // branch and is logged there with its raw text.
        String status = "";
        try {
            JSONObject json = new JSONObject(message);
            status = json.optString("status");
            // Only a message with an empty status and a non-empty type is dropped here; one with
            // neither field falls through with an empty status to the default branch.
            if (TextUtils.isEmpty(status)
                    && !TextUtils.isEmpty(json.optString("type"))) {
                return;
            }
        } catch (JSONException e) {
            // Logs the parse failure and carries on with the empty status.
            Logger.warn(e, TAG, e.getMessage());
        }

        Logger.debug("cast status => %s", status);

        // Each data-carrying case deserializes the raw message again into its own class rather
        // than reusing the parsed JSONObject.
        switch (status) {
            case MESSAGE_INIT:
                listener.initMessage();
                break;
            case MESSAGE_TRACK_FILTERS:
                TrackStatus trackMessage = ActionSerializer.fromJson(message, TrackStatus.class);
                listener.tracksMessage(trackMessage);
                break;
            case MESSAGE_ASSET:
                AssetStatus assetMessage = ActionSerializer.fromJson(message, AssetStatus.class);
                listener.assetMessage(assetMessage);
                break;
            case MESSAGE_ADS_ASSET:
                AdsAssetStatus adsAssetMessage = ActionSerializer.fromJson(message, AdsAssetStatus.class);
                listener.adsAssetMessage(adsAssetMessage);
                break;
            case MESSAGE_WATCH_NEXT_START_POSITION:
                WatchNextPosition extendedAssetMessage = ActionSerializer.fromJson(message, WatchNextPosition.class);
                listener.watchNextAssetMessage(extendedAssetMessage);
                break;
            case MESSAGE_WATCH_NEXT_COUNTDOWN:
                WatchNextCountDownMessage watchNextCountDownMessage = ActionSerializer.fromJson(message, WatchNextCountDownMessage.class);
                // Only the countdown seconds reach the listener, not the message object.
                int timeInSeconds = watchNextCountDownMessage.getCountDownInSeconds();
                listener.watchNextMessageCountDown(timeInSeconds);
                break;
            case MESSAGE_PLAYING:
                PlayingStatus playingMessage = ActionSerializer.fromJson(message, PlayingStatus.class);
                listener.onPlayingMessage(playingMessage);
                break;
            case MESSAGE_FINISHED:
                listener.onFinished();
                break;
            case MESSAGE_ERROR:
                listener.onError();
                break;
            case MESSAGE_SEEK:
                SeekStatus seekMessage = ActionSerializer.fromJson(message, SeekStatus.class);
                listener.seekMessage(seekMessage);
                break;
            case MESSAGE_ENABLE_SEEK:
                EnableSeekStatus enableSeekMessage = ActionSerializer.fromJson(message, EnableSeekStatus.class);
                // The listener gets just the boolean value from the enable_seek message.
                listener.enableSeek(enableSeekMessage.getValue());
                break;
            case MESSAGE_SWITCH_OVERLAY:
                OverlaySwitchStatus messageObject = ActionSerializer.fromJson(message, OverlaySwitchStatus.class);
                // Both arguments come from the same message; the parental-control payload is
                // extracted whatever the overlay type, and is null when the message has no
                // payload.action object.
                listener.switchOverlay(getOverlayType(messageObject.getContent()), getParentalControlPayload(messageObject));
                break;
            default:
                // Unknown statuses, including the empty status left by a parse failure, are logged
                // at info level together with the full message.
                Logger.info("Cast message not handled " + status + " " + message);
        }
    }
}
