/*
 * Builds cast load requests for a video and sends JSON messages to the active cast session.
 * buildMediaInfo combines DASH media metadata (title, subtitle, poster, asset id, duration, live
 * or buffered stream type) with a serialized custom data payload. That payload carries the
 * receiver version, tracking context, cast device details, start offset, agent info and refresh
 * token. castVideo sends a message on the dash.js namespace and then loads the media on the remote
 * media client with autoplay. The other helpers find the current session, compare the loaded asset
 * with a content item and serialize messages onto the shared namespace, logging failures instead
 * of throwing.
 */
package tv.molotov.android.cast;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoren.logger.Logger;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tv.molotov.android.App;
import unnamed.UserCache;
import tv.molotov.android.tracking.ContentTracking;
import tv.molotov.model.business.ImagesKt;
import tv.molotov.model.business.TilesKt;
import tv.molotov.model.business.VideoContent;
import tv.molotov.model.business.VideoData;
import tv.molotov.model.business.VideosKt;
import tv.molotov.model.cast.CastAgent;
import tv.molotov.model.cast.CastCustomData;
import tv.molotov.model.cast.messages.CastMessage;
import tv.molotov.model.cast.request.CastTrackingContext;

import unnamed.ActionSerializer;
import unnamed.PosterImage;

@SuppressWarnings("unused")
public class CastHelper {

    private static final String TAG = CastHelper.class.getSimpleName();

    public static final String FROM_MINI_CONTROLLER = "from_mini_controller";

    /**
     * Receiver API version that buildCastCustomData stamps into each custom data payload.
     */
    private static final int CAST_RECEIVER_API_VERSION = 7;

    /**
     * Returns the payload as a JSON string produced by ActionSerializer. content and device may be
     * null. Device fields are filled only when a device is given, and position only when offset is
     * non-null.
     */
    private static String buildCastCustomData(@Nullable VideoContent content,
                                              String uri,
                                              @Nullable String offset,
                                              @Nullable CastDevice device) {
        CastCustomData customData = new CastCustomData();

        customData.version = CAST_RECEIVER_API_VERSION;
        customData.assetData = new CastCustomData.AssetData(uri);
        // Ad playback is requested on every load.
        customData.playAds = true;

        // A key missing from the tracking map leaves the matching trackingContext field null.
        Map<String, String> trackingMap = ContentTracking.getTrackingMap(content);
        customData.trackingContext = new CastTrackingContext();
        customData.trackingContext.originPage = trackingMap.get("origin_page");
        customData.trackingContext.originSection = trackingMap.get("origin_section");
        customData.trackingContext.currentPage = trackingMap.get("current_page");
        customData.trackingContext.currentSection = trackingMap.get("current_section");

        // castAgent is created even without a device, in which case its fields stay unset.
        customData.castAgent = new CastAgent();
        if (device != null) {
            customData.castAgent.model = device.k();
            customData.castAgent.serial = device.g();
            customData.castAgent.osVersion = device.h();
        }

        if (offset != null) {
            customData.position = offset;
        }

        // Agent info and refresh token come from app-wide state at the moment the payload is
        // built.
        customData.molotovAgent = App.getInstance().getMolotovAgent();
        customData.refreshToken = UserCache.getRefreshToken();

        return ActionSerializer.toJson(customData);
    }

    /**
     * Builds the metadata through the private overload, then attaches the custom data JSON. If
     * that string fails to parse, the JSONException is swallowed and customData stays null, so
     * null is what gets set on the builder.
     */
    public static MediaInfo buildMediaInfo(@Nullable VideoContent content,
                                           String uri,
                                           @Nullable String offset,
                                           @Nullable CastDevice device) {
        MediaInfo.Builder mediaInfoBuilder = buildMediaInfo(content, uri);
        JSONObject customData = null;
        try {
            customData = new JSONObject(buildCastCustomData(content, uri, offset, device));
        } catch (JSONException ignore) {
        }
        mediaInfoBuilder.setCustomData(customData);
        return mediaInfoBuilder.build();
    }

    /**
     * Any exception, including a missing remote media client, is logged and swallowed, so the
     * caller gets no failure signal.
     */
    public static void castVideo(CastSession session, @NonNull MediaInfo mediaInfo) {
        try {
            // This message goes out before the load request, on the same namespace that
            // CastMessageReceiverCallback listens on.
            session.sendMessage("urn:x-cast:org.dashif.dashjs",
                                mediaInfo.k().toString());

            MediaLoadOptions.Builder requestOptions = new MediaLoadOptions.Builder();
            requestOptions.setAutoplay(true);
            requestOptions.a(mediaInfo.k());

            MediaLoadOptions castHelper = requestOptions.build();
            session.getRemoteMediaClient().load(mediaInfo, castHelper);
        } catch (Exception e) {
            Logger.error(TAG, "Error loading media info", e);
        }
    }

    /**
     * Returns null when there is no shared CastContext, no session manager or no current cast
     * session, so callers must check for null.
     */
    public static CastSession getCastSession(Context ctx) {
        CastContext castContext = CastContext.getSharedInstance(ctx);
        if (castContext == null) {
            return null;
        }
        SessionManager sessionManager = castContext.getSessionManager();

        return sessionManager == null ? null : sessionManager.getCurrentCastSession();
    }

    /**
     * Compares a value from the loaded MediaInfo with content.getId(), and is false when nothing
     * is loaded. Any exception, such as a null session or client, is logged and yields false.
     */
    public static boolean isContentAlreadyPlaying(CastSession session, VideoContent content) {
        try {
            RemoteMediaClient remoteMediaClient = session.getRemoteMediaClient();
            MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();

            return mediaInfo != null && mediaInfo.i().equals(content.getId());
        } catch (Exception e) {
            Logger.error(TAG, "Can't determine is content is already being casted", e);
        }
        return false;
    }

    /**
     * Does nothing when no cast session is current.
     */
    public static void sendMessage(@NonNull Context context, CastMessage message) {
        CastSession sessionManager = getCastSession(context);
        if (sessionManager == null) {
            return;
        }
        sendMessage(sessionManager, message);
    }

    /**
     * The message is serialized and logged before the null-session check, so it is logged even
     * when nothing is sent. Send failures are logged, not thrown.
     */
    static void sendMessage(@Nullable CastSession session, CastMessage action) {
        String message = ActionSerializer.toJson(action);
        Logger.debug(TAG, "sending message : " + message);
        if (session == null) {
            return;
        }

        try {
            session.sendMessage(CastMessageReceiverCallback.NAMESPACE, message);
        } catch (Exception e) {
            Logger.error(TAG, "Error sending message " + message, e);
        }
    }

    /**
     * With null content, only the uri, the DASH content type, a zero duration and the stream type
     * from VideosKt.isLive(content, null) are set.
     */
    private static MediaInfo.Builder buildMediaInfo(@Nullable VideoContent content, String uri) {
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);

        // Duration defaults to 0, and a negative value is clamped to 0 and logged. For example, a
        // video reporting -1 is cast with duration 0.
        long duration = 0;
        if (content != null) {
            metadata.putString(MediaMetadata.KEY_TITLE, content.title);
            metadata.putString(MediaMetadata.KEY_SUBTITLE, TilesKt.getSubtitleStr(content));

            String url = ImagesKt.getPosterUrl(content);
            if (url != null) {
                Uri posterUri = Uri.parse(url);
                metadata.a(new PosterImage(posterUri));
            }

            // The custom key asset_id carries the content id into the metadata.
            metadata.putString("asset_id", content.getId());

            VideoData videoData = content.video;
            if (videoData != null) {
                duration = videoData.getDuration();
                if (duration < 0) {
                    duration = 0;
                    Logger.error(TAG, "Duration is < 0 " + ActionSerializer.toJson(videoData));
                }
            }
        }

        MediaInfo.Builder mediaInfoBuilder = new MediaInfo.Builder(uri);
        mediaInfoBuilder.setContentType("application/dash+xml");
        mediaInfoBuilder.setStreamDuration(duration);
        mediaInfoBuilder.setStreamType(VideosKt.isLive(content, null) ? MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_BUFFERED);
        return mediaInfoBuilder;
    }
}
