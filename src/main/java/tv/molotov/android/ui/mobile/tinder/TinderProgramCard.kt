package tv.molotov.android.ui.mobile.tinder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import tv.molotov.model.business.Image
import unnamed.R
import unnamed.loadImage

/**
 * View that displays the image of a program and an optional label with an icon
 * (cf. [showUnavailable], [showUpcoming]).
 */
class TinderProgramCard(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private var imageView: ImageView? = null
    private var titleView: TextView? = null
    private var iconView: ImageView? = null
    private var cacheOverlay: View? = null

    init {
        initViews(context)
    }

    /**
     * Bind the image of the program inside the card.
     *
     * Set [isCurrent] to true to hide the cache overlay. Otherwise it is dimmed.
     */
    fun bindImage(image: Image?, isCurrent: Boolean) {
        imageView?.loadImage(image?.large?.url)
        cacheOverlay?.alpha = if (isCurrent) 0f else 0.80f
    }

    /**
     * Show the cache image.
     */
    fun dimCache() {
        cacheOverlay?.alpha = 0.80f
    }

    fun initViews(context: Context) {
        inflate(context, R.layout.view_tinder_program_card, this)
        imageView = findViewById(R.id.image)
        titleView = findViewById(R.id.title)
        iconView = findViewById(R.id.icon)
        cacheOverlay = findViewById(R.id.cache)
    }

    /**
     * Show a "missed program" label with an icon.
     */
    fun showUnavailable() {
        iconView?.setImageResource(R.drawable.ic_unavailable)
        titleView?.text = context.getString(R.string.program_unavailable)
        titleView?.setTextColor(resources.getColor(R.color.unavailable_label))
        showContent()
    }

    /**
     * Show a "future program" label with an icon.
     */
    fun showUpcoming() {
        iconView?.setImageResource(R.drawable.ic_upcoming)
        titleView?.text = context.getString(R.string.program_upcoming)
        titleView?.setTextColor(resources.getColor(R.color.upcoming_label))
        showContent()
    }

    /**
     * Hide the label, its icon and the cache.
     */
    fun hideContent() {
        iconView?.visibility = View.GONE
        titleView?.visibility = View.GONE
        cacheOverlay?.alpha = 0f
    }

    /**
     * Set the cache's alpha at the given [alpha].
     */
    fun setCacheAlpha(alpha: Float) {
        cacheOverlay?.setAlpha(alpha)
        cacheOverlay?.visibility = View.VISIBLE
    }

    private fun showContent() {
        iconView?.visibility = View.VISIBLE
        titleView?.visibility = View.VISIBLE
        cacheOverlay?.visibility = View.VISIBLE
        cacheOverlay?.alpha = 0.80f
    }

    companion object {
        private const val TAG = "javaClass"
    }
}
