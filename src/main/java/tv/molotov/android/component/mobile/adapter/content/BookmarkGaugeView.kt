/*
 * Compound view that shows a tile's title, a gauge label with a progress bar, and a row of action
 * buttons. Construction inflates the TV or mobile layout and saves the gauge label's original end
 * constraints. bindTile then either clears that end constraint when the title is hidden, or
 * restores the saved values. Because the saved values are restored, the view can be rebound with
 * tiles that alternate between having and lacking a title.
 */
package tv.molotov.android.component.mobile.adapter.content

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import tv.molotov.android.layout.button.TileButtonFactory
import tv.molotov.android.utils.ViewUtils
import tv.molotov.app.R
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.business.Tile
import tv.molotov.model.business.getButtons
import tv.molotov.model.business.getSubtitle

class BookmarkGaugeView : ConstraintLayout {

    private lateinit var root: ConstraintLayout

    private lateinit var tvGauge: TextView
    private lateinit var tvTitle: TextView
    private lateinit var pbGauge: ProgressBar
    private lateinit var vgButtons: ViewGroup

    /**
     * These four fields hold the gauge label's end constraint and margins as inflated. bindTile
     * writes them back whenever a title is shown.
     */
    private var gaugeEndToStart = ConstraintLayout.LayoutParams.UNSET
    private var gaugeEndToEnd = ConstraintLayout.LayoutParams.UNSET
    private var gaugeEndMargin = 0
    private var gaugeGoneEndMargin = ConstraintLayout.LayoutParams.UNSET

    /**
     * Chosen on each access from HardwareUtils.isTv, so TV devices inflate a separate layout that
     * must contain the same view ids.
     */
    private val layoutRes: Int
        get() = if (HardwareUtils.isTv(context)) R.layout.tv_item_bookmark_gauge else R.layout.item_bookmark_gauge

    /**
     * Every constructor calls initViews, so the lateinit views and saved constraints are ready
     * before bindTile can be called.
     */
    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    /**
     * Inflates the layout into this view and looks up the children by id. A layout without one of
     * these ids makes findViewById return null, which fails the non-null assignment.
     */
    fun initViews(context: Context) {
        View.inflate(context, layoutRes, this)

        root = findViewById(R.id.root)

        tvGauge = findViewById(R.id.tv_label_right)
        tvTitle = findViewById(R.id.tv_label_left)
        pbGauge = findViewById(R.id.pb_gauge)
        vgButtons = findViewById(R.id.vg_buttons)

        (tvGauge.layoutParams as ConstraintLayout.LayoutParams).let {
            gaugeEndToStart = it.endToStart
            gaugeEndToEnd = it.endToEnd
            gaugeEndMargin = it.marginEnd
            gaugeGoneEndMargin = it.goneEndMargin
        }
    }

    fun bindTile(tile: Tile) {

        // Set title
        ViewUtils.setTextOrHide(tvTitle, tile.title)

        // Remove end constraint of gauge label if no title.
        if (tvTitle.visibility != View.VISIBLE) {
            // A ConstraintSet is cloned from root, the gauge label's END connection is removed,
            // and the set is applied back, which changes root's constraints.
            val constraints = ConstraintSet()
            constraints.clone(root)
            constraints.clear(tvGauge.id, ConstraintSet.END)
            constraints.applyTo(root)
        } else {
            // Restores the end constraint and margins saved in initViews, undoing any clear left
            // over from an earlier bind that had no title.
            val params = tvGauge.layoutParams as ConstraintLayout.LayoutParams
            params.endToStart = gaugeEndToStart
            params.endToEnd = gaugeEndToEnd
            params.marginEnd = gaugeEndMargin
            params.goneEndMargin = gaugeGoneEndMargin
            tvGauge.layoutParams = params
        }
        // Set gauge subtitle
        tvGauge.text = tile.getSubtitle()

        // Update gauge fill
        val progress: Float? = tile.progress

        // The progress fraction is scaled to a whole percentage, so 0.42 becomes 42. When progress
        // is null, the bar keeps whatever value it had before.
        if (progress != null) {
            pbGauge.progress = (progress * 100).toInt()
        }

        // Setup buttons
        vgButtons.removeAllViews()

        // Buttons are rebuilt on every bind after the old ones are removed. Each click listener
        // gets the button tile, this view and the parent tile.
        for (buttonTile in tile.getButtons()) {
            val button = TileButtonFactory.createButton(ViewUtils.getActivity(this), buttonTile)
            button.setOnClickListener(TileButtonClickListener(buttonTile, this, tile))
            vgButtons.addView(button)
        }
        // The view makes itself visible at the end of every bind.
        visibility = View.VISIBLE
    }
}
