package tv.molotov.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.molotov.model.player.ad.EgenyAd;
import tv.molotov.model.player.ad.EgenyAdFormat;

import unnamed.AdFormatUtils;
import unnamed.ArrayUtils;
import unnamed.Logger;
import unnamed.TaggedEvent;

/**
 * Durations are stored in milliseconds. isValid is true only when a stream url was found.
 */
public class InternalAd {
    private static final String TAG = "InternalAd";

    private static final long START_POSITION = 0;
    /**
     * Timeout used by the one-argument constructor.
     */
    private static final long DEFAULT_AD_TIMEOUT = 3000L; // 3s in ms
    public final String id;
    public final String title;
    public final long duration;
    public final long timeout;
    public final String streamUrl;

    @NonNull
    public final List<TaggedEvent> beacons;
    @NonNull
    public final Map<String, String[]> trackingEvents;

    public String clickThrough;

    public final long skippableAtMs;
    public boolean isValid;

    /**
     * Init using data from ad's instance
     *
     * @param ad ad
     */
    public InternalAd(EgenyAd ad) {
        this(ad, DEFAULT_AD_TIMEOUT);
    }

    /**
     * Init using data from ad's instance
     *
     * @param ad      ad
     * @param timeout timeout
     */
    public InternalAd(EgenyAd ad, long timeout) {
        id = ad.id;
        title = ad.agencyName;
        // The ad gives seconds; for example, 30 becomes 30000 ms.
        duration = ad.duration * 1000L;
        skippableAtMs = ad.skippableAt * 1000L;
        // duration must be set before getBeacons runs, since quartile positions are taken from it.
        streamUrl = getBestStreamUrl(ad);
        beacons = getBeacons(ad, duration);
        trackingEvents = getEventMap(ad);
        isValid = !TextUtils.isEmpty(streamUrl);
        this.timeout = timeout;
        // ClickThrough
        clickThrough = ad.clickThrough;
    }

    /**
     * Find out which url should be used for this ad
     *
     * @param ad ad
     * @return url
     */
    @Nullable
    private static String getBestStreamUrl(EgenyAd ad) {

        // Without sources there is no url, and isValid ends up false.
        EgenyAdFormat[] formats = ad.sources;
        if (ArrayUtils.isEmpty(formats)) {
            return null;
        }

        return findBestFormatUrl(formats);
    }

    /**
     * Get the ad's url
     *
     * @param format format
     * @return url
     */
    @Nullable
    private static String getSupportedUrl(EgenyAdFormat format) {
        if (isSupported(format)) {
            return format.url;
        }
        Logger.log("getSupportedUrl - type " + format.type + "is not supported");
        return null;
    }

    /**
     * Check if a format is supported
     *
     * @param format format
     * @return {@code true} if a EgenyAdFormat is supported
     */
    private static boolean isSupported(EgenyAdFormat format) {
        return AdFormatUtils.isSupportedType(format.type);
    }

    /**
     * Find out which format would match our needs
     *
     * @param formats formats
     * @return url
     */
    @Nullable
    private static String findBestFormatUrl(@NonNull EgenyAdFormat[] formats) {
        // A single format is used only if its type is supported; otherwise the result is null.
        if (formats.length < 1) {
            return null;
        }

        if (formats.length == 1) {
            return getSupportedUrl(formats[0]);
        }

        // Supported formats with a positive bitrate compete first, and the highest bitrate wins.
        // For example, bitrates 0, 800 and 1200 give 1200. On equal bitrates the earlier format
        // stays.
        EgenyAdFormat foundFormat = null;
        for (EgenyAdFormat format : formats) {
            if ((foundFormat = finbBestByBitrate(format, foundFormat)) != null) {
                continue;
            }
        }

        if (foundFormat != null) {
            return foundFormat.url;
        }

        // Reached only when no format had a usable bitrate, so foundFormat starts as null. The
        // tallest supported format with a positive height is then picked.
        for (EgenyAdFormat format : formats) {
            foundFormat = finbdBestBySize(format, foundFormat);
        }

        // As a last resort the first format is tried, and it still has to pass the support check.
        if (foundFormat == null) {
            foundFormat = formats[0];
        }

        return getSupportedUrl(foundFormat);
    }

    /**
     * Find out best format for you by bitrate
     *
     * @param target format
     * @param best   currently best format
     * @return best by bitrate
     */
    @Nullable
    private static EgenyAdFormat finbBestByBitrate(@NonNull EgenyAdFormat target, @Nullable EgenyAdFormat best) {

        // The first candidate is accepted only if it is supported and has a positive bitrate.
        if (best == null) {
            if (isSupported(target) && target.bitrate > 0) {
                best = target;
            }
            return best;
        }

        // A later format must be supported and have a strictly higher bitrate to replace the
        // current one.
        if (!isSupported(target) || target.bitrate <= 0 || target.bitrate <= best.bitrate) {
            return best;
        }

        return target;
    }

    /**
     * Find out best format for you by size of the creative
     *
     * @param target target
     * @param best   currently best
     * @return best by size
     */
    @Nullable
    private static EgenyAdFormat finbdBestBySize(@NonNull EgenyAdFormat target, @Nullable EgenyAdFormat best) {

        // Same rule as by bitrate, but comparing height.
        if (best == null) {
            if (isSupported(target) && target.height > 0) {
                best = target;
            }
            return best;
        }

        if (!isSupported(target) || target.height <= 0 || target.height <= best.height) {
            return best;
        }

        return target;
    }

    /**
     * Builds the beacons tagged with their time position in the ad.
     *
     * @param ad       ad
     * @param duration duration
     * @return List of beacons
     */
    @NonNull
    private static List<TaggedEvent> getBeacons(@NonNull EgenyAd ad, long duration) {

        // Beacons are added in time order. The impression, start and creativeView events all sit
        // at position 0. With a 30000 ms ad, the quartiles fall at 7500, 15000 and 22500, and
        // complete at 30000.
        List<TaggedEvent> beacons = new ArrayList<>();

        // First one should be impression
        if (!ArrayUtils.isEmpty(ad.impression)) {
            beacons.add(new TaggedEvent(START_POSITION, ad.impression));
        }

        Map<String, String[]> tracking = ad.tracking;

        // With no tracking map, only the impression beacon, if any, is returned.
        if (ArrayUtils.isEmptyMap(tracking)) {
            return beacons;
        }

        if (tracking.containsKey("start")) {
            beacons.add(new TaggedEvent(START_POSITION, tracking.get("start")));
        }

        if (tracking.containsKey("creativeView")) {
            beacons.add(new TaggedEvent(START_POSITION, tracking.get("creativeView")));
        }

        long firstQuartile = (long) (0.25f * duration);
        if (tracking.containsKey("firstQuartile")) {
            beacons.add(new TaggedEvent(firstQuartile, tracking.get("firstQuartile")));
        }

        long middle = (long) (0.5f * duration);
        if (tracking.containsKey("midpoint")) {
            beacons.add(new TaggedEvent(middle, tracking.get("midpoint")));
        }

        long thirdQuartile = (long) (0.75f * duration);
        if (tracking.containsKey("thirdQuartile")) {
            beacons.add(new TaggedEvent(thirdQuartile, tracking.get("thirdQuartile")));
        }

        if (tracking.containsKey("complete")) {
            beacons.add(new TaggedEvent(duration, tracking.get("complete")));
        }

        return beacons;
    }

    /**
     * Keeps only the pause, resume, close, skip and click tracking events.
     *
     * @param ad ad
     * @return map containing only these events
     */
    @NonNull
    private static Map<String, String[]> getEventMap(@NonNull EgenyAd ad) {

        // Keys missing from tracking stay absent, and the result is never null.
        Map<String, String[]> events = new HashMap<>();
        Map<String, String[]> tracking = ad.tracking;

        if (ArrayUtils.isEmptyMap(tracking)) {
            return events;
        }

        if (tracking.containsKey("pause")) {
            events.put("pause", tracking.get("pause"));
        }

        if (tracking.containsKey("resume")) {
            events.put("resume", tracking.get("resume"));
        }

        if (tracking.containsKey("close")) {
            events.put("close", tracking.get("close"));
        }

        if (tracking.containsKey("skip")) {
            events.put("skip", tracking.get("skip"));
        }

        if (tracking.containsKey("click")) {
            events.put("click", tracking.get("click"));
        }

        return events;
    }
}
