/*
 * Binds catalog tiles into a card view holder. bind(TileWrapperTv) fixes a 264x346 image size and
 * decides whether spanned title text should be forced. It then either renders a "see all" card,
 * which hides every overlay and removes the long click, or loads the poster and titles and
 * installs a long-click option dialog. Subclasses can swap the layout through the constructor and
 * the poster source through loadPoster.
 */
package unnamed

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import tv.molotov.android.component.OptionDialogManager
import tv.molotov.model.TileWrapperTv
import tv.molotov.model.action.ActionRef
import tv.molotov.model.business.Tile
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.getTitle
import tv.molotov.model.business.getUrl
import tv.molotov.model.container.TileSection
import tv.molotov.model.tracking.TrackPage

open class TileCardViewHolder2(
    parent: ViewGroup,
    @LayoutRes layoutRes: Int = Layouts.tileCard
)
    : TileViewHolder12(parent, layoutRes) {

    private fun bindTile(
        tile: Tile,
        tileSection: TileSection,
        page: TrackPage,
        width: Int,
        height: Int,
        resources: Resources,
        displayBottomLinearLayout: Boolean
    ) {
        loadPoster(tile, width, height)
        // tileSection.context must be non-null, or !! throws NullPointerException before any
        // titles are bound.
        val context = tileSection.context!!
        bindTitle(resources, tile, context)
        bind(resources, tile, context)

        // The spanned title is written only when requested and only if titleView is still not
        // VISIBLE after bindTitle and bind ran, so it does not replace a title they already
        // showed.
        if (displayBottomLinearLayout && titleView.visibility != View.VISIBLE) {
            titleView.setSpannedTextOrInvisible(tile.getTitle())
        }
        // The listener returns true, which marks the long click as consumed.
        view.setOnLongClickListener { showOptionDialogOnLongClick(tile, tileSection, page, it) }
    }

    private fun showOptionDialogOnLongClick(tile: Tile, tileSection: TileSection, trackPage: TrackPage, view: View?): Boolean {
        // The hosting activity must be an AppCompatActivity, or this cast fails when the dialog
        // opens.
        OptionDialogManager.openOptionDialog(this.view.activity as AppCompatActivity, flagImage, tile, tileSection, trackPage)
        return true
    }

    private fun bindSeeAll() {
        durationView?.setTextOrInvisible(LikeLabelResolver.getLabel(ActionRef.SEE_ALL))
        posterImage.setImageResource(Drawables.seeAll)
        logoImage.visibility = View.GONE
        liveBadgeImage.visibility = View.GONE
        lockImage.visibility = View.GONE
        flagImage.visibility = View.GONE
        progressBar.visibility = View.GONE
        titleView.visibility = View.GONE
        subtitleView.visibility = View.GONE

        // Holders are reused, so this removes a long-click listener that an earlier normal tile
        // may have left behind.
        view.setOnLongClickListener(null)
    }

    override fun bindContent(content: VideoContent) {
        flagImage.updateRecordIcon(content)
    }

    open fun bind(tileWrapper: TileWrapperTv) {
        val tile = tileWrapper.tile
        val tileSection = tileWrapper.section
        val trackPage = tileWrapper.page

        val resources = view.resources

        // These are the same dimensions passed to bindTile and on to loadPoster.
        setImageSize(264, 346)

        // If any item in the section has type "see_more", spanned text is forced for every tile in
        // that section, whatever the formats are.
        val seeMoreTile = tileSection.items?.firstOrNull { it.type == "see_more" }
        val displaySpannedText = if (seeMoreTile != null) {
            true
        } else {
            val parsedTitle = tileSection.context.titleFormat
            val parsedSubTitle = tileSection.context.subtitleFormat
            // The title format wins when it matches. If it is absent or does not match, a present
            // subtitle format decides. For example, a non-matching title with a matching subtitle
            // gives true, while neither format gives false.
            when {
                parsedTitle != null && isEditorialFormat(tile, parsedTitle) -> true
                parsedSubTitle != null -> isEditorialFormat(tile, parsedSubTitle)
                else -> false
            }
        }
        // A see_more tile skips poster loading, title binding and the option dialog entirely.
        when (tile.type) {
            "see_more" -> bindSeeAll()
            else -> bindTile(tile, tileSection, trackPage, 264, 346, resources!!, displaySpannedText)
        }
    }

    /**
     * Uses the "poster_with_channel" image URL and shows the poster placeholder drawable while
     * loading.
     */
    protected open fun loadPoster(tile: Tile, width: Int, height: Int) {
        posterImage.loadImage(tile.getUrl("poster_with_channel"), Drawables.posterPlaceholder)
    }

    companion object {
    }
}
