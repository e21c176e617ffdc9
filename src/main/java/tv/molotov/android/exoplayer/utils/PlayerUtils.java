/*
 * Static helpers that turn ExoPlayer track formats, playback state, stream parameters and errors
 * into display text or PlayerError values for the player. Track labels come from small builders
 * that each return an empty string when a field is missing, and joinWithSeparator drops those
 * empty pieces so no stray separators appear. getTrackId and the MediaFormat overload of
 * getLangEditorial both key on buildLanguageString, so a label and the key used to find its track
 * come from the same value. Subtitle styling reads the system caption settings from API 19 on, and
 * error mapping checks an exception and its cause in a fixed order.
 */
package tv.molotov.android.exoplayer.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.accessibility.CaptioningManager;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecUtil;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.drm.UnsupportedDrmException;
import com.google.android.exoplayer.text.CaptionStyleCompat;
import com.google.android.exoplayer.text.SubtitleLayout;
import com.google.android.exoplayer.util.MimeTypes;
import com.google.android.exoplayer.util.Util;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

import tv.molotov.android.player.R;
import tv.molotov.android.player.utils.ExoPlayerController;
import tv.molotov.android.player.utils.PlayerError;
import tv.molotov.android.player.utils.StreamUtils;
import tv.molotov.model.PlayerParams;
import tv.molotov.model.Stream;

public class PlayerUtils {

    private static final String TAG = PlayerUtils.class.getSimpleName();

    /**
     * Key that getLangEditorial maps to a string resource instead of a Locale display name.
     */
    private static final String LANG_KEY_AD = "it";

    /**
     * An undetermined or empty language becomes "", which falls through to getDisplayLanguage("")
     * and comes back as "".
     */
    public static String getLangEditorial(Resources res, MediaFormat mediaFormat) {
        return PlayerUtils.getLangEditorial(res, buildLanguageString(mediaFormat));
    }

    /**
     * Returns the index of the first track of trackType whose language key equals textKey, so with
     * duplicate languages the lowest index wins. An empty or null key, or no match, gives -1.
     * Tracks with no language produce "" and can never match a non-empty key.
     */
    public static int getTrackId(ExoPlayerController controller, int trackType, String textKey) {

        if (!TextUtils.isEmpty(textKey)) {
            int trackCount = controller.getTrackCount(trackType);

            for (int idx = 0; idx < trackCount; idx++) {
                final MediaFormat format = controller.getTrackFormat(trackType, idx);
                final String languageString = PlayerUtils.buildLanguageString(format);

                if (textKey.equals(languageString)) {
                    return idx;
                }
            }
        }

        return -1;
    }

    /**
     * Uses the device's default locale for the display name. For example, "fr" on an English
     * device gives "French", and the first letter is upper-cased for locales that return
     * lower-case names.
     */
    public static String getDisplayLanguage(String lang) {

        try {
            Locale locale = new Locale(lang, "");
            String displayLanguage = locale.getDisplayLanguage();
            // An empty display name, as for "", makes substring(0, 1) throw, and the catch then
            // returns the input unchanged.
            return displayLanguage.substring(0, 1).toUpperCase() + displayLanguage.substring(1);

        } catch (Exception e) {
            // Also covers a null lang, since the Locale constructor throws NullPointerException on
            // null, so null is returned.
            return lang;
        }
    }

    public static String getLangEditorial(Resources res, String textKey) {

        // A switch on a String throws NullPointerException when textKey is null, so callers must
        // pass a non-null key.
        switch (textKey) {
            case LANG_KEY_AD:
                return res.getString(R.string.track_label_it);
            default:
                return getDisplayLanguage(textKey);
        }
    }

    /**
     * Maps the integer playback state to a name using the numbering in the cases below. Any other
     * value reads "unknown".
     */
    public static String getPlayerState(boolean playWhenReadyEnable, int playbackState) {
        String text = "playWhenReady=" + playWhenReadyEnable + "\nplaybackState=";
        switch (playbackState) {
            case 3:
                text += "buffering";
                break;
            case 5:
                text += "ended";
                break;
            case 1:
                text += "idle";
                break;
            case 4:
                text += "ready";
                break;
            case 2:
                text += "preparing";
                break;
            default:
                text += "unknown";
                break;
        }
        return text;
    }

    /**
     * Builds a multi-line debug dump of the stream: URL, URL parameters, the URL with parameters,
     * start, end and duration times, metadata, play mode and timeshift.
     */
    public static String getStreamText(PlayerParams playerParams) {
        Stream stream = playerParams.getStream();
        long startAt = stream.getStartAt();
        long endAt = stream.getEndAt();
        // Duration is derived from the stream bounds, for example start 1000 and end 61000 give
        // 60000 ms.
        long duration = endAt - startAt;

        final Map<String, String> metadata = stream.getMetadata();

        StringBuilder sb = new StringBuilder();
        sb.append("Url:").append("\n - ").append(stream.getUrl()).append("\n");
        Set<Map.Entry<String, String>> entries = playerParams.getStream().getUrlParams().entrySet();
        sb.append("Params:").append("\n");
        for (Map.Entry<String, String> entry : entries) {
            sb.append(" - ").append(entry.getKey()).append(" : ").append(entry.getValue()).append("\n\n");
        }
        sb.append("Url with params:").append("\n - ").append(playerParams.getStreamUrlWithParam()).append("\n\n");
        sb.append("Time:").append("\n");
        sb.append(" - Start   : ").append(StreamUtils.formatMs(startAt)).append("\n");
        sb.append(" - End     : ").append(StreamUtils.formatMs(endAt)).append("\n");
        sb.append(" - Duration: ").append(StreamUtils.formatMs(duration)).append("\n\n");
        entries = metadata.entrySet();
        sb.append("Metadata:").append("\n");
        for (Map.Entry<String, String> entry : entries) {
            sb.append(" - ").append(entry.getKey()).append(" : ").append(entry.getValue()).append("\n");
        }
        sb.append("Play mode: ").append(playerParams.getPlayMode().name()).append("\n");
        sb.append("Timeshift: ").append(playerParams.getTimeShift());
        return sb.toString();
    }

    /**
     * Builds a comma-separated label from whichever fields the format has.
     */
    public static String buildTrackName(MediaFormat format) {
        String trackName;
        // An adaptive format is always labelled "auto", whatever its other fields.
        if (format.adaptive) {
            trackName = "auto";
        } else {
            if (MimeTypes.isVideo(format.mimeType)) {
                trackName = joinWithSeparator(
                        joinWithSeparator(buildResolutionString(format),
                                buildBitrateString(format)),
                        buildTrackIdString(format));
            } else if (MimeTypes.isAudio(format.mimeType)) {
                // Example: language "en", 2 channels, 48000 Hz, bitrate 128000 and trackId "3"
                // give "en, 2ch, 48000Hz, 0.13Mbit,  (3)". The track id part starts with a space,
                // which follows the ", " separator.
                trackName = joinWithSeparator(
                        joinWithSeparator(
                                joinWithSeparator(buildLanguageString(format),
                                        buildAudioPropertyString(format)),
                                buildBitrateString(format)),
                        buildTrackIdString(format));
            } else {
                trackName = joinWithSeparator(
                        joinWithSeparator(buildLanguageString(format),
                                buildBitrateString(format)),
                        buildTrackIdString(format));
            }
            // Every builder returned an empty string, so a fixed label is used instead of a blank
            // entry.
            if (trackName.length() == 0) {
                trackName = "unknown";
            }
        }
        return trackName;
    }

    private static String buildResolutionString(MediaFormat format) {
        return format.width == MediaFormat.NO_VALUE || format.height == MediaFormat.NO_VALUE
                ? ""
                : format.width + "x" + format.height;
    }

    private static String buildAudioPropertyString(MediaFormat format) {
        return format.channelCount == MediaFormat.NO_VALUE
                || format.sampleRate == MediaFormat.NO_VALUE
                ? ""
                : format.channelCount + "ch, " + format.sampleRate + "Hz";
    }

    private static String buildLanguageString(MediaFormat format) {
        // Treats "und" the same as a missing language, so both give an empty key.
        return (TextUtils.isEmpty(format.language) || "und".equals(format.language))
                ? "" : format.language;
    }

    private static String buildBitrateString(MediaFormat format) {
        // Locale.US keeps a dot as the decimal separator, for example 2500000 becomes "2.50Mbit"
        // on every device.
        return format.bitrate == MediaFormat.NO_VALUE ? ""
                : String.format(Locale.US, "%.2fMbit", format.bitrate / 1000000f);
    }

    private static String joinWithSeparator(String first, String second) {
        // Adds ", " only when both sides are non-empty, for example ("", "x") gives "x" and ("a",
        // "x") gives "a, x".
        return first.length() == 0 ? second : (second.length() == 0 ? first : first + ", " + second);
    }

    private static String buildTrackIdString(MediaFormat format) {
        return format.trackId == null ? "" : " (" + format.trackId + ")";
    }

    /**
     * Applies caption settings to the subtitle view. Only the typeface is taken from the user's
     * caption style. Text, background, window and edge colours are fixed here.
     */
    public static void configureSubtitleView(Context context, SubtitleLayout subLayout) {
        CaptionStyleCompat captionStyle;
        float captionFractionalLineHeight;
        if (Util.SDK_INT >= 19) {
            captionStyle = getUserCaptionStyleV19(context);
            // The user's caption font scale multiplies the base text fraction below, so a scale of
            // 1.5 gives 0.0533 × 1.5 ≈ 0.08 of the view height.
            captionFractionalLineHeight = getUserCaptionFontScaleV19(context);
        } else {
            // The caption view will assume default styling.
            captionStyle = CaptionStyleCompat.DEFAULT;
            captionFractionalLineHeight = 1.0f;
        }

        // Edge type 2: drop shadow
        final CaptionStyleCompat style =
                new CaptionStyleCompat(Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT,
                        2, Color.BLACK, captionStyle.typeface);

        // Cue styling embedded in the subtitle stream is ignored, so the fixed style above always
        // wins.
        subLayout.setApplyEmbeddedStyles(false);
        subLayout.setStyle(style);
        subLayout.setFractionalTextSize(0.0533f * captionFractionalLineHeight);
    }

    /**
     * CaptioningManager exists only from API 19, so these methods are called only behind the SDK
     * check in configureSubtitleView.
     */
    @TargetApi(19)
    private static float getUserCaptionFontScaleV19(Context context) {
        CaptioningManager captioningManager = (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
        return captioningManager.getFontScale();
    }

    @TargetApi(19)
    private static CaptionStyleCompat getUserCaptionStyleV19(Context context) {
        CaptioningManager captioningManager = (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
        return CaptionStyleCompat.createFromCaptionStyle(captioningManager.getUserStyle());
    }

    /**
     * Checks run in order. DRM support comes first, then a decoder initialisation failure as the
     * direct cause of any exception type, then an ExoPlaybackException caused by
     * IllegalStateException. Anything else becomes an unknown error. A null exception throws on
     * getCause().
     */
    @NonNull
    public static PlayerError getPlayerError(Exception e) {

        if (e instanceof UnsupportedDrmException) {
            return getDrmError((UnsupportedDrmException) e);
        } else if (e.getCause() instanceof MediaCodecTrackRenderer.DecoderInitializationException) {
            return getDecoderError((MediaCodecTrackRenderer.DecoderInitializationException) e.getCause());
        } else if (e instanceof ExoPlaybackException && e.getCause() instanceof IllegalStateException) {
            return PlayerError.Factory.createPlaybackIllegalStateError((ExoPlaybackException) e);
        } else {
            return PlayerError.Factory.createUnknown(e);
        }
    }

    private static PlayerError getDrmError(UnsupportedDrmException error) {

        // Below API 18 the reason is not examined, and every DRM failure maps to
        // DRM_NOT_SUPPORTED.
        if (Util.SDK_INT < 18) return PlayerError.DRM_NOT_SUPPORTED;

        // Reason values other than the two checked here map to UNKNOWN_DRM_ERROR.
        if (error.reason == 1) {
            return PlayerError.UNSUPPORTED_DRM_SCHEME;
        } else if (error.reason == 2) {
            return PlayerError.DRM_INSTANTIATION_ERROR;
        } else {
            return PlayerError.UNKNOWN_DRM_ERROR;
        }
    }

    private static PlayerError getDecoderError(MediaCodecTrackRenderer.DecoderInitializationException error) {

        // A known decoder name takes precedence, even when the cause is a decoder query failure or
        // a secure decoder was required.
        if (error.decoderName != null) {
            return PlayerError.Factory.createDecoderInstantiation(error.decoderName);
        } else if (error.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
            return PlayerError.ERROR_QUERYING_DECODERS;
        } else if (error.secureDecoderRequired) {
            return PlayerError.Factory.createNoSecureDecoder(error.mimeType);
        } else {
            return PlayerError.Factory.createNoDecoder(error.mimeType);
        }
    }
}
