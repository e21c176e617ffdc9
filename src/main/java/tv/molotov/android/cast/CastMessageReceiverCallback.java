/*
 * Parses the JSON messages the receiver sends on the dash.js namespace and routes them to a
 * CastMessageListener. The status field picks the handler: init and error carry no payload, while
 * the other handled statuses deserialize the whole message into a typed object through
 * ActionSerializer. Overlay switches are mapped from a content string to CastOverlayType, and any
 * status not listed is logged as unhandled.
 */
package tv.molotov.android.cast;

import android.text.TextUtils;

import com.branoren.logger.Logger;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;

import org.json.JSONException;
import org.json.JSONObject;

import tv.molotov.model.cast.messages.AdsAssetStatus;
import tv.molotov.model.cast.messages.AssetStatus;
import tv.molotov.model.cast.messages.OverlaySwitchStatus;
import tv.molotov.model.cast.messages.SeekStatus;
import tv.molotov.model.cast.messages.TrackStatus;
import tv.molotov.model.cast.messages.WatchNextCountDownMessage;
import tv.molotov.model.cast.messages.WatchNextPostion;

import unnamed.ActionSerializer;

public class CastMessageReceiverCallback implements Cast.MessageReceivedCallback {

    private static final String TAG = CastMessageReceiverCallback.class.getSimpleName();

    /**
     * CastHelper uses this namespace to send messages, and CastManager uses it to attach and
     * remove this callback.
     */
    static final String NAMESPACE = "urn:x-cast:org.dashif.dashjs";

    /**
     * Values of the status field, matched in onMessageReceived.
     */
    private static final String MESSAGE_TRACK_FILTERS = "track_filters";
    private static final String MESSAGE_SEEK = "seek";
    private static final String MESSAGE_ADS_ASSET = "ads_asset";
    private static final String MESSAGE_WATCH_NEXT_START_POSITION = "watch_next_startposition";
    private static final String MESSAGE_WATCH_NEXT_COUNTDOWN = "watch_next_countdown";
    private static final String MESSAGE_SWITCH_OVERLAY = "content_switch";
    private static final String MESSAGE_ASSET = "asset";
    private static final String MESSAGE_INIT = "init";
    private static final String MESSAGE_ERROR = "error";

    /**
     * Values of the content field of a content_switch message, mapped by getOverlayType.
     */
    public static final String OVERLAY_TYPE_PROGRAM = "program";
    public static final String OVERLAY_TYPE_ADS = "ads";
    public static final String OVERLAY_TYPE_WATCH_NEXT = "watch_next";

    private final CastMessageListener listener;

    CastMessageReceiverCallback(CastMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMessageReceived(CastDevice device, String namespace, String message) {
        // Every incoming message is logged in full before any check.
        Logger.debug(TAG, message);

        if (null == listener) {
            return;
        }

        // status starts empty, so a message that fails to parse, or has neither status nor type,
        // reaches the default branch and is logged as unhandled.
        String status = "";
        try {
            JSONObject jsonObject = new JSONObject(message);
            status = jsonObject.optString("status");
            // Messages carrying a type but no status are ignored
            if (TextUtils.isEmpty(status)) {
                String type = jsonObject.optString("type");
                if (!TextUtils.isEmpty(type)) {
                    return;
                }
            }
        } catch (JSONException exception) {
            Logger.error(TAG, exception.getMessage(), exception);
        }

        switch (status) {
            case MESSAGE_INIT:
                listener.initMessage();
                break;
            case MESSAGE_TRACK_FILTERS:
                // Typed branches deserialize the raw message string again with ActionSerializer
                // instead of reading fields from jsonObject.
                TrackStatus trackStatus = ActionSerializer.fromJson(message, TrackStatus.class);
                listener.tracksMessage(trackStatus);
                break;
            case MESSAGE_SEEK:
                SeekStatus seekStatus = ActionSerializer.fromJson(message, SeekStatus.class);
                listener.seekMessage(seekStatus);
                break;
            case MESSAGE_ASSET:
                AssetStatus assetStatus = ActionSerializer.fromJson(message, AssetStatus.class);
                listener.assetMessage(assetStatus);
                break;
            case MESSAGE_ADS_ASSET:
                AdsAssetStatus adsAssetStatus = ActionSerializer.fromJson(message, AdsAssetStatus.class);
                listener.adsAssetMessage(adsAssetStatus);
                break;
            // The braces scope this case's local variable to it alone.
            case MESSAGE_WATCH_NEXT_START_POSITION: {
                WatchNextPostion watchNextPostion = ActionSerializer.fromJson(message, WatchNextPostion.class);
                listener.watchNextAssetMessage(watchNextPostion);
                break;
            }
            case MESSAGE_SWITCH_OVERLAY: {
                // Only the content field of the overlay message is used.
                String content = ActionSerializer.fromJson(message, OverlaySwitchStatus.class).getContent();
                listener.switchOverlay(getOverlayType(content));
                break;
            }
            case MESSAGE_WATCH_NEXT_COUNTDOWN:
                // The countdown is passed on in seconds, exactly as read from the message.
                int intervalInSeconds = ActionSerializer.fromJson(message, WatchNextCountDownMessage.class).getCountDownInSeconds();
                listener.watchNextMessageCountDown(intervalInSeconds);
                break;
            case MESSAGE_ERROR:
                listener.onError();
                break;
            default:
                Logger.error(TAG, "Cast message not handled " + status + " " + message);
                break;
        }
    }

    /**
     * ads and watch_next map to their own types, while program and any other string map to
     * PROGRAM; for example, "promo" gives PROGRAM. A null contentType throws, since a String
     * switch cannot take null.
     */
    private CastOverlayType getOverlayType(String contentType) {
        switch (contentType) {
            case CastMessageReceiverCallback.OVERLAY_TYPE_ADS:
                return CastOverlayType.ADS;
            case CastMessageReceiverCallback.OVERLAY_TYPE_WATCH_NEXT:
                return CastOverlayType.WATCH_NEXT;
            case CastMessageReceiverCallback.OVERLAY_TYPE_PROGRAM:
            default:
                return CastOverlayType.PROGRAM;
        }
    }
}
