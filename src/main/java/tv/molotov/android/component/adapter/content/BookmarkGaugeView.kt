/*
 * Compound view that shows a tile's title, a progress gauge with the tile's subtitle, and a row of
 * action buttons. Each constructor inflates the layout and takes a snapshot of its starting
 * constraints. bind restores that snapshot before adjusting anything, so a reused view does not
 * keep layout changes from a previous tile. Buttons are rebuilt on every bind through
 * ActionButtonFactory, and each is wired to a ButtonClickListener that carries the tile and tag.
 */
package tv.molotov.android.component.adapter.content

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import tv.molotov.android.layout.button.ActionButtonFactory
import tv.molotov.android.utils.ViewUtils
import tv.molotov.model.business.Tile
import tv.molotov.model.business.getButtonTextColor
import unnamed.R

class BookmarkGaugeView : ConstraintLayout {

    private lateinit var root: ConstraintLayout
    private lateinit var tvGauge: TextView
    private lateinit var tvTitle: TextView
    private lateinit var pbGauge: ProgressBar
    private lateinit var vgButtons: ViewGroup
    /**
     * Constraints as inflated; bind reapplies them so every bind starts from the same layout.
     */
    private lateinit var initialConstraints: ConstraintSet

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    fun initViews(context: Context) {
        View.inflate(context, R.layout.item_bookmark_gauge, this)
        root = findViewById(R.id.root)
        tvGauge = findViewById(R.id.tv_gauge)
        tvTitle = findViewById(R.id.tv_label)
        pbGauge = findViewById(R.id.pb_gauge)
        vgButtons = findViewById<ViewGroup>(R.id.vg_buttons)
        // Cloning has to happen after inflation so the set holds the layout's own constraints.
        initialConstraints = ConstraintSet().apply { clone(root) }
    }

    fun bind(tile: Tile, tag: String) {
        // Resets first because an earlier bind may have cleared the gauge's END constraint.
        initialConstraints.applyTo(root)
        ViewUtils.setText(tvTitle, tile.title)
        // When the title is not visible after setText, a fresh copy of the current constraints is
        // taken and only the gauge's END constraint is cleared.
        if (tvTitle.visibility != VISIBLE) {
            val set = ConstraintSet().apply {
                clone(root)
                clear(tvGauge.id, ConstraintSet.END)
            }
            set.applyTo(root)
        }
        tvGauge.text = tile.subtitle
        // The fraction is scaled and truncated: for example, 0.42 becomes 42 and 0.999 becomes 99.
        pbGauge.progress = (tile.progress * 100).toInt()

        // Clearing first stops buttons from piling up when the view is bound again.
        vgButtons.removeAllViews()
        // No buttons are added when the interaction or its button list is null.
        tile.interaction?.buttons?.forEach { button ->
            val activity = ViewUtils.getActivity(this)
            val actionButton = ActionButtonFactory.create(activity, button)
            actionButton.setTitle(button.title)
            actionButton.setTextColor(button.getButtonTextColor())
            actionButton.setOnClickListener(ButtonClickListener(button, activity, this, tile, tag))
            vgButtons.addView(actionButton as View)
        }

        visibility = VISIBLE
    }
}
