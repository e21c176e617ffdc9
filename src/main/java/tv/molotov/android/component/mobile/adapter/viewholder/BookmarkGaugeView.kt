/*
 * A progress gauge for a bookmark tile, with a title, a subtitle shown as gauge text, a progress
 * bar and a row of action buttons. The constraints captured after inflation serve as a baseline.
 * Each bind restores that baseline before it changes anything, so layout edits from an earlier
 * tile do not carry over. The buttons are rebuilt on each bind, and a click is tracked only when
 * the button's actions report they were handled.
 */
package tv.molotov.android.component.mobile.adapter.viewholder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.business.Tile
import tv.molotov.model.handle
import tv.molotov.model.business.getOnClickActions
import unnamed.CustomButtons
import unnamed.AnalyticsTracker
import unnamed.R
import unnamed.setTextOrGone
import unnamed.getActivity

class BookmarkGaugeView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private lateinit var tvTitle: TextView
    private lateinit var tvGauge: TextView
    private lateinit var pbGauge: ProgressBar
    private lateinit var vgButtons: ViewGroup
    private lateinit var root: ConstraintLayout
    private lateinit var initialConstraints: ConstraintSet

    /**
     * The init block calls layoutRes, which works even though it is declared below, because it is
     * a getter with no backing field.
     */
    init {
        initViews(context)
    }

    private val layoutRes: Int
        get() = if (HardwareUtils.isTv(context)) {
            R.layout.bookmark_gauge_view_tv
        } else {
            R.layout.bookmark_gauge_view_mobile
        }

    private fun onButtonClick(tile: Tile, button: Tile, view: View) {
        val action = button.getOnClickActions()
        // Runs the button's click actions. The button's metadata is used
        // only for tracking, and only when the actions report they were handled.
        if (action.handle(tile)) {
            AnalyticsTracker.trackBookmarkGaugeButtonClicked(button.metadata)
        }
    }

    fun bind(tile: Tile) {
        // This restores the constraints saved in initViews and undoes any END constraint cleared
        // for a previous tile without a title.
        initialConstraints.applyTo(root)
        tvTitle.setTextOrGone(tile.title)
        if (tvTitle.visibility != View.VISIBLE) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(root)
            // Without a visible title, the gauge text loses its END constraint, so it is no longer
            // tied to the title's position.
            constraintSet.clear(tvGauge.id, ConstraintSet.END)
            constraintSet.applyTo(root)
        }
        tvGauge.text = tile.subtitle

        // The progress is treated as a fraction and converted to a percentage, for example 0.42
        // becomes 42 after the result is truncated. When progress is null, the bar keeps the value
        // from the last bind.
        tile.progress?.let { progress ->
            pbGauge.progress = (progress * 100L).toInt()
        }

        // The old buttons are removed first, so rebinding does not stack a previous tile's
        // buttons.
        vgButtons.removeAllViews()
        val buttons = tile.buttons.orEmpty()
        for (button in buttons) {
            val customButton = CustomButtons.createForTile(getActivity(), button)
            customButton.setOnClickListener { view -> onButtonClick(tile, button, view) }
            vgButtons.addView(customButton)
        }
        visibility = View.VISIBLE
    }

    fun initViews(context: Context) {
        View.inflate(context, layoutRes, this)

        root = findViewById(R.id.root)!!
        tvGauge = findViewById(R.id.tvGauge)!!
        tvTitle = findViewById(R.id.tvTitle)!!
        pbGauge = findViewById(R.id.pbGauge)!!
        vgButtons = findViewById(R.id.buttons)!!
        // This snapshot is taken right after inflation and is the baseline that bind restores.
        initialConstraints = ConstraintSet().apply { clone(root) }
    }
}
