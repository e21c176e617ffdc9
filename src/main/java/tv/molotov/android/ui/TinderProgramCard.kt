/*
 * Shows a program poster card with an overlay made of an icon, a title and a `cache` view. The
 * overlay switches between two feedback states: "added to your records" in yellow with a check, or
 * "not interested" in white with a close icon. It can also be hidden entirely. Every constructor
 * inflates the same layout and looks up the four views. Both feedback methods set the icon and
 * text, then reveal the overlay through `showActions`.
 */
package tv.molotov.android.ui

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import tv.molotov.android.image.ImageLoader
import tv.molotov.model.business.Image

class TinderProgramCard : ConstraintLayout {

    /**
     * Nullable and accessed with `?.`, so a layout without one of these ids makes the related
     * calls do nothing instead of crashing.
     */
    private var posterView: ImageView? = null
    private var titleView: TextView? = null
    private var iconView: ImageView? = null
    private var cacheView: View? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    fun init(context: Context) {
        // Inflates straight into this `ConstraintLayout`, so the `findViewById` lookups below
        // search the card's own children.
        inflate(context, tv.molotov.app.R.layout.tinder_program_card, this)

        posterView = findViewById(tv.molotov.app.R.id.iv_poster)
        titleView = findViewById(tv.molotov.app.R.id.tv_title)
        iconView = findViewById(tv.molotov.app.R.id.iv_icon)
        cacheView = findViewById(tv.molotov.app.R.id.cache)
    }

    fun loadPoster(image:Image?) {
        // Uses only the large variant. A null image or a missing large entry passes a null url to
        // the loader.
        val large = image?.large
        posterView?.let { ImageLoader.loadImage(it, large?.url) }
    }

    fun showAddedToRecords() {
        iconView?.setImageResource(tv.molotov.app.R.drawable.ic_check_yellow_24dp)
        titleView?.text = context.getString(tv.molotov.app.R.string.added_to_your_records)
        titleView?.setTextColor(resources.getColor(tv.molotov.app.R.color.yellow))
        showActions()
    }

    fun showNotInterested() {
        iconView?.setImageResource(tv.molotov.app.R.drawable.ic_close_white_24dp)
        titleView?.text = context.getString(tv.molotov.app.R.string.not_interested)
        titleView?.setTextColor(resources.getColor(tv.molotov.app.R.color.white))
        showActions()
    }

    /**
     * Hides the icon, title and `cache` view together, matching the three views that `showActions`
     * reveals.
     */
    fun hideActions() {
        iconView?.visibility = View.GONE
        titleView?.visibility = View.GONE
        cacheView?.visibility = View.GONE
    }

    private fun showActions() {
        iconView?.visibility = View.VISIBLE
        titleView?.visibility = View.VISIBLE
        cacheView?.visibility = View.VISIBLE
    }
}
