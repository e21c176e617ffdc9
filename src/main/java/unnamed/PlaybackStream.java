/*
 * Describes one playable stream: its URL split into a base and query parameters, plus its type,
 * configuration, headers, window, thumbnails and ad settings. Instances come only from Builder,
 * because the constructor is private. build requires a url and a config, and copies the asset id
 * into extraParams when no "asset_id" key is present. Permission and position checks read the
 * StreamConfig. Equality and hashing use only the base url, so streams that differ only in query
 * parameters are equal.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.molotov.android.player.thumbnail.ThumbnailRange;
import tv.molotov.player.model.StreamType;

public class PlaybackStream {
    /**
     * Used by getEffectiveDuration only when positive and no valid window is set.
     */
    private long explicitDuration;
    public long bitrate;
    @Nullable
    public Asset asset;
    /**
     * -1 until the builder sets it.
     */
    public long seekOffset;

    private ThumbnailRange thumbnails;

    public List<PlaybackStream> subStreams;

    public StreamConfig config;
    /**
     * Replaced wholesale by setVariantsByTimestamp, which shares the caller's map.
     */
    public Map<Long, List<PlaybackStream>> variantsByTimestamp;

    public StreamType type;

    private String sourceUrl;

    private Map<String, String> primaryHeaders;

    private Map<String, String> secondaryHeaders;

    public String title;
    /** The content that the stream plays (its midrolls and start-over ads play once per content). */
    public String contentId;

    /**
     * Both start at -1. A window counts only when start is above 0 and end is above start.
     */
    public long windowStart;
    public long windowEnd;
    public long liveDuration;
    public String url;
    /**
     * Query parameters parsed from the URL given to the builder, plus any extras passed with it.
     * getCacheKey appends them to url.
     */
    @NonNull
    public final Map<String, String> urlParams;
    /**
     * Builder extras plus the asset id copied in by build. Returned as the measurement tags.
     */
    @NonNull
    public final Map<String, String> extraParams;
    public String licenseUrl;
    public boolean prefetch;
    /** Ads of the stream; no ads are fetched, so no stream has one yet. */
    @Nullable
    public AdsConfig adsConfig;

    public static class AdsConfig {
        /** While enabled, the player's controls are off during ad periods. */
        public boolean adsEnabled;
    }

    /**
     * @return the effective duration of this stream
     */
    public long getEffectiveDuration() {
        // Order is window length, then explicitDuration, then liveDuration for live streams, else
        // 0. Example: window 1000–4000 gives 3000 whatever explicitDuration is; with windowStart 0
        // the window is skipped.
        if (windowStart > 0 && windowEnd > windowStart) {
            return windowEnd - windowStart;
        }
        if (explicitDuration > 0) return explicitDuration;
        return isLive() ? liveDuration : 0;
    }

    public ThumbnailRange getThumbnails() {
        return thumbnails;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public Map<String, String> getPrimaryHeaders() {
        return primaryHeaders;
    }

    public Map<String, String> getSecondaryHeaders() {
        return secondaryHeaders;
    }

    /**
     * Empty string when there is no asset.
     */
    public String getAssetId() {
        return asset == null ? "" : asset.id;
    }

    /**
     * Streams with the same base url but different parameters get different keys, even though
     * equals treats them as the same stream.
     */
    public String getCacheKey() {
        return url + QueryStringFormatter.Companion.format(urlParams);
    }

    /**
     * The constant is the receiver, so a null type returns false instead of throwing.
     */
    public boolean isVod() {
        return StreamType.VOD.equals(type);
    }

    /**
     * @return true if stream has a window.
     */
    public boolean isWindowed() {
        return windowStart > 0 && windowEnd > windowStart;
    }

    boolean isPlaybackRestricted() {
        return config.playbackRestricted;
    }

    public boolean isDrmRequired() {
        return config.drmRequired;
    }

    public boolean isPrefetchAllowed() {
        return config.prefetchAllowed;
    }

    public boolean isLive() {
        return StreamType.LIVE.equals(type);
    }

    /** A stream whose player starts a moment after the previous one is released (a DRM stream, whose licence session must close first). */
    public boolean isDelayedStart() {
        return isDrmRequired();
    }

    /** The audience-measurement tags the stream carries: its extra parameters. */
    public Map<String, String> getMeasurementTags() {
        return extraParams;
    }

    /** The channel's past programs can be browsed from this stream (guess: a live stream that can start over). */
    public boolean hasReverseEpg() {
        return isLive() && config.canStartOver;
    }

    public boolean isLiveCapture() {
        return StreamType.LIVE_CAPTURE.equals(type);
    }

    public boolean isSeekable() {
        return config.seekable;
    }

    /**
     * Falls back to the position when duration is not positive. Example: duration 0 and position
     * 5000 give 5000.
     */
    public long getConfigDuration() {
        long position = config.position;
        long duration = config.duration;
        return duration > 0 ? duration : position;
    }

    /**
     * A minPosition of 0 or less allows every position. Example: minPosition 10 rejects 9 and
     * allows 10.
     */
    public boolean isPositionAllowed(long position) {
        long p = config.minPosition;
        return p <= 0 || position >= p;
    }

    public void resetConfigPosition() {
        StreamConfig config = this.config;
        config.position = 0;
        config.duration = 0;
    }

    public void setConfigPosition(long position) {
        config.position = position;
    }

    public void setExplicitDuration(long duration) {
        this.explicitDuration = duration;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PlaybackStream that = (PlaybackStream) obj;
        // Built streams always have a non-null url, so this does not throw for them.
        return this.url.equals(that.url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    /**
     * The collections start empty, and seekOffset and the window start at -1.
     */
    private PlaybackStream() {
        this.subStreams = new ArrayList<>();
        this.variantsByTimestamp = new HashMap<>();
        this.urlParams = new HashMap<>();
        this.extraParams = new HashMap<>();
        this.seekOffset = -1;
        this.windowStart = -1;
        this.windowEnd = -1;
    }

    /**
     * Mutates one stream instance from creation onward, and build hands back that same instance.
     */
    public static class Builder {

        private final PlaybackStream stream;

        public Builder() {
            this.stream = new PlaybackStream();
        }

        /**
         * Calling builder setters after build still changes the returned stream, because no copy
         * is made.
         */
        public PlaybackStream build() {
            if (stream.url == null) {
                throw new IllegalStateException("Steam.Builder.build() - Url is mandatory");
            } else if (stream.config == null) {
                throw new IllegalStateException("Steam.Builder.build() - Config is mandatory");
            } else {
                // A caller-supplied "asset_id" extra wins over the asset's id.
                if (!stream.extraParams.containsKey("asset_id") && stream.asset != null) {
                    stream.extraParams.put("asset_id", stream.asset.id);
                }
                return stream;
            }
        }

        /**
         * Later calls overwrite values for keys already present.
         */
        public Builder addExtraParams(Map<String, String> params) {
            stream.extraParams.putAll(params);
            return this;
        }

        // Only the first value is used.
        public Builder setSeekOffset(long value, long ignored) {
            stream.seekOffset = value;
            return this;
        }

        public Builder setTitle(String title) {
            stream.title = title;
            return this;
        }

        public Builder setAsset(Asset asset) {
            stream.asset = asset;
            return this;
        }

        public Builder setExplicitDuration(long duration) {
            assignExplicitDuration(stream, duration);
            return this;
        }

        public Builder setPrefetch(boolean prefetch) {
            stream.prefetch = prefetch;
            return this;
        }

        public Builder setBitrate(long bitrate) {
            stream.bitrate = bitrate;
            return this;
        }

        public Builder setVariantsByTimestamp(Map<Long, List<PlaybackStream>> variantsByTimestamp) {
            stream.variantsByTimestamp = variantsByTimestamp;
            return this;
        }

        /**
         * Both maps are stored by reference.
         */
        public Builder setHeaders(Map<String, String> primaryHeaders, Map<String, String> secondaryHeaders) {
            assignPrimaryHeaders(stream, primaryHeaders);
            assignSecondaryHeaders(stream, secondaryHeaders);
            return this;
        }

        public Builder setSubStreams(List<PlaybackStream> subStreams) {
            stream.subStreams = subStreams;
            return this;
        }

        public Builder setConfig(StreamConfig config) {
            stream.config = config;
            return this;
        }

        public Builder setType(StreamType type) {
            stream.type = type;
            return this;
        }

        public Builder setThumbnails(ThumbnailRange thumbnails) {
            assignThumbnails(stream, thumbnails);
            return this;
        }

        public Builder setSourceUrl(String sourceUrl) {
            assignSourceUrl(stream, sourceUrl);
            return this;
        }

        public Builder setWindow(long windowStart, long windowEnd) {
            stream.windowStart = windowStart;
            stream.windowEnd = windowEnd;
            return this;
        }

        /**
         * The url is replaced on each call, but the parsed parameters merge into urlParams, so
         * params from an earlier URL remain.
         */
        public Builder setUrl(String url) {
            stream.url = baseUrlOf(url);
            stream.urlParams.putAll(queryParamsOf(url));
            return this;
        }

        /**
         * Extras are applied after the parsed query, so an extra overrides a query parameter of
         * the same name.
         */
        public Builder setUrlWithParams(String url, Map<String, String> extraParams) {
            stream.url = baseUrlOf(url);
            stream.urlParams.putAll(queryParamsOf(url));
            if (extraParams != null) {
                stream.urlParams.putAll(extraParams);
            }
            return this;
        }
    }

    static void assignPrimaryHeaders(PlaybackStream stream, Map headers) {
        stream.primaryHeaders = headers;
    }

    static void assignSecondaryHeaders(PlaybackStream stream, Map headers) {
        stream.secondaryHeaders = headers;
    }

    static void assignExplicitDuration(PlaybackStream stream, long duration) {
        stream.explicitDuration = duration;
    }

    static void assignThumbnails(PlaybackStream stream, ThumbnailRange thumbnails) {
        stream.thumbnails = thumbnails;
    }

    static Map queryParamsOf(String url) {
        return parseQueryParams(url);
    }

    static String baseUrlOf(String url) {
        return stripQueryString(url);
    }

    /**
     * Example: "p?x=1&y&z=2=3" yields x→1 and z→2. "y" has no '=' and is dropped, and the text
     * after a second '=' is ignored. Later duplicate keys overwrite earlier ones, and values are
     * not URL-decoded.
     */
    @NonNull
    private static Map<String, String> parseQueryParams(@NonNull String url) {
        Map<String, String> out = new HashMap<>();
        if (url != null) {
            int index = url.indexOf("?");
            // A URL ending in '?' yields an empty map.
            if (index != -1 && index != url.length() - 1) {
                String[] params = url.substring(index + 1).split("&");
                for (String param : params) {
                    String[] p = param.split("=");
                    if (p.length > 1) {
                        out.put(p[0], p[1]);
                    }
                }
            }
        }
        return out;
    }

    static void assignSourceUrl(PlaybackStream stream, String sourceUrl) {
        stream.sourceUrl = sourceUrl;
    }

    /**
     * Example: "a?b" becomes "a", but "a?" is returned unchanged with its '?', matching
     * parseQueryParams, which finds no parameters there.
     */
    @NonNull
    private static String stripQueryString(@NonNull String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int index = url.indexOf("?");
        return (index == -1 || index == url.length() - 1) ? url : url.substring(0, index);
    }
}
