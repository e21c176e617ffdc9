/*
 * Builds display texts for content items from their model fields and delegates time-based wording
 * to TimeUtils.
 */
package tv.molotov.android.utils;

import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import tv.molotov.android.core.R;
import tv.molotov.model.IContent;
import tv.molotov.model.VideoHolder;
import tv.molotov.model.business.Editorial;
import tv.molotov.model.business.Videos;
import tv.molotov.model.container.SectionContext;

public class WordingUtils {

    public static final String TAG = WordingUtils.class.getSimpleName();

    /**
     * Joins program title, episode title and language, so "A", "B" and "fr" give "A B - fr". With
     * an empty program title, the episode title is dropped and the default is used, but the
     * language is still appended to that default.
     */
    public static String getEditorialSubtitle(@Nullable Editorial editorial, @Nullable String defaultValue) {

        if (defaultValue == null) defaultValue = "";

        String subtitle = defaultValue;

        if (editorial != null) {
            subtitle = editorial.getProgramTitle();
            if (TextUtils.isEmpty(subtitle)) {
                subtitle = defaultValue;
            } else {
                final String episodeTitle = editorial.getEpisodeTitle();
                if (!TextUtils.isEmpty(episodeTitle)) {
                    subtitle += " " + episodeTitle;
                }
            }
            final String lang = editorial.getLanguage();
            if (!TextUtils.isEmpty(lang)) {
                subtitle += " - " + lang;
            }
        }
        return subtitle;
    }

    /**
     * Compose an episode title as follows : Program (collection) name - Episode (element) name
     */
    public static String getEpisodeTitle(IContent content) {

        final String programName = content.getSubtitle();
        // For example, subtitle "Show" and title "Pilot" give "Show - Pilot"; with no subtitle,
        // only the title is returned.
        return TextUtils.isEmpty(programName) ? content.getTitle() : String.format("%s - %s", programName, content.getTitle());
    }

    public static String getEpisodeSubtitle(Resources res, VideoHolder videoHolder, SectionContext context) {

        // Live is checked before coming. Everything else is treated as available content, and its
        // availability end, possibly NEVER, goes to formatRemainingTime.
        if (Videos.isLive(videoHolder, context)) {
            return res.getString(R.string.label_episode_live);

        } else if (Videos.isComing(videoHolder)) {
            return TimeUtils.formatComingTime(res, videoHolder.getVideo().getStartAt());

        } else {
            long time = Videos.availableUntil(videoHolder);
            return TimeUtils.formatRemainingTime(res, time);
        }
    }
}
