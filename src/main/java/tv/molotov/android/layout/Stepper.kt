/*
 * Draws one step of a parental-control level picker for one ParentalControlLevelOption, laid out
 * for either a vertical or a horizontal row of steps. The constructor inflates the matching layout
 * and picks the vertical or horizontal progress bar. It hides the trailing background on the last
 * step and sends clicks to activeCallback with this step's index. updateLevel shows whether the
 * option is selected. animateProgress plays a bar animation whose start is delayed by the step's
 * distance from the touched position, and its end listener updates the check mark only on the
 * touched step. Focus changes recolour the label.
 */
package tv.molotov.android.layout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import tv.molotov.app.R
import tv.molotov.model.business.build
import tv.molotov.model.response.ParentalControlLevelOption

/**
 * index is this step's position and maxItem is the index of the last step, as the index == maxItem
 * check shows. parentOrientation picks both the layout and the progress axis.
 */
class Stepper(context: Context,
              val parentOrientation: Int,
              val index: Int,
              val activeCallback: ActiveCallback,
              val maxItem: Int,
              val parentalControlLevelOption: ParentalControlLevelOption,
              attrs: AttributeSet? = null,
              defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    var root: LinearLayout
    var tvLabel: TextView
    var vgProgress: LinearLayout
    var verticalPoll: FrameLayout
    var horizontalPoll: FrameLayout
    var progress: View
    var progressBackground: View
    var ivCheck: ImageView
    var checkLayout: FrameLayout

    init {
        LayoutInflater.from(context).inflate(if (parentOrientation == LinearLayout.VERTICAL) R.layout.stepper_vertical else R.layout.stepper,
                                             this, true)
        root = findViewById(R.id.root)!!
        tvLabel = findViewById(R.id.tv_label)!!
        vgProgress = findViewById(R.id.vg_progress)!!
        verticalPoll = findViewById(R.id.vertical_poll)!!
        horizontalPoll = findViewById(R.id.horizontal_poll)!!
        vgProgress.orientation = parentOrientation
        tvLabel.text = parentalControlLevelOption.label?.build()

        // Only HORIZONTAL takes the horizontal views; any other value, VERTICAL included, uses the
        // vertical bar and lays the root out horizontally.
        when (parentOrientation) {
            LinearLayout.HORIZONTAL -> {
                progress = findViewById(R.id.horizontal_progress)!!
                progressBackground = findViewById(R.id.horizontal_progress_background)!!
                verticalPoll.visibility = View.GONE
                horizontalPoll.visibility = View.VISIBLE
                root.orientation = LinearLayout.VERTICAL

            }
            else -> {
                progress = findViewById(R.id.vertical_progress)!!
                progressBackground = findViewById(R.id.vertical_progress_background)!!
                verticalPoll.visibility = View.VISIBLE
                horizontalPoll.visibility = View.GONE
                root.orientation = LinearLayout.HORIZONTAL
            }
        }

        ivCheck = findViewById(R.id.iv_check)!!
        checkLayout = findViewById(R.id.check_layout)!!

        // The last step has no following segment, so its background bar is hidden.
        if (index == maxItem) {
            progressBackground.visibility = View.GONE
        }
        setOnClickListener(StepperClickListener(this))
        // The root is vertical only for a horizontal parent. post delays the shift until after
        // layout, when tvLabel.width has been measured; a label 80px wide is moved 40px right.
        if (root.orientation == LinearLayout.VERTICAL) {
            post(object : Runnable {
                override fun run() {
                    tvLabel.translationX = tvLabel.width / 2f
                }
            })
        } else {
            tvLabel.translationX = 0f
        }
    }

    /** Shows whether this step is the selected level: the step is marked selected and checked. */
    fun updateLevel() {
        val selected = parentalControlLevelOption.isSelected
        isSelected = selected
        ivCheck.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        // INVISIBLE rather than GONE keeps the check's space, so the step's layout does not shift
        // when the selection changes.
        checkLayout.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }

    fun animateProgress(isSelected: Boolean, isFirst: Boolean, isLast: Boolean, step: Int, position: Int) {
        // This is the absolute distance: index 2 and position 5 give 3.
        val distance = if ((index - position) > 0) (index - position) else (position - index)
        // This uses this view's own orientation, not parentOrientation. When it is VERTICAL, the
        // delay counts back from maxItem: maxItem 4 and distance 1 give 3, so the start delay is
        // 450ms. Otherwise distance 3 also gives 450ms.
        val finalDistance = if (orientation == LinearLayout.VERTICAL) maxItem - distance else distance
        // steps further away from the touched one start later
        val animation = progress.animate()
                .setDuration(150)
                .setStartDelay(finalDistance * 150L)

        // The bar becomes visible and grows to full length only when isFirst and isLast are both
        // true. In every other case it shrinks to zero along the parent's axis.
        if (isFirst && isLast) {
            progress.visibility = View.VISIBLE
            if (parentOrientation == LinearLayout.VERTICAL) {
                animation.scaleY(1f)
            } else {
                animation.scaleX(1f)
            }
        } else {
            if (parentOrientation == LinearLayout.VERTICAL) {
                animation.scaleY(0f)
            } else {
                animation.scaleX(0f)
            }
        }
        animation.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Only the touched step changes its check when its animation ends. A real step
                // (not -1) below this index shows the check and background; for example, step 1
                // with index 3 shows them. Any other step hides the check, the background and the
                // progress bar.
                if (position == index) {
                    if (step < index && step != -1) {
                        ivCheck.visibility = View.VISIBLE
                        checkLayout.visibility = View.VISIBLE
                        progressBackground.visibility = View.VISIBLE
                    } else {
                        ivCheck.visibility = View.INVISIBLE
                        checkLayout.visibility = View.INVISIBLE
                        progressBackground.visibility = View.INVISIBLE
                        progress.visibility = View.INVISIBLE
                    }
                }
            }
        })
        animation.start()
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // A focused step's label uses the accent colour, and an unfocused one goes back to medium
        // grey.
        if (gainFocus) {
            tvLabel.setTextColor(resources.getColor(R.color.accent))
        } else {
            tvLabel.setTextColor(resources.getColor(R.color.medium_grey))
        }
    }

    private open class StepperClickListener(val stepper: Stepper) : View.OnClickListener {
        override fun onClick(view: View) {
            // The callback receives only this step's index; handling the change is left to the
            // owner.
            stepper.activeCallback.updateActiveItem(stepper.index)
        }
    }

    interface ActiveCallback {
        fun updateActiveItem(position: Int)
    }

    companion object

}
