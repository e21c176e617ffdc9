/*
 * Builds the media request for a Cast receiver and sends it messages on one custom namespace.
 * buildCastAgent stores the selected device in the static castAgent, and buildCastCustomData
 * copies it into a JSON payload along with tracking fields and user tokens. The public
 * buildMediaInfo combines that payload with metadata built from the content, and castVideo sends
 * the result and loads it. getCastSession finds the current session through the shared
 * CastContext, and the Context-based helpers rely on it. CastManager sets castAgent when a session
 * starts and clears it when one ends, so payloads built in between carry the device.
 */
package tv.molotov.android.feature.cast;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.common.images.WebImage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tv.molotov.android.feature.cast.message.CastMessage;
import tv.molotov.android.feature.cast.model.CastConnectParameters;
import tv.molotov.android.feature.cast.model.CastCustomData;
import tv.molotov.android.feature.cast.request.CastTrackingContext;
import tv.molotov.androidcore.AppInfos;
import tv.molotov.model.business.ImagesKt;
import tv.molotov.model.business.TilesKt;
import tv.molotov.model.business.VideoContent;
import tv.molotov.model.business.VideoData;
import tv.molotov.model.business.VideosKt;
import tv.molotov.model.cast.CastAgent;
import tv.molotov.network.api.MolotovApiConfig;

import unnamed.ActionSerializer;
import unnamed.Logger;
import unnamed.UserCache;
import com.google.android.gms.cast.MediaLoadOptions;
import unnamed.MetadataMapper;
import com.google.android.gms.cast.framework.CastSession;

public class CastHelper {
    public static final String FROM_MINI_CONTROLLER = "from_mini_controller";

    /**
     * Written as the version field of every custom data payload built here.
     */
    private static final int CAST_RECEIVER_API_VERSION = 7;

    public static CastAgent castAgent;
    private static final String TAG = CastHelper.class.getSimpleName();

    /**
     * A null device returns early, so any agent stored by an earlier session stays in place.
     */
    static void buildCastAgent(@Nullable CastDevice selectedDevice) {
        if (selectedDevice == null) {
            return;
        }

        castAgent = new CastAgent.Builder()
                .setModel(selectedDevice.getModelName())
                .setSerial(selectedDevice.getDeviceId())
                .setOsVersion(selectedDevice.getDeviceVersion())
                .build();
    }

    /**
     * Serializes a CastCustomData to a JSON string, which the public buildMediaInfo parses back
     * into a JSONObject. Ads are always requested, and the asset data carries the same url the
     * MediaInfo is built with.
     */
    private static String buildCastCustomData(Context context, @Nullable VideoContent content, String videoUrl, @Nullable String initPosition, @Nullable CastDevice selectedDevice, AppInfos movieInfos) {
        CastCustomData castCustomData = new CastCustomData();
        castCustomData.version = CAST_RECEIVER_API_VERSION;
        castCustomData.assetData = new CastCustomData.AssetData(videoUrl);
        castCustomData.playAds = true;

        Map<String, String> mapTracking = MetadataMapper.toTrackingMap(content);

        // Tracking datas
        castCustomData.trackingContext = new CastTrackingContext();
        // Map.get returns null for an absent key, so a tracking field missing from the map stays
        // null in the payload.
        castCustomData.trackingContext.originPage = mapTracking.get("origin_page");
        castCustomData.trackingContext.originSection = mapTracking.get("origin_section");
        castCustomData.trackingContext.currentPage = mapTracking.get("current_page");
        castCustomData.trackingContext.currentSection = mapTracking.get("current_section");

        // Reads the static agent as it stands at build time; it is null until a session has
        // started, and again after one ends.
        castCustomData.castAgent = castAgent;

        // Without an initial position the payload keeps the CastCustomData default for position.
        if (initPosition != null) {
            castCustomData.position = initPosition;
        }
        castCustomData.molotovAgent = ActionSerializer.serialize(MolotovApiConfig.createAgent(context, movieInfos));

        // Both tokens are read from the user cache when the payload is built, so a payload built
        // earlier keeps the tokens it had then.
        castCustomData.refreshToken = UserCache.getRefreshToken();

        castCustomData.castConnectParameters = new CastConnectParameters(UserCache.getAccessToken());
        return ActionSerializer.serialize(castCustomData);
    }

    public static MediaInfo buildMediaInfo(Context context, @Nullable VideoContent content, String videoUrl, @Nullable String initPosition, @Nullable CastDevice selectedDevice, AppInfos movieInfos) {
        // Calls the private two-argument overload, which builds metadata, duration and stream
        // type; custom data is added below.
        MediaInfo.Builder mediaInfo = buildMediaInfo(content, videoUrl);

        JSONObject customData = null;
        try {
            // If the serialized payload fails to parse, customData stays null and the media info
            // is built without custom data.
            customData = new JSONObject(buildCastCustomData(context, content, videoUrl, initPosition, selectedDevice, movieInfos));
        } catch (JSONException jsonException) {
            //Can't do anything
        }
        mediaInfo.setCustomData(customData);

        return mediaInfo.build();
    }

    /**
     * Sends the same value passed to the load request as a string on the dash.js namespace before
     * loading. Any exception is logged and not rethrown. Without a media client, only that message is
     * sent.
     */
    public static void castVideo(CastSession castSession, @NonNull MediaInfo finalCastMediaInfo) {
        try {
            castSession.sendMessage("urn:x-cast:org.dashif.dashjs", finalCastMediaInfo.getCustomData().toString());
            // The load options carry the same custom data object as the MediaInfo and start
            // playback automatically once loaded.
            final MediaLoadOptions mediaLoadRequest = new MediaLoadOptions.Builder()
                    .setAutoplay(true)
                    .setCustomData(finalCastMediaInfo.getCustomData())
                    .build();
            if (castSession.getRemoteMediaClient() != null) {
                castSession.getRemoteMediaClient().load(finalCastMediaInfo, mediaLoadRequest);
            }
        } catch (Exception error) {
            Logger.error(error, TAG, "Error loading media info");
        }
    }

    /**
     * Returns null when there is no context, session manager or current session, or when any of
     * these lookups throws. Callers in this class check for null before using the result.
     */
    public static CastSession getCastSession(Context context) {
        try {
            //Get current Cast Session
            final CastContext castContext = CastContext.getSharedInstance(context);
            if (castContext == null) return null;
            final SessionManager sessionManager = castContext.getSessionManager();
            if (sessionManager == null) return null;
            return sessionManager.getCurrentCastSession();
        } catch (Exception error) {
            Logger.error(error, TAG, "Error get cast session");
            return null;
        }
    }

    /**
     * Returns false when the media client or its media info is null, or on any exception; otherwise compares
     * the remote content id, which is the url that the media was loaded from, with the url.
     */
    public static boolean isContentAlreadyPlaying(@NonNull CastSession castSession, @NonNull String url) {
        try {
            if (castSession.getRemoteMediaClient() == null) return false;
            MediaInfo remoteMediaInfo = castSession.getRemoteMediaClient().getMediaInfo();
            return remoteMediaInfo != null
                    && url.equals(remoteMediaInfo.getContentId());
        } catch (Exception error) {
            Logger.error(error, TAG, "Can't determine is content is already being casted");
            return false;
        }
    }

    /**
     * Does nothing when no session is current, so messages sent with no active cast are dropped
     * without any log.
     */
    public static void sendMessage(@NonNull Context context, CastMessage castMessage) {
        final CastSession castSession = getCastSession(context);
        if (castSession == null) {
            return;
        }
        sendMessage(castSession, castMessage);
    }

    /**
     * Stops remote playback first, then ends the session with stopCasting set to true. When there
     * is no session or no media client, the method returns and the session is not ended either.
     */
    public static void stopCastSession(Context context) {
        CastSession castSession = getCastSession(context);
        if (castSession == null || castSession.getRemoteMediaClient() == null) {
            return;
        }
        castSession.getRemoteMediaClient().stop();
        CastContext.getSharedInstance(context).getSessionManager().endCurrentSession(true);
    }

    /**
     * Serializes and logs the message before the null check, so a message is logged even when
     * there is no session to send it to. A failed send is logged and not rethrown.
     */
    static void sendMessage(@Nullable CastSession castSession, CastMessage castMessage) {
        String customData = ActionSerializer.serialize(castMessage);
        Logger.info("sending message : %s", customData);
        if (castSession == null) {
            return;
        }

        try {
            castSession.sendMessage("urn:x-cast:org.dashif.dashjs", customData);
        } catch (Exception error) {
            Logger.error(error, TAG, "Error sending message %s", customData);
        }
    }

    /**
     * Builds a movie-type MediaInfo.Builder whose content id is videoUrl, with DASH as the content
     * type. Null content gives empty metadata and a duration of 0.
     */
    private static MediaInfo.Builder buildMediaInfo(@Nullable VideoContent content, String videoUrl) {
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        long duration = 0L;
        if (content != null) {
            movieMetadata.putString(MediaMetadata.KEY_TITLE, content.title);
            movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, TilesKt.getSubtitleStr(content));
            final String poster = ImagesKt.getPosterUrl(content);
            if (poster != null) {
                movieMetadata.addImage(new WebImage(Uri.parse(poster)));
            }
            // The content id is stored under a custom metadata key next to the standard title and
            // subtitle keys.
            movieMetadata.putString("asset_id", content.getId());

            final VideoData video = content.video;
            if (video != null) {
                duration = video.getDuration();
                // A negative duration is logged and clamped. For example, a video reporting -5 is
                // sent with a stream duration of 0.
                if (duration < 0) {
                    Logger.warn("Duration is < 0 %s", ActionSerializer.serialize(video));
                    duration = 0;
                }
            }
        }

        return new MediaInfo.Builder(videoUrl)
                .setMetadata(movieMetadata)
                .setContentType("application/dash+xml")
                .setStreamDuration(duration)
                .setStreamType(VideosKt.isLive(content, null) ? MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_BUFFERED);
    }
}
