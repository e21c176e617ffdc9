/*
 * Models the items the shared domain layer passes around as one sealed hierarchy, so consumers can
 * branch on the item kind with an exhaustive when. Programs form their own sealed subtree. Program
 * holds every field common to program content, and its four data subclasses either forward their
 * constructor values or, for Trailer, fill most of them with fixed defaults. The other kinds
 * (advertising, people, tags, channels, cards, options, gauges, categories, search suggestions and
 * trade marketing) are independent data classes that share only the id. All classes are immutable:
 * Program.update returns changed copies, and TradeMarketing classifies its deeplink by scheme.
 */
package tv.molotov.core.shared.domain.model.items

import android.net.Uri
import java.util.UUID
import unnamed.AssetRightsEntity
import unnamed.FormatterEntity
import unnamed.MetadataEntity
import unnamed.SortEntity
import unnamed.UserStateEntity
import unnamed.VideoInfoEntity as VideoDataEntity

/**
 * id is nullable here because Card declares it as String?, while every other subclass narrows it
 * to a non-null String. Code holding a plain ItemEntity must therefore handle a null id, but code
 * holding any concrete subtype other than Card does not.
 */
sealed class ItemEntity(open val id: String?) {

    /* ━ PROGRAM ━*/

    sealed class Program(
            override val id: String,
            open val backendActions: List<BackendActionEntity>?,
            open val interactionsEntity: InteractionsEntity.Program?,
            open val metadata: MetadataEntity,
            open val sort: SortEntity?,
            open val userState: UserStateEntity,
            open val channelId: String?,
            open val programId: String?,
            open val episodeId: String?,
            open val title: String?,
            open val subtitle: String? = null,
            open val subtitleFormatter: FormatterEntity? = null,
            open val description: String? = null,
            open val descriptionFormatter: FormatterEntity? = null,
            open val posterUrl: String?,
            open val snapshotUrl: String?,
            open val videoData: VideoDataEntity?,
            open val rating: VideoRatingEntity,
            open val isLocked: Boolean,
            open val isBookmarked: Boolean = false,
            open val bookmarkStyle: BookmarkStyle? = null,
            open val isRecord: Boolean = false,
            open val isAvailable: Boolean,
            open val isRecommended: Boolean = false,
            open val isFavorite: Boolean = false,
            open val isWatched: Boolean = false
    ) : ItemEntity(id) {

        /**
         * Returns a new Program of the same concrete subtype with up to seven fields replaced.
         * Every parameter defaults to the receiver's current value, so a caller names only what
         * changes. For example, update(isWatched = true) on an Episode yields an Episode equal to
         * the original except that isWatched is true. The receiver itself is untouched, so
         * anything holding the old reference must switch to the returned one. On a Trailer only
         * posterUrl takes effect, and the other six arguments are ignored.
         */
        fun update(
                posterUrl: String? = this.posterUrl,
                isBookmarked: Boolean = this.isBookmarked,
                isRecord: Boolean = this.isRecord,
                isLocked: Boolean = this.isLocked,
                isRecommended: Boolean = this.isRecommended,
                isFavorite: Boolean = this.isFavorite,
                isWatched: Boolean = this.isWatched
        ): Program {
            // No else branch is needed because Program is sealed and all four subclasses are
            // listed here. Adding a fifth subclass makes this expression stop compiling until a
            // branch is written for it. Each branch uses the generated data class copy, which
            // keeps every field not named, including subtype-only fields such as episodeNumber and
            // seasonNumber.
            return when (this) {
                is Standalone -> this.copy(posterUrl = posterUrl, isBookmarked = isBookmarked, isRecord = isRecord, isLocked = isLocked, isRecommended = isRecommended, isFavorite = isFavorite, isWatched = isWatched)
                is Episode -> this.copy(posterUrl = posterUrl, isBookmarked = isBookmarked, isRecord = isRecord, isLocked = isLocked, isRecommended = isRecommended, isFavorite = isFavorite, isWatched = isWatched)
                is Season -> this.copy(posterUrl = posterUrl, isBookmarked = isBookmarked, isRecord = isRecord, isLocked = isLocked, isRecommended = isRecommended, isFavorite = isFavorite, isWatched = isWatched)
                is Trailer -> this.copy(posterUrl = posterUrl)
            }
        }

        /**
         * Optional style held in bookmarkStyle. Null means no style was set, which is the Program
         * default and is always the case for a Trailer.
         */
        enum class BookmarkStyle {
            /**
             * Declaration order fixes each constant's ordinal, so reordering these changes
             * ordinal() values and the results of compareTo.
             */
            RECORDED, NORMAL, OVERQUOTA
        }

        /**
         * Trailer takes only an id, backend actions, interactions, a poster, video data and
         * availability. Everything else handed to Program is a constant: the title is the empty
         * string, metadata and userState are fresh default instances, the rating is built from
         * false and Rating.ALL, and all flags except isAvailable are false. Because this class
         * redeclares only its six constructor properties, reading any other Program property on a
         * Trailer returns one of these constants.
         */
        data class Trailer(
                override val id: String,
                override val backendActions: List<BackendActionEntity>?,
                override val interactionsEntity: InteractionsEntity.Program?,
                override val posterUrl: String?,
                override val videoData: VideoDataEntity?,
                override val isAvailable: Boolean
        ) : Program(
                id = id,
                backendActions = backendActions,
                interactionsEntity = null,
                metadata = MetadataEntity(),
                sort = null,
                userState = UserStateEntity(),
                channelId = null,
                programId = null,
                episodeId = null,
                descriptionFormatter = null,
                title = "",
                subtitle = null,
                subtitleFormatter = null,
                description = null,
                posterUrl = posterUrl,
                snapshotUrl = null,
                videoData = videoData,
                rating = VideoRatingEntity(false, VideoRatingEntity.Rating.ALL),
                isLocked = false,
                isBookmarked = false,
                bookmarkStyle = null,
                isRecord = false,
                isAvailable = isAvailable
        )

        /**
         * Episode narrows channelId, programId, episodeId and title to non-null. It adds a
         * required episodeNumber and a nullable seasonNumber. Values are passed up to Program, but
         * every property here overrides its Program counterpart, so reads always return this
         * class's own fields. isWatched defaults to false. Unlike in Program, the bookmark,
         * record, recommended and favourite flags must be supplied explicitly.
         */
        data class Episode(
                override val id: String,
                override val backendActions: List<BackendActionEntity>?,
                override val interactionsEntity: InteractionsEntity.Program?,
                override val metadata: MetadataEntity,
                override val userState: UserStateEntity,
                override val sort: SortEntity?,
                override val channelId: String,
                override val programId: String,
                override val episodeId: String,
                val episodeNumber: Int,
                val seasonNumber: Int?,
                override val title: String,
                override val subtitle: String? = null,
                override val subtitleFormatter: FormatterEntity? = null,
                override val description: String? = null,
                override val descriptionFormatter: FormatterEntity? = null,
                override val posterUrl: String?,
                override val snapshotUrl: String?,
                override val videoData: VideoDataEntity?,
                override val rating: VideoRatingEntity,
                override val isLocked: Boolean,
                override val isBookmarked: Boolean,
                override val bookmarkStyle: BookmarkStyle?,
                override val isRecord: Boolean,
                override val isAvailable: Boolean,
                override val isRecommended: Boolean,
                override val isFavorite: Boolean,
                override val isWatched: Boolean = false
        ) : Program(
                id = id,
                backendActions = backendActions,
                interactionsEntity = interactionsEntity,
                metadata = metadata,
                userState = userState,
                sort = sort,
                channelId = channelId,
                programId = programId,
                episodeId = episodeId,
                title = title,
                subtitle = subtitle,
                subtitleFormatter = subtitleFormatter,
                description = description,
                descriptionFormatter = descriptionFormatter,
                posterUrl = posterUrl,
                snapshotUrl = snapshotUrl,
                videoData = videoData,
                rating = rating,
                isLocked = isLocked,
                isBookmarked = isBookmarked,
                bookmarkStyle = bookmarkStyle,
                isRecord = isRecord,
                isAvailable = isAvailable,
                isRecommended = isFavorite
        )

        /**
         * Season has the same shape as Episode without episodeNumber. It still requires a non-null
         * episodeId, and its seasonNumber may be null. Generated equals, hashCode and copy use
         * only these constructor properties, so two Seasons with identical field values compare
         * equal even when they are different instances.
         */
        data class Season(
                override val id: String,
                override val backendActions: List<BackendActionEntity>?,
                override val interactionsEntity: InteractionsEntity.Program?,
                override val metadata: MetadataEntity,
                override val userState: UserStateEntity,
                override val sort: SortEntity?,
                override val channelId: String,
                override val programId: String,
                override val episodeId: String,
                val seasonNumber: Int?,
                override val title: String,
                override val subtitle: String? = null,
                override val subtitleFormatter: FormatterEntity? = null,
                override val description: String? = null,
                override val descriptionFormatter: FormatterEntity? = null,
                override val posterUrl: String?,
                override val snapshotUrl: String?,
                override val videoData: VideoDataEntity?,
                override val rating: VideoRatingEntity,
                override val isLocked: Boolean,
                override val isBookmarked: Boolean,
                override val bookmarkStyle: BookmarkStyle?,
                override val isRecord: Boolean,
                override val isAvailable: Boolean,
                override val isRecommended: Boolean,
                override val isFavorite: Boolean,
                override val isWatched: Boolean = false
        ) : Program(
                id = id,
                backendActions = backendActions,
                interactionsEntity = interactionsEntity,
                metadata = metadata,
                userState = userState,
                sort = sort,
                channelId = channelId,
                programId = programId,
                episodeId = episodeId,
                title = title,
                subtitle = subtitle,
                subtitleFormatter = subtitleFormatter,
                description = description,
                descriptionFormatter = descriptionFormatter,
                posterUrl = posterUrl,
                snapshotUrl = snapshotUrl,
                videoData = videoData,
                rating = rating,
                isLocked = isLocked,
                isBookmarked = isBookmarked,
                bookmarkStyle = bookmarkStyle,
                isRecord = isRecord,
                isAvailable = isAvailable,
                isRecommended = isFavorite
        )

        /**
         * Apart from Trailer, Standalone is the only Program subclass whose episodeId is nullable.
         * channelId, programId and title stay non-null, and it carries no season or episode
         * number. Its parameter order puts sort before userState, matching Program but not Episode
         * or Season, which matters to any caller passing arguments by position.
         */
        data class Standalone(
                override val id: String,
                override val backendActions: List<BackendActionEntity>?,
                override val interactionsEntity: InteractionsEntity.Program?,
                override val metadata: MetadataEntity,
                override val sort: SortEntity?,
                override val userState: UserStateEntity,
                override val channelId: String,
                override val programId: String,
                override val episodeId: String?,
                override val title: String,
                override val subtitle: String? = null,
                override val subtitleFormatter: FormatterEntity? = null,
                override val description: String? = null,
                override val descriptionFormatter: FormatterEntity? = null,
                override val posterUrl: String?,
                override val snapshotUrl: String?,
                override val videoData: VideoDataEntity?,
                override val rating: VideoRatingEntity,
                override val isLocked: Boolean,
                override val isBookmarked: Boolean,
                override val bookmarkStyle: BookmarkStyle?,
                override val isRecord: Boolean,
                override val isAvailable: Boolean,
                override val isRecommended: Boolean,
                override val isFavorite: Boolean,
                override val isWatched: Boolean = false
        ) : Program(
                id = id,
                backendActions = backendActions,
                interactionsEntity = interactionsEntity,
                metadata = metadata,
                userState = userState,
                sort = sort,
                channelId = channelId,
                programId = programId,
                episodeId = episodeId,
                title = title,
                subtitle = subtitle,
                subtitleFormatter = subtitleFormatter,
                description = description,
                descriptionFormatter = descriptionFormatter,
                posterUrl = posterUrl,
                snapshotUrl = snapshotUrl,
                videoData = videoData,
                rating = rating,
                isLocked = isLocked,
                isBookmarked = isBookmarked,
                bookmarkStyle = bookmarkStyle,
                isRecord = isRecord,
                isAvailable = isAvailable,
                isRecommended = isFavorite
        )


    }

    /* ━ ADVERTISING ━*/

    data class Advertising(
            override val id: String,
            val interactionsEntity: InteractionsEntity.Advertising?,
            val uniqueAdId: UUID,
            val tag: String,
            val format: String,
            val sizes: List<ItemSizeEntity>?,
            val keysValues: HashMap<String, String>?,
            val contentUrl: String?
    ) : ItemEntity(id)

    /* ━ PERSON ━*/

    data class Person(
            override val id: String,
            val interactionsEntity: InteractionsEntity.Person?,
            val avatarUrl: String?,
            val firstName: String?,
            val lastName: String,
            val description: String?,
            val gender: Gender,
            val role: String?,
            val isFollowed: Boolean
    ) : ItemEntity(id) {
        /**
         * gender is non-null on Person, so one of these three constants must always be chosen.
         */
        enum class Gender {
            FEMALE, MALE, UNKNOWN
        }
    }

    /* ━ TAGS ━*/

    data class Tag(
            override val id: String,
            val interactionsEntity: InteractionsEntity.Tag?,
            val titleFormatter: FormatterEntity? = null,
            val subtitleFormatter: FormatterEntity? = null
    ) : ItemEntity(id)

    /* ━ CHANNELS ━*/

    data class Channel(
            override val id: String,
            val name: String,
            val imageUrl: String,
            val assetRights: AssetRightsEntity?,
            val isRecentlyWatched: Boolean = false,
            val isLinear: Boolean = false,
            val isVirtual: Boolean = false,
            val isLocked: Boolean = false,
            val interactionsEntity: InteractionsEntity.Channel?,
            val startAt: Long,
            val endAt: Long,
            val primaryColor: String?,
            val secondaryColor: String?
    ) : ItemEntity(id)

    /* ━ CARDS ━*/

    data class Card(
            override val id: String?,
            val interactionsEntity: InteractionsEntity.Card,
            val title: String,
            val description: String,
            val callToActionFormatter: FormatterEntity?
    ) : ItemEntity(id)

    /* ━ OPTION ━*/

    data class Option(
            override val id: String,
            val interactionsEntity: InteractionsEntity.Option?,
            val name: String?,
            val imageUrl: String?
    ) : ItemEntity(id)

    /* ━ GAUGE ━*/

    data class Gauge(
            override val id: String,
            val titleFormatter: FormatterEntity? = null,
            val subtitleFormatter: FormatterEntity? = null,
            val ratio: Float
    ) : ItemEntity(id)

    /* ━ CATEGORY ━*/

    data class Category(
            override val id: String,
            val interactionsEntity: InteractionsEntity.Category?,
            val image: String?
    ) : ItemEntity(id)

    /* ━ SEARCH SUGGESTION ━*/

    data class SearchSuggestion(
            override val id: String,
            val interactionsEntity: InteractionsEntity.SearchSuggestion,
            val title: FormatterEntity?
    ) : ItemEntity(id)

    /* ━ TRADE MARKETING ━*/

    data class TradeMarketing(
            override val id: String,
            val interactionsEntity: InteractionsEntity.TradeMarketing,
            val image: String?,
            val video: String?,
            val deeplink: Uri
    ) : ItemEntity(id) {
        // Returns true only when the Uri has a scheme and that scheme differs from the literal
        // compared here. The comparison is exact string equality, so it is case-sensitive. A Uri
        // whose scheme is https gives true, and a Uri with exactly the compared scheme gives
        // false. A relative Uri with no scheme, such as one parsed from a bare path, has a null
        // scheme and also gives false.
        fun isDeeplinkExternal() = (deeplink.scheme != null && deeplink.scheme != "molotov")
    }
}
