// A cast receiver device: the receiver app on a TV that the app casts to, which no host here runs (the
// Cast framework reaches one through Play services). It keeps what a receiver keeps: its name, model, id
// and version; its media channel (the loaded MediaInfo, the player's state, position and idle reason,
// reported as the MediaStatus the framework builds from a receiver's JSON; the position runs while it
// plays, from the position the load's custom data gives, or a live programme's live edge); and the app's
// custom namespace, whose messages it answers as the app's CastMessageReceiverCallback reads them: "init"
// after set_version, "playing" after each load, play and pause, "asset" once the asset of a load is fetched
// (from the url and with the access token that the load's custom data hands on, as the receiver app fetches
// it; "error" if it cannot be had), then "playing" and "seek" with the asset's live position, "seek" after a
// seek, "enable_seek", "track_filters" after a track switch, "content_switch" after a dismiss or a
// confirm, "finished" at the programme's end. Every message it got is kept. Answers and
// status updates come on the main thread, as the framework calls back. The framework's side (the
// session, the media client) is the tests' glue (src/test/java/tv/molotov/DeviceCastReceiver.kt).
package tv.molotov.standin;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

public final class CastReceiverStandIn {
    public static final String NAMESPACE = "urn:x-cast:org.dashif.dashjs";

    public final String name;
    public final String model;
    public final String id;
    public final String version;
    private final List<String> received = new ArrayList<>();
    private final List<Runnable> statusListeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private CastDevice device;
    private Cast.MessageReceivedCallback callbacks;
    private MediaInfo media;
    private int mediaSessionId;
    private String playerState = "IDLE";
    private String idleReason;
    // Seconds, at the time [since] (elapsed real time, ms).
    private long position;
    private long since;
    private String audio = "";
    private String text = "";
    private int protocolVersion;
    // The "asset" answer of the media loaded (null until fetched), and its live programme's start (epoch s; 0: not live).
    private JSONObject asset;
    private long liveStart;

    public CastReceiverStandIn(String name, String model, String id, String version) {
        this.name = name;
        this.model = model;
        this.id = id;
        this.version = version;
    }

    /** The sender's callbacks on the custom namespace (null: none), and the device they are told. */
    public void listen(CastDevice device, Cast.MessageReceivedCallback callbacks) {
        this.device = device;
        this.callbacks = callbacks;
    }

    /** Called on every media status change. */
    public void onStatus(Runnable listener) {
        statusListeners.add(listener);
    }

    /** A message on a namespace from the sender. */
    public void receive(String namespace, String message) {
        received.add(message);
        JSONObject json;
        try {
            json = new JSONObject(message);
        } catch (JSONException e) {
            return;
        }
        if (!NAMESPACE.equals(namespace)) return;
        switch (json.optString("action")) {
            case "set_version":
                protocolVersion = json.optInt("version");
                answer(status("init"));
                break;
            case "seek":
                moveTo(json.optLong("time"));
                answer(seek("user"));
                break;
            case "switch_tracks":
                audio = json.optString("audio");
                text = json.optString("text");
                answer(tracks());
                break;
            case "dismiss":
            case "confirm":
                answer(put(status("content_switch"), "content", "program"));
                break;
            default:
        }
        switch (json.optString("request")) {
            case "all":
                answer(playing());
                if (asset != null) answer(asset);
                answer(seek("request"));
                answer(tracks());
                break;
            case "seek":
                answer(seek("request"));
                break;
            case "asset":
                if (asset != null) answer(asset);
                break;
            case "seek_enabled":
                answer(put(status("enable_seek"), "value", media != null));
                break;
            case "track_filters":
                answer(tracks());
                break;
            default:
        }
    }

    /** The media channel's load: the media from its custom data's position (seconds), playing if [autoplay]. */
    public void load(MediaInfo info, boolean autoplay) {
        media = info;
        mediaSessionId++;
        idleReason = null;
        position = 0;
        asset = null;
        liveStart = 0;
        JSONObject data = info.getCustomData();
        boolean positioned = data != null && data.optString("position").matches("\\d+");
        if (positioned) position = Long.parseLong(data.optString("position"));
        change(autoplay ? "PLAYING" : "PAUSED");
        if (data != null) fetch(data, mediaSessionId, !positioned);
    }

    // Fetches the asset (the API's answer) at the custom data's asset url with its access token, off the main thread.
    private void fetch(JSONObject data, int session, boolean atLiveEdge) {
        String url = data.optJSONObject("asset_data") == null ? "" : data.optJSONObject("asset_data").optString("url");
        String token = data.optJSONObject("cast_connect") == null ? "" : data.optJSONObject("cast_connect").optString("remoteAccessToken");
        new Thread(() -> {
            JSONObject answer = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestProperty("Authorization", "Bearer " + token);
                if (connection.getResponseCode() == 200) answer = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                answer = null;
            }
            JSONObject fetched = answer;
            main.post(() -> {
                if (session == mediaSessionId && media() != null) loaded(fetched, atLiveEdge);
            });
        }, "cast-receiver-asset").start();
    }

    // The asset fetched (null: it could not be had): a live one plays from its live edge unless the load gave a position.
    private void loaded(JSONObject answer, boolean atLiveEdge) {
        if (answer == null || answer.optJSONObject("overlay") == null) {
            answer(status("error"));
            return;
        }
        JSONObject video = answer.optJSONObject("overlay").optJSONObject("video");
        if ("live".equals(answer.optString("type")) && video != null) liveStart = video.optLong("start_at");
        if (atLiveEdge && liveStart > 0) moveTo(live());
        asset = status("asset");
        for (String key : new String[] {"overlay", "watch_next_episode", "advertising"}) put(asset, key, answer.opt(key));
        answer(asset);
        answer(playing());
        answer(seek("load"));
    }

    /** The live edge in the programme (seconds from its start), 0 when not live. */
    public long live() {
        return liveStart == 0 ? 0 : Instant.now().getEpochSecond() - liveStart;
    }

    public void play() {
        if (media != null) change("PLAYING");
    }

    public void pause() {
        if (media != null) change("PAUSED");
    }

    public void stop() {
        if (media == null || playerState.equals("IDLE")) return;
        idleReason = "CANCELLED";
        change("IDLE");
    }

    /** The programme has played to its end. */
    public void end() {
        if (media == null) return;
        idleReason = "FINISHED";
        change("IDLE");
        answer(status("finished"));
    }

    /** The media status as the receiver reports it (null before any load). */
    public MediaStatus mediaStatus() {
        if (mediaSessionId == 0) return null;
        try {
            JSONObject json = new JSONObject().put("mediaSessionId", mediaSessionId).put("playerState", playerState).put("currentTime", position());
            if (idleReason != null) json.put("idleReason", idleReason);
            return new MediaStatus(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The media loaded, while it is (not after a stop or its end). */
    public MediaInfo media() {
        return playerState.equals("IDLE") ? null : media;
    }

    public boolean isPlaying() {
        return playerState.equals("PLAYING");
    }

    /** The custom namespace's protocol version that the sender set. */
    public int protocolVersion() {
        return protocolVersion;
    }

    public List<String> received() {
        return received;
    }

    /** The position in seconds. */
    public long position() {
        return position + (isPlaying() ? (SystemClock.elapsedRealtime() - since) / 1000 : 0);
    }

    private void moveTo(long seconds) {
        position = Math.max(0, seconds);
        since = SystemClock.elapsedRealtime();
    }

    private void change(String state) {
        position = position();
        since = SystemClock.elapsedRealtime();
        playerState = state;
        for (Runnable listener : new ArrayList<>(statusListeners)) main.post(listener);
        if (!state.equals("IDLE")) answer(playing());
    }

    private JSONObject playing() {
        JSONObject json = put(status("playing"), "is_playing", isPlaying());
        put(json, "current_seek", position());
        put(json, "current_live", live());
        return put(json, "duration", duration());
    }

    private JSONObject seek(String triggeredBy) {
        JSONObject json = put(status("seek"), "current_seek", position());
        put(json, "current_live", live());
        put(json, "duration", duration());
        return put(json, "triggered_by", triggeredBy);
    }

    // The stream's duration as the load gave it (the app gives the programme's, in seconds).
    private long duration() {
        return media == null ? 0 : media.getStreamDuration();
    }

    private JSONObject tracks() {
        return put(put(status("track_filters"), "audio", audio), "text", text);
    }

    private static JSONObject status(String status) {
        return put(new JSONObject(), "status", status);
    }

    private static JSONObject put(JSONObject json, String key, Object value) {
        try {
            return json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void answer(JSONObject json) {
        String message = json.toString();
        main.post(() -> {
            if (callbacks != null) callbacks.onMessageReceived(device, NAMESPACE, message);
        });
    }
}
