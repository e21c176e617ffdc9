/*
 * Describes what a poster shows: a sealed base class holds flags, callbacks and rating, and
 * derives from them which badges, stars and icons a view should show, while each subclass fixes
 * some base flags and supplies the placeholder, category and time texts. The flags meet in
 * `isHidden`. When the channel selection is showing or the item is unavailable, stars and the
 * recommended, forthcoming and locked badges are hidden, and the record badge is hidden too unless
 * the item is available. A view reads the computed properties and calls the three `get…` hooks
 * with a `Context` to get resources and text.
 */
package tv.molotov.designSystem.poster

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.FloatRange
import androidx.core.content.ContextCompat
import unnamed.AvailabilityText
import unnamed.ProgressUiModel
import unnamed.R
import unnamed.ViewMoreUiModel

/**
 * Model common across all poster types.
 */
sealed class PosterUiModel(
    open val id: String,
    open val imageUrl: String = "",
    open val progress: ProgressUiModel?,
    private val description: String?,
    @FloatRange(from = 0.0, to = 5.0) open val starsRating: Float,
    private val isLive: Boolean,
    protected open val isForthcoming: Boolean,
    protected open val isLocked: Boolean,
    protected open val isRecord: Boolean,
    protected open val bookmarkStyle: BookmarkStyle? = null,
    protected open val isRecommended: Boolean,
    protected open val isMyChannelSelectionActivated: Boolean = false,
    protected open val isMyChannelSelected: Boolean = false,
    open val isAlertingOn: Boolean,
    open val onClickAction: () -> Unit = {},
    open val onLongClickAction: (() -> Unit)? = null,
    open val onAlertingAction: ((Boolean) -> Unit)? = {},
    open val viewMoreUiModel: ViewMoreUiModel? = null,
    protected open val isAvailable: Boolean = true,
    open val onFocusAction: (() -> Unit)? = null
) {
    // Each style carries a drawable resource id that `getBookmarkIcon` loads. A null style in the
    // model falls back to the same drawable as NORMAL.
    enum class BookmarkStyle(val resId: Int) {
        RECORDED(R.drawable.ic_bookmark_recorded),
        NORMAL(R.drawable.ic_bookmark),
        OVERQUOTA(R.drawable.ic_bookmark_overquota)
    }

    // Per-subclass hooks resolved against a `Context`. Every subclass below returns null for the
    // placeholder, so only the category and time texts differ between them.
    abstract fun getPlaceholder(context: Context): Drawable?
    abstract fun getProgramCategoryText(context: Context): CharSequence?
    abstract fun getSectionTimeText(context: Context): CharSequence?

    val isMyChannelSelectionVisible: Boolean get() = !isRecord && isMyChannelSelectionActivated
    // A rating of 0 gives no stars. A rating of 3.5 also gives no stars while `isHidden` is true,
    // for example when the channel selection is visible.
    val hasStars: Boolean get() = starsRating > 0 && !isHidden
    // Recording and locking both override the recommendation, so a recommended recording never
    // shows this badge.
    val isRecommendedBadgeVisible get() = isRecommended && !isRecord && !isLocked && !isHidden
    // `&&` binds tighter than `||`, so this reads as (record and not locked) or (record and
    // selection activated), then gated by `isHidden`. Example: isRecord=true, isLocked=true,
    // selection activated, available: the second term is true, and `isMyChannelSelectionVisible`
    // is false because the item is a recording, so the badge shows.
    val isRecordBadgeVisible get() = (isRecord && !isLocked || isRecord && isMyChannelSelectionActivated) && !isHidden

    /**
     * Badges and stars are hidden while the channel selection is shown or when the program is unavailable.
     */
    val isHidden: Boolean get() = isMyChannelSelectionVisible || !isAvailable

    // `ContextCompat.getDrawable` returns a nullable Drawable, so callers must handle a missing
    // icon.
    fun getBookmarkIcon(context: Context) = ContextCompat.getDrawable(context, bookmarkStyle?.resId ?: R.drawable.ic_bookmark)
    // Only `isMyChannelSelected` picks the icon. Whether the selection is visible is not checked
    // here, so callers should also consult `isMyChannelSelectionVisible`.
    fun getStatusIcon(context: Context) = ContextCompat.getDrawable(context, if (isMyChannelSelected) R.drawable.ic_selection_selected else R.drawable.ic_selection_unselected)

    // Forthcoming and locked badges are gated only by `isHidden`, so a locked, forthcoming item
    // shows both at once.
    val isForthcomingBadgeVisible: Boolean get() = isForthcoming && !isHidden
    val isLockedBadgeVisible: Boolean get() = isLocked && !isHidden

    // This is the only subclass that forwards the channel-selection flags to the base. Alerting is
    // fixed off, and `onAlertingAction`, `onFocusAction` and `isAvailable` keep the base defaults
    // ({}, null, true). `onLongClickAction` and `viewMoreUiModel` are not passed to the super
    // constructor, but because they override open properties, reads still return the values given
    // here.
    data class DefaultPosterUiModel(
        override val id: String,
        override val imageUrl: String = "",
        override val progress: ProgressUiModel?,
        val description: String?,
        @FloatRange(from = 0.0, to = 5.0) override val starsRating: Float,
        private val isLive: Boolean,
        override val isForthcoming: Boolean,
        override val isLocked: Boolean,
        override val isRecord: Boolean,
        override val bookmarkStyle: BookmarkStyle? = null,
        override val isRecommended: Boolean,
        override val isMyChannelSelectionActivated: Boolean = false,
        override val isMyChannelSelected: Boolean = false,
        override val onClickAction: () -> Unit = {},
        override val onLongClickAction: (() -> Unit)? = null,
        private val sectionTimeFormatter: AvailabilityText?,
        override val viewMoreUiModel: ViewMoreUiModel? = null
    ) : PosterUiModel(
        id = id,
        imageUrl = imageUrl,
        progress = progress,
        description = description,
        starsRating = starsRating,
        isLive = isLive,
        isForthcoming = isForthcoming,
        isLocked = isLocked,
        isRecord = isRecord,
        bookmarkStyle = bookmarkStyle,
        isRecommended = isRecommended,
        isMyChannelSelectionActivated = isMyChannelSelectionActivated,
        isMyChannelSelected = isMyChannelSelected,
        isAlertingOn = false,
        onClickAction = onClickAction
    ) {
        override fun getPlaceholder(context: Context) = null

        override fun getProgramCategoryText(context: Context): CharSequence? = null
        // With no formatter the time text is null. Otherwise the formatter produces it for the
        // given context.
        override fun getSectionTimeText(context: Context): CharSequence? {
            return sectionTimeFormatter?.getText(context)
        }
    }

    // Channel selection is forced off, so `isMyChannelSelectionVisible` is always false and
    // `isHidden` depends only on `isAvailable`. `onFocusAction` is required and non-null here,
    // unlike the nullable base property.
    data class FavoritesPosterUiModel(
        override val id: String,
        override val imageUrl: String = "",
        override val progress: ProgressUiModel?,
        private val description: String?,
        @FloatRange(from = 0.0, to = 5.0) override val starsRating: Float,
        private val isLive: Boolean,
        override val isForthcoming: Boolean,
        override val isLocked: Boolean,
        override val isRecord: Boolean,
        override val bookmarkStyle: BookmarkStyle? = null,
        override val isRecommended: Boolean,
        override val onClickAction: () -> Unit = {},
        override val onLongClickAction: (() -> Unit)? = null,
        private val sectionTimeFormatter: AvailabilityText?,
        private val programCategory: String? = null,
        override val isAvailable: Boolean,
        override val onFocusAction: () -> Unit
    ): PosterUiModel(
        id = id,
        imageUrl = imageUrl,
        progress = progress,
        description = description,
        starsRating = starsRating,
        isLive = isLive,
        isForthcoming = isForthcoming,
        isLocked = isLocked,
        isRecord = isRecord,
        isRecommended = isRecommended,
        bookmarkStyle = bookmarkStyle,
        isMyChannelSelectionActivated = false,
        isMyChannelSelected = false,
        isAlertingOn = false,
        onClickAction = onClickAction,
        isAvailable = isAvailable,
        onFocusAction = onFocusAction
        ) {
        // Returns the category string as given. The context is not used, and the value is null
        // when no category was supplied.
        override fun getProgramCategoryText(context: Context): CharSequence? = programCategory
        override fun getPlaceholder(context: Context): Drawable? = null
        override fun getSectionTimeText(context: Context): CharSequence? {
            return sectionTimeFormatter?.getText(context)
        }
    }

    // Same parameters, forwarding and overrides as `FavoritesPosterUiModel`. Only the type
    // differs, so code matching on the sealed class can tell the two apart.
    data class BookmarkTvPosterUiModel(
        override val id: String,
        override val imageUrl: String = "",
        override val progress: ProgressUiModel?,
        private val description: String?,
        @FloatRange(from = 0.0, to = 5.0) override val starsRating: Float,
        private val isLive: Boolean,
        override val isForthcoming: Boolean,
        override val isLocked: Boolean,
        override val isRecord: Boolean,
        override val bookmarkStyle: BookmarkStyle? = null,
        override val isRecommended: Boolean,
        override val onClickAction: () -> Unit = {},
        override val onLongClickAction: (() -> Unit)? = null,
        private val sectionTimeFormatter: AvailabilityText?,
        private val programCategory: String? = null,
        override val isAvailable: Boolean,
        override val onFocusAction: () -> Unit
    ) : PosterUiModel(
        id = id,
        imageUrl = imageUrl,
        progress = progress,
        description = description,
        starsRating = starsRating,
        isLive = isLive,
        isForthcoming = isForthcoming,
        isLocked = isLocked,
        isRecord = isRecord,
        bookmarkStyle = bookmarkStyle,
        isRecommended = isRecommended,
        isMyChannelSelectionActivated = false,
        isMyChannelSelected = false,
        isAlertingOn = false,
        onClickAction = onClickAction,
        isAvailable = isAvailable,
        onFocusAction = onFocusAction
    ) {
        override fun getPlaceholder(context: Context) = null
        override fun getProgramCategoryText(context: Context): CharSequence? = programCategory
        // Same rule as the other subclasses: null formatter gives null text.
        override fun getSectionTimeText(context: Context): CharSequence? {
            return sectionTimeFormatter?.getText(context)
        }
    }

    /**
     * Simplified model holding only an id and an image.
     */
    data class SimplePosterUiModel(
        override val id: String,
        override val imageUrl: String
    ) : PosterUiModel(
        id = id,
        imageUrl = imageUrl,
        progress = ProgressUiModel(null),
        description = null,
        starsRating = 0.0f,
        isLive = false,
        isForthcoming = false,
        isLocked = false,
        isRecord = false,
        isRecommended = false,
        isAlertingOn = false,
        onClickAction = {}
    ) {
        // Every base flag is false and the rating is 0. As a result `hasStars` and every badge
        // property evaluate to false, and `isHidden` is false since the default availability is
        // true. Progress is a `ProgressUiModel(null)` rather than a null model.
        override fun getPlaceholder(context: Context) = null
        override fun getProgramCategoryText(context: Context): CharSequence? = null
        override fun getSectionTimeText(context: Context): CharSequence? = null
    }
}
