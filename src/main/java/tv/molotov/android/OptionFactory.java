/*
 * Builds a list of TileOption entries for one piece of video content, chosen by an OptionFilter.
 * buildOptions dispatches to the play-only, record-only or default builder. The default and play
 * builders share the availability rules. The default and record builders share the recording
 * rules, which branch on single episode versus program and on record-state codes from
 * RecordStates. Each builder returns a new list, possibly empty, in insertion order.
 */
package tv.molotov.android;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import tv.molotov.model.business.SectionsKt;
import tv.molotov.model.business.Tile;
import tv.molotov.model.business.TilesKt;
import tv.molotov.model.business.VideoContent;
import tv.molotov.model.business.Videos;
import tv.molotov.model.business.VideosKt;
import tv.molotov.model.container.SectionContext;

import tv.molotov.android.utils.RecordStates;

import unnamed.RecordingSettings;
import unnamed.VideoStates;

class OptionFactory {

    private static String logTag = "OptionFactory";

    enum OptionFilter {
        NONE, PLAY, RECORD
    }

    /**
     * A null filter is treated as NONE, so callers can pass null to get the default list; the
     * record path ignores context.
     */
    static List<TileOption> buildOptions(
            @Nullable final VideoContent content, @Nullable SectionContext context,
            @Nullable OptionFilter filter
    ) {
        if (filter == null) {
            filter = OptionFilter.NONE;
        }
        switch (filter) {
            case PLAY:
                return buildPlayOptions(content, context);
            case RECORD:
                return buildRecordOptions(content);
        }
        return buildDefaultOptions(content, context);
    }

    private static List<TileOption> buildDefaultOptions(
            @Nullable VideoContent content, @Nullable SectionContext context
    ) {
        List<TileOption> options = new ArrayList<>();
        // A Tile whose channel is not subscribed gets only SUBSCRIBE_CHANNEL, with no play,
        // record, like or removal entry.
        if (content instanceof Tile && !VideosKt.isChannelSubscribed(content)) {
            options.add(TileOption.SUBSCRIBE_CHANNEL);
            return options;
        }
        // A Tile adds play entries only when it has a play action; non-Tile content always goes
        // through the availability check.
        if (content instanceof Tile) {
            if (TilesKt.getPlayAction((Tile) content, logTag, null) != null) {
                addAvailabilityOptions(content, context, options);
            }
        } else {
            addAvailabilityOptions(content, context, options);
        }

        // Example: a subscribed Tile with a play action that is live, can start over, is in
        // continue watching (both checks true) and is not liked yields RESUME, WATCH_LIVE,
        // START_OVER, then any recording entries, LIKE and REMOVE_CONTINUE_WATCHING.
        addRecordingOptions(content, options);
        if (!VideoStates.getUserState(content)
                .isLiked()) {
            options.add(TileOption.LIKE);
        }
        if (SectionsKt.isContinueWatching(context)) {
            options.add(TileOption.REMOVE_CONTINUE_WATCHING);
        }
        return options;
    }

    private static List<TileOption> buildPlayOptions(
            VideoContent content, @Nullable SectionContext context
    ) {
        List<TileOption> options = new ArrayList<>();
        // A Tile without a play action gets an empty list, not null.
        if (content instanceof Tile && TilesKt.getPlayAction((Tile) content, logTag, null) == null) {
            return options;
        }
        if (Videos.isContinueWatching(content, context)) {
            options.add(TileOption.RESUME);
        }
        // Unlike addAvailabilityOptions, the live branch here also appends LIVE_EXTRA after the
        // optional START_OVER.
        if (VideosKt.isLive(content, context)) {
            options.add(TileOption.WATCH_LIVE);
            if (VideosKt.canStartOverWithAction(content)) {
                options.add(TileOption.START_OVER);
            }
            options.add(TileOption.LIVE_EXTRA);
        } else if (VideosKt.isAvailable(content) && !Videos.isContinueWatching(content, context)) {
            options.add(TileOption.PLAY);
        }
        return options;
    }

    private static List<TileOption> buildRecordOptions(VideoContent content) {
        List<TileOption> options = new ArrayList<>();
        addRecordingOptions(content, options);
        return options;
    }

    private static void addAvailabilityOptions(
            VideoContent content, @Nullable SectionContext context, List<TileOption> options
    ) {
        // RESUME and PLAY exclude each other for content that is not live, but live content in
        // progress gets both RESUME and WATCH_LIVE.
        if (Videos.isContinueWatching(content, context)) {
            options.add(TileOption.RESUME);
        }
        if (VideosKt.isLive(content, context)) {
            options.add(TileOption.WATCH_LIVE);
            if (VideosKt.canStartOverWithAction(content)) {
                options.add(TileOption.START_OVER);
            }
        } else if (VideosKt.isAvailable(content) && !Videos.isContinueWatching(content, context)) {
            options.add(TileOption.PLAY);
        }
    }

    /**
     * The RECORD filter returns exactly what this adds.
     */
    private static void addRecordingOptions(VideoContent content, List<TileOption> options) {
        if (VideosKt.isSingleEpisode(content)) {
            addSingleEpisodeOptions(content, options);
        } else {
            addProgramOptions(content, options);
        }
    }

    private static void addSingleEpisodeOptions(VideoContent content, List<TileOption> options) {
        // RECORD_UNAVAILABLE is added only when both recordability checks fail; if either passes,
        // the record state decides.
        if (!VideosKt.isEpisodeRecordable(content) && !VideoStates.canRecord(content)) {
            options.add(TileOption.RECORD_UNAVAILABLE);
            return;
        }
        // Record states other than the three listed add nothing.
        switch (RecordStates.getRecordState(content)) {
            case 110:
                options.add(TileOption.RECORD_EPISODE);
                break;
            case 111:
                options.add(TileOption.CANCEL_EPISODE_RECORD);
                break;
            case 112:
                options.add(TileOption.DELETE_EPISODE_RECORD);
                break;
        }
    }

    private static void addProgramOptions(VideoContent content, List<TileOption> options) {
        // A program that passes neither check gets no recording entry at all, whereas a single
        // episode shows RECORD_UNAVAILABLE.
        if (!VideosKt.isProgramRecordable(content) && !VideoStates.canRecord(content)) {
            return;
        }
        switch (RecordStates.getRecordState(content)) {
            case 110:
                // The episode entry becomes RECORD_UNAVAILABLE when the episode itself is not
                // recordable, even though the program passed.
                options.add(VideosKt.isEpisodeRecordable(content) ? TileOption.RECORD_EPISODE : TileOption.RECORD_UNAVAILABLE);
                break;
            case 111:
                options.add(TileOption.CANCEL_EPISODE_RECORD);
                break;
            case 112:
                options.add(TileOption.DELETE_EPISODE_RECORD);
                break;
        }

        // Program-wide entries follow the episode entry and are added only when program recording
        // is enabled; the episode entry above stays either way.
        if (!RecordingSettings
                .isProgramRecordingEnabled()) {
            return;
        }
        switch (RecordStates.getProgramRecordState(content)) {
            case 100:
                // Without program recording rights, the restricted variant is offered rather than
                // dropped; other program states add nothing.
                options.add(RecordingSettings.hasProgramRecordingRights() ? TileOption.RECORD_PROGRAM : TileOption.RECORD_PROGRAM_RESTRICTED);
                break;
            case 101:
                options.add(TileOption.CANCEL_PROGRAM_RECORD);
                break;
        }
    }
}
