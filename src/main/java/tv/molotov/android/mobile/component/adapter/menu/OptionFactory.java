/*
 * Chooses which options a content tile's menu shows, in display order. PLAY yields only playback
 * entries, RECORD only recording entries, and any other filter the full set of playback,
 * recording, like and continue-watching entries. Recording entries depend on whether the item is a
 * single episode or a program, on the record and smart-record actions the model returns, and on
 * the app's smart record switch.
 */
package tv.molotov.android.mobile.component.adapter.menu;

import java.util.ArrayList;
import java.util.List;

import tv.molotov.model.ActionsKt;
import tv.molotov.android.data.AppConfig;
import tv.molotov.android.data.VideoUserState;
import tv.molotov.model.VideoHolder;
import tv.molotov.model.business.SectionsKt;
import tv.molotov.model.business.Videos;
import tv.molotov.model.container.SectionContext;

/**
 * Create the options presented for a tile
 */

class OptionFactory {

    enum OptionFilter {
        NONE,
        PLAY,
        RECORD
    }

    /**
     * A null filter is treated as NONE and gets the default list.
     */
    static List<TileOption> getOptionsForFilter(VideoHolder item, SectionContext context, OptionFilter filter) {
        if (filter == null) {
            filter = OptionFilter.NONE;
        }

        List<TileOption> result;

        switch (filter) {
            case RECORD:
                result = getRecordOptions(item);
                break;

            case PLAY:
                result = getPlayOptions(item, context);
                break;

            default:
                result = getDefaultOptions(item, context);
                break;
        }

        return result;
    }

    private static List<TileOption> getDefaultOptions(VideoHolder item, SectionContext context) {
        List<TileOption> result = new ArrayList<>();

        if (Videos.isContinueWatching(item, context)) {
            result.add(TileOption.RESUME);
        }

        if (Videos.isLive(item, context)) {
            result.add(TileOption.WATCH_LIVE);

            if (Videos.canStartOver(item)) {
                result.add(TileOption.START_OVER);
            }
        } else if (Videos.isAvailable(item) && !Videos.isContinueWatching(item, context)) {
            // Reached only when the item is not live, so an available item that is being continued
            // gets Resume above and never Play as well.
            result.add(TileOption.PLAY);
        }

        addRecordOptions(item, result);

        // Like is offered only while the user has not liked the item; this list has no unlike
        // entry.
        if (!VideoUserState.get(item).isLiked()) {
            result.add(TileOption.LIKE);
        }

        // Depends on the section the tile sits in rather than on the item, so it appears for any
        // item shown in a continue-watching section.
        if (SectionsKt.isContinueWatching(context)) {
            result.add(TileOption.REMOVE_FROM_CONTINUE_WATCHING);
        }

        return result;
    }

    /**
     * Gives the same playback choices as the default list, plus Open Channel for live items, with
     * no record, like or removal entries.
     */
    private static List<TileOption> getPlayOptions(VideoHolder item, SectionContext context) {
        List<TileOption> result = new ArrayList<>();

        if (Videos.isContinueWatching(item, context)) {
            result.add(TileOption.RESUME);
        }

        if (Videos.isLive(item, context)) {
            result.add(TileOption.WATCH_LIVE);

            if (Videos.canStartOver(item)) {
                result.add(TileOption.START_OVER);
            }
            result.add(TileOption.OPEN_CHANNEL);
        } else if (Videos.isAvailable(item) && !Videos.isContinueWatching(item, context)) {
            result.add(TileOption.PLAY);
        }

        return result;
    }

    private static List<TileOption> getRecordOptions(VideoHolder item) {
        List<TileOption> result = new ArrayList<>();

        addRecordOptions(item, result);
        return result;
    }

    private static void addRecordOptions(VideoHolder item, List<TileOption> options) {
        if (Videos.isSingleEpisode(item)) {
            addSingleEpisodeRecordOptions(item, options);
        } else {
            addProgramRecordOptions(item, options);
        }
    }

    private static void addSingleEpisodeRecordOptions(VideoHolder item, List<TileOption> options) {
        // An existing record keeps these entries even when the episode is no longer recordable, so
        // it can still be removed or deleted. Otherwise a greyed Record entry is added. Any other
        // record action adds nothing.
        if (Videos.isEpisodeRecordable(item) || VideoUserState.hasRecord(item)) {
            switch (ActionsKt.getRecordAction(item)) {
                case SCHEDULE_RECORD:
                    options.add(TileOption.RECORD);
                    break;

                case REMOVE_SCHEDULE:
                    options.add(TileOption.REMOVE_SCHEDULE);
                    break;

                case DELETE_RECORD:
                    options.add(TileOption.DELETE_RECORD);
                    break;

                default:
                    break;
            }
        } else {
            options.add(TileOption.RECORD_DISABLED);
        }
    }

    private static void addProgramRecordOptions(VideoHolder item, List<TileOption> options) {
        // Unlike the single-episode case, a program that is neither recordable nor recorded gets
        // no entries at all. When scheduling is the action but the episode itself cannot be
        // recorded, a disabled entry is shown instead.
        if (Videos.isProgramRecordable(item) || VideoUserState.hasRecord(item)) {
            switch (ActionsKt.getRecordAction(item)) {
                case SCHEDULE_RECORD:
                    if (Videos.isEpisodeRecordable(item)) {
                        options.add(TileOption.RECORD_EPISODE);
                    } else {
                        options.add(TileOption.RECORD_DISABLED);
                    }
                    break;

                case REMOVE_SCHEDULE:
                    options.add(TileOption.REMOVE_SCHEDULE);
                    break;

                case DELETE_RECORD:
                    options.add(TileOption.DELETE_RECORD);
                    break;

                default:
                    break;
            }

            // Evaluated apart from the first switch, so a program can show both an episode entry
            // and a smart record entry. With smart record switched off in the app config, the
            // option is shown disabled.
            switch (ActionsKt.getSmartRecordAction(item)) {
                case SMART_RECORD:
                    if (AppConfig.isSmartRecordEnabled()) {
                        options.add(TileOption.SMART_RECORD);
                    } else {
                        options.add(TileOption.SMART_RECORD_DISABLED);
                    }
                    break;

                case REMOVE_SMART_RECORD:
                    options.add(TileOption.REMOVE_SMART_RECORD);
                    break;

                default:
                    break;
            }
        }
    }
}
