/*
 * Builds the ordered list of TileOption entries shown for a video, based on playback state,
 * recording rights, subscription and user data. optionsFor picks one of three builders from the
 * filter: play-only, record-only, or the full holder menu. The full menu chains the playback,
 * record, like, continue-watching and favorite steps, each appending to one shared mutable list.
 * The list order is therefore the order of those calls. The favorite step suspends because it
 * calls the injected favorite use case, so every path that reaches it must run in a coroutine.
 */
package tv.molotov.android.component

import tv.molotov.core.action.domain.usecase.IsFavoriteByProgramIdUseCase
import tv.molotov.core.feature.domain.usecase.IsFeatureFlagEnabledUseCase
import tv.molotov.model.business.Tile
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.Videos
import tv.molotov.model.business.canStartOver
import tv.molotov.model.business.canStartOverWithAction
import tv.molotov.model.business.isAvailable
import tv.molotov.model.business.isChannelSubscribed
import tv.molotov.model.business.isEpisodeRecordable
import tv.molotov.model.business.isLive
import tv.molotov.model.business.isProgramRecordable
import tv.molotov.model.business.isSingleEpisode
import tv.molotov.model.business.getPlayActions
import tv.molotov.model.container.SectionContext
import tv.molotov.model.getRecordAction
import tv.molotov.model.getSmartRecordAction
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.UserCache
import unnamed.UserDataStore

object OptionFactory : KoinComponent {
    /**
     * Both use cases are injected lazily by Koin, so they are resolved on first access rather than
     * when the object is created.
     */
    private val featureFlagUseCase: IsFeatureFlagEnabledUseCase by inject()
    private val favoriteUseCase: IsFavoriteByProgramIdUseCase by inject()

    enum class OptionFilter {
        NONE,
        PLAY,
        RECORD
    }

    /**
     * A null filter behaves like NONE and produces the full option set.
     */
    suspend fun optionsFor(content: VideoContent, sectionContext: SectionContext?, filter: OptionFilter?): List<TileOption> = when (filter) {
        OptionFilter.PLAY -> buildPlayOptions(content, sectionContext)
        OptionFilter.RECORD -> recordOptions(content)
        OptionFilter.NONE, null -> videoHolderOptions(content, sectionContext)
    }

    /**
     * Always appends exactly one of the two favorite options, so no call adds both. The returned
     * Boolean is the result of the list add and is ignored by the caller.
     */
    private suspend fun addFavoriteOptions(content: VideoContent, options: MutableList<TileOption>): Boolean {
        val programId = UserDataStore.getVideoProgramId(content)
        return when {
            favoriteUseCase(programId) -> options.add(TileOption.REMOVE_FAVORITE)
            else -> options.add(TileOption.ADD_FAVORITE)
        }
    }

    private suspend fun addOptionsSuspend(content: VideoContent, options: MutableList<TileOption>) {
        addOptions(content, options)
    }
    /**
     * Single episodes use their own record rules; all other content goes through the program-level
     * record and smart-record rules.
     */
    private fun addOptions(content: VideoContent, options: MutableList<TileOption>) {
        if (content.isSingleEpisode()) addSingleEpisodeOptions(content, options) else addRecordOptions(content, options)
    }

    /**
     * CONTINUE_WATCHING and PLAY never appear together: PLAY is skipped whenever the content
     * counts as continue-watching. For example, live content in continue-watching that allows
     * start over yields CONTINUE_WATCHING, PLAY_LIVE, START_OVER.
     */
    private fun addPlaybackOptions(content: VideoContent, sectionContext: SectionContext?, options: MutableList<TileOption>) {
        if (Videos.isContinueWatching(content, sectionContext) && content.canStartOver()) {
            options.add(TileOption.CONTINUE_WATCHING)
        }

        if (content.isLive(sectionContext)) {
            options.add(TileOption.PLAY_LIVE)
            if (content.canStartOverWithAction() && content.canStartOver()) {
                options.add(TileOption.START_OVER)
            }
        } else if (content.isAvailable() && !Videos.isContinueWatching(content, sectionContext)) {
            options.add(TileOption.PLAY)
        }
    }

    /**
     * Nothing is added unless the program is recordable or this episode is already recorded or
     * scheduled.
     */
    private fun addRecordOptions(content: VideoContent, options: MutableList<TileOption>) {
        if (content.isProgramRecordable() || UserDataStore.isEpisodeRecordedOrScheduled(content)) {
            // The record action code selects one option; codes other than the three listed add
            // nothing.
            when(content.getRecordAction()) {
                // SCHEDULE_RECORD is used only when the episode itself is recordable.
                110 -> options.add(if (content.isEpisodeRecordable()) TileOption.SCHEDULE_RECORD else TileOption.SCHEDULE_RECORD_ALT)
                111 -> options.add(TileOption.REMOVE_SCHEDULE)
                112 -> options.add(TileOption.DELETE_RECORD)
            }

            // Users who are not premium or VIP get the record option but no smart-record option.
            if (!UserCache.isPremiumOrVip()) return

            when (content.getSmartRecordAction()) {
                // SMART_RECORD_OPTIONS is used instead of SMART_RECORD when the user cannot
                // smart-record.
                100 -> options.add(if (UserCache.canSmartRecord()) TileOption.SMART_RECORD else TileOption.SMART_RECORD_OPTIONS)
                101 -> options.add(TileOption.REMOVE_SMART_RECORD)
                else -> { }
            }
        }
    }

    private fun addSingleEpisodeOptions(content: VideoContent, options: MutableList<TileOption>) {
        // Unlike the program path, a non-recordable episode still gets SCHEDULE_RECORD_ALT rather
        // than nothing.
        if (content.isEpisodeRecordable() || UserDataStore.isEpisodeRecordedOrScheduled(content)) {
            when(content.getRecordAction()) {
                110 -> options.add(TileOption.SCHEDULE_RECORD)
                111 -> options.add(TileOption.REMOVE_SCHEDULE)
                112 -> options.add(TileOption.DELETE_RECORD)
            }
        } else options.add(TileOption.SCHEDULE_RECORD_ALT)
    }

    /**
     * Mirrors addPlaybackOptions, with two differences: live content also gets MARK_OPTION, and
     * content without play actions gets an empty list.
     */
    private fun buildPlayOptions(content: VideoContent, sectionContext: SectionContext?): MutableList<TileOption> {
        val options = mutableListOf<TileOption>()
        // The play actions are only checked for null; their contents do not affect the result.
        content.getPlayActions() ?: return options

        if (Videos.isContinueWatching(content, sectionContext) && content.canStartOver()) {
            options.add(TileOption.CONTINUE_WATCHING)
        }

        if (content.isLive(sectionContext)) {
            options.add(TileOption.PLAY_LIVE)
            if (content.canStartOverWithAction() && content.canStartOver()) {
                options.add(TileOption.START_OVER)
            }
            options.add(TileOption.MARK_OPTION)
        } else if (content.isAvailable() && !Videos.isContinueWatching(content, sectionContext)) {
            options.add(TileOption.PLAY)
        }
        return options
    }

    private suspend fun recordOptions(content: VideoContent): MutableList<TileOption> {
        val options = mutableListOf<TileOption>()
        addOptionsSuspend(content, options)
        return options
    }

    private suspend fun videoHolderOptions(content: VideoContent, sectionContext: SectionContext?): MutableList<TileOption> {
        val options = mutableListOf<TileOption>()
        // A tile whose channel is not subscribed gets SHOW_OFFER alone, and every later step is
        // skipped.
        if (content is Tile && !content.isChannelSubscribed()) {
            options.add(TileOption.SHOW_OFFER)
            return options
        }
        addPlaybackOptions(content, sectionContext, options)
        addOptionsSuspend(content, options)

        // LIKE is offered only when the user has not liked the program and the asset rights allow
        // recommending it.
        if (!UserDataStore.getVideoProgramUserData(content).isLiked && content.video.assetRights.recommend) {
            options.add(TileOption.LIKE)
        }

        if (sectionContext?.isContinueWatching == true) {
            options.add(TileOption.REMOVE_CONTINUE_WATCHING)
        }

        // Favorite comes last, so every full menu past the offer check ends with ADD_FAVORITE or
        // REMOVE_FAVORITE.
        addFavoriteOptions(content, options)

        return options
    }

}
