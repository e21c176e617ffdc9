/*
 * Describes a video stream that is put together through the nested Builder. The Builder fills one
 * private Stream, and build() adds defaults: an empty metadata map, the DASH format with live set,
 * and the asset id under the asset_id metadata key. setUrl(String) parses the URL's query
 * parameters through getParameters, and getVBeginMs reads the vbegin parameter as seconds. The
 * start and end boundaries, the live flag and the TimeKeeper video clock together decide
 * isHotReplayReady and isStartOverReady. Every build() call on one Builder returns the same
 * instance, so setter calls made after build() still change that stream.
 */
package tv.molotov.model;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.branoren.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import tv.molotov.android.player.thumbnail.PlayerThumbnails;
import tv.molotov.android.toolbox.TimeKeeper;

/**
 * Represents a video stream.
 * <p/>
 * It does NOT contain thumbnails data by default.
 */
@Keep
public class Stream {

    /**
     * Tag used when getVBeginMs logs a parse error.
     */
    private static final String TAG = Stream.class.getSimpleName();

    @SuppressWarnings("unused")
    public enum Format {
        DASH, HLS, SS, OTHER
    }

    /**
     * -1 marks an unset boundary; hasBoundaries and both replay checks accept only values above
     * zero.
     */
    private long startAt = -1;
    private long endAt = -1;
    private boolean live;
    private Format format;
    private long duration;

    private String url;
    private String adUrl;
    private String assetId;
    private String title;
    private Map<String, String> urlParams;
    private Map<String, String> metadata;
    private PlayerThumbnails thumbnails;

    /**
     * Use {@link Builder} instead
     */
    private Stream() {
        // Starts empty so getVBeginMs can query the map even when no URL was ever set.
        urlParams = new HashMap<>();
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Stream stream = (Stream) o;
        // Equality uses only the URL, matching hashCode, so url must be set before either method
        // is called.
        return url.equals(stream.url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    public boolean isLive() {
        return live;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    @NonNull
    public Map<String, String> getUrlParams() {
        return urlParams != null ? urlParams : new HashMap<String, String>();
    }

    public Format getFormat() {
        return format;
    }

    public String getAssetId() {
        return assetId;
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }

    public void setMetadata(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    public PlayerThumbnails getThumbnails() {
        return thumbnails;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public long getStartAt() {
        return startAt;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    public long getEndAt() {
        return endAt;
    }

    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isHotReplayReady() {
        // Needs a live stream whose window is valid and has already ended on the video clock;
        // startAt 1000 with endAt 5000 gives true at a current time of 6000 and false at 4000.
        return live && startAt > 0 && endAt > startAt && TimeKeeper.videoCurrentTimeMillis() > endAt;
    }

    public boolean isStartOverReady() {
        return live && startAt > 0;
    }

    public boolean hasBoundaries() {
        return startAt > 0 && endAt > 0;
    }

    public long getVBeginMs() {
        long vbegin = 0;
        if (urlParams.containsKey(UrlParam.VBEGIN)) {
            String time = urlParams.get(UrlParam.VBEGIN);
            try {
                // The vbegin value is in seconds, so "90" gives 90000 ms; a null, empty or
                // non-numeric value is logged and the result stays 0.
                vbegin = Integer.parseInt(time) * 1000L;
            } catch (Exception e) {
                Logger.error(TAG, "Error while getting vbegin value", e);
            }
        }
        return vbegin;
    }

    @NonNull
    private static Map<String, String> getParameters(@NonNull String relativeUrl) {

        Map<String, String> params = new HashMap<>();

        int paramPos = relativeUrl.indexOf("?");
        // With no '?', or with '?' as the last character, the result is an empty map.
        if (paramPos == -1 || paramPos == relativeUrl.length() - 1) {
            return params;
        }

        String[] paramPairs = relativeUrl.substring(paramPos + 1).split("&");
        for (String s : paramPairs) {
            String[] splittedPair = s.split("=");
            // Each pair is split at '=', so "vbegin=90&hd" gives vbegin→"90" and hd→""; only the
            // text between the first and second '=' becomes the value.
            params.put(splittedPair[0], splittedPair.length > 1 ? splittedPair[1] : "");
        }

        return params;
    }

    public static class Builder {

        private final String TAG = Builder.class.getSimpleName();

        /**
         * The single instance that every setter writes to and that build() returns.
         */
        private final Stream stream = new Stream();

        public Builder() {
        }

        public Stream build() {

            if (stream.metadata == null) {
                Logger.warning(TAG, "Steam has been built without metadata.");
                stream.metadata = new HashMap<>();
            }

            if (stream.format == null) {
                Logger.info(TAG, "Setting default format to DASH");
                // The one-argument setFormat also marks the stream as live.
                setFormat(Format.DASH);
            }

            if (!stream.metadata.containsKey(VideoMetadata.KEY_ASSET_ID)) {
                // The asset id is added only when the key is absent, so an asset_id supplied by
                // the caller wins; the value is null if setAssetId was never called.
                stream.metadata.put(VideoMetadata.KEY_ASSET_ID, stream.assetId);
            }

            return stream;
        }

        public Builder setTitle(String title) {
            stream.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            stream.url = url;
            // Replaces any earlier parameters with those parsed from this URL; url must not be
            // null.
            stream.urlParams = Stream.getParameters(url);
            return this;
        }

        public Builder setUrl(String url, Map<String, String> params) {
            stream.url = url;
            // The given map is used as is, and the URL's own query is not read.
            stream.urlParams = params != null ? params : new HashMap<String, String>();
            return this;
        }

        public Builder setFormat(Format format, boolean isLive) {
            stream.format = format;
            stream.live = isLive;
            return this;
        }

        public Builder setFormat(Format format) {
            // Live defaults to true when no flag is given.
            return setFormat(format, true);
        }

        public Builder setAssetId(String assetId) {
            stream.assetId = assetId;
            return this;
        }

        public Builder setMetadata(Map<String, String> metadata) {
            stream.metadata = metadata;
            return this;
        }

        public Builder setThumbnails(PlayerThumbnails thumbnails) {
            stream.thumbnails = thumbnails;
            return this;
        }

        public Builder setDuration(long durationMillis) {
            stream.duration = durationMillis;
            return this;
        }

        public Builder setBoundaries(long startAtMillis, long endAtMillis) {
            stream.startAt = startAtMillis;
            stream.endAt = endAtMillis;
            return this;
        }
    }
}
