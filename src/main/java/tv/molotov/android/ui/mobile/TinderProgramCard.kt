/*
 * A custom card view that inflates its own layout and shows a poster image under a
 * semi-transparent cover view, with an icon and caption on top. All three constructors call
 * initView, so the child views are looked up before any other method can run. bind loads the
 * poster and sets the cover's opacity. The state methods and the alpha setters then change that
 * same cover.
 */
package tv.molotov.android.ui.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import tv.molotov.android.image.loadImage
import tv.molotov.app.R
import tv.molotov.model.business.Image

class TinderProgramCard : ConstraintLayout {
    private var posterImage: ImageView? = null
    private var titleView: TextView? = null
    private var iconView: ImageView? = null
    private var cacheView: View? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * Inflating with this card as the root attaches the layout's views directly to it, so
     * findViewById can find them right away.
     */
    fun initView(context: Context) {
        View.inflate(context, R.layout.tinder_program_card, this)
        posterImage = findViewById(R.id.iv_poster)
        titleView = findViewById(R.id.tv_title)
        iconView = findViewById(R.id.iv_icon)
        cacheView = findViewById(R.id.cache)
    }

    fun showAddedState() {
        iconView?.setImageResource(R.drawable.ic_check_yellow_24dp)
        titleView?.setText(context.getString(R.string.added_to_your_records))
        titleView?.setTextColor(resources.getColor(R.color.yellow))
        // showOverlay also resets the cover to 0.8 alpha, which replaces any value set earlier
        // through setCacheAlpha.
        showOverlay()
    }

    fun showNotInterestedState() {
        iconView?.setImageResource(R.drawable.ic_close_white_24dp)
        titleView?.setText(context.getString(R.string.not_interested))
        titleView?.setTextColor(resources.getColor(R.color.white))
        showOverlay()
    }

    /**
     * The cover becomes fully transparent, but its visibility is left as it was.
     */
    fun hideOverlay() {
        iconView?.visibility = View.GONE
        titleView?.visibility = View.GONE
        cacheView?.alpha = 0f
    }

    private fun showOverlay() {
        iconView?.visibility = View.VISIBLE
        titleView?.visibility = View.VISIBLE
        cacheView?.visibility = View.VISIBLE
        cacheView?.alpha = 0.8f
    }

    /**
     * The cover is made visible whatever its earlier visibility; alpha 0 is fully transparent and
     * 1 is opaque.
     */
    fun setCacheAlpha(alpha: Float) {
        cacheView?.alpha = alpha
        cacheView?.visibility = View.VISIBLE
    }

    fun resetCacheAlpha() {
        cacheView?.alpha = 0.8f
    }

    fun bind(model: Image?, highlight: Boolean) {
        // A null model or a null large image passes a null URL on to loadImage.
        val url = model?.large
        posterImage?.let {
            it.loadImage(url?.url)
        }
        // A highlighted card shows the poster uncovered (alpha 0); any other card gets the same
        // 0.8 cover used by showOverlay and resetCacheAlpha.
        cacheView?.alpha = if (highlight) 0f else 0.8f
    }

    companion object {
        private val TAG = "javaClass"
    }
}
