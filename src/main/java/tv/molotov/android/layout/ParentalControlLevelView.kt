package tv.molotov.android.layout

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.LinearLayout
import tv.molotov.android.feature.parentalcontrol.contract.ParentalControlContract
import tv.molotov.model.business.build
import tv.molotov.model.response.ParentalControlLevelOption

/**
 * View bound to parental control level selection.
 */
class ParentalControlLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    // Available steppers to represents parental control level options.
    val steppers = arrayListOf<Stepper>()

    // An active stepper callback used to update the currently active 'level' item of this view.
    val activeCallback: Stepper.ActiveCallback = object : Stepper.ActiveCallback {
        // Sets the new index before refreshing, so every stepper sees the current selection.
        override fun updateActiveItem(position: Int) {
            selectedIndex = position

            // update the message on the panel for new parental control level selected.
            actionListener?.updateMessage(steppers[position].parentalControlLevelOption.header.build())

            // notify ui for already initialized stepper items.
            for (i in steppers.indices) {
                // Marks only the stepper at position as selected and clears all others.
                val stepper = steppers!![i] ?: break
                stepper.parentalControlLevelOption!!.isSelected = i == position
                steppers!![i].updateLevel()
            }
        }
    }

    // Actual size of the steppers selection list.
    var size: Int = 0

    // Selected index of the stepper.
    var selectedIndex: Int = 0

    // Provider action listener for receiving updates.
    var actionListener: ParentalControlContract.ComponentView.ActionListener? = null

    // Currently selected level option.
    val level: Int
        get() = steppers[selectedIndex].parentalControlLevelOption.level

    /**
     * A setOrientation call later drops all steppers, so setOptions must run again afterwards.
     */
    init {
        resetForOrientation(orientation)

        clipChildren = false
        clipToPadding = false
    }

    /**
     * Focus passes straight to the selected stepper, so the container never holds focus itself.
     */
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        if (gainFocus)
            steppers[selectedIndex].requestFocus()
    }

    /**
     * Used to reset UI when view orientation changes.
     *
     * @param orientation - the new orientation for this view.
     */
    fun resetForOrientation(orientation: Int) {
        removeAllViews()
        steppers?.clear()
    }

    /**
     * Used to configure this view with parental control level options.
     *
     * @param options - provided parental control level option list.
     */
    fun setOptions(options: ArrayList<ParentalControlLevelOption>?, actionListener: ParentalControlContract.ComponentView.ActionListener) {
        // Reset view for having a fresh new set up.
        removeAllViews()
        steppers.clear()

        // In case of vertical orientation only, reverse the corresponding parental control levels.
        if (orientation == LinearLayout.VERTICAL && options != null)
            // Reverses the caller's list in place.
            options.reverse()

        // Add available levels, default selected level is always the head value (0th component index).
        var index = 0
        size = options?.size ?: 0
        // size is decremented before the range is built, so it ends as the last index. With 3
        // options the loop runs 0..2 and size holds 2, and each Stepper gets 2.
        for (i in 0..--size) {
            // Protect UI from any potential null issue.
            val level = options?.get(i) ?: continue

            // Initialize already loaded stepper and provide neighbours reference.
            val stepper = Stepper(context,  orientation,i, activeCallback, size, level)
            steppers!!.add(stepper)

            // Add item to UI.
            this.addView(stepper)

            // Select current item.
            if (level.isSelected) index = i
        }

        // Nothing to show or select without any stepper.
        if (steppers.isEmpty()) return

        // In case of horizontal orientation, post a focus request for the last item.
        if (orientation == LinearLayout.HORIZONTAL) {
            val stepper = steppers.last()
            // Posted so the focus request runs after the new children are attached and laid out.
            stepper.post(Runnable { stepper.requestFocus() })
        }

        // Activate the selected level.
        activeCallback.updateActiveItem(index)

        // Assign action listener.
        this.actionListener = actionListener

        // Notify message update to provider.
        actionListener.updateMessage(steppers[selectedIndex].parentalControlLevelOption.header.build())
    }

    override fun setOrientation(orientation: Int) {
        super.setOrientation(orientation)
        resetForOrientation(orientation)
    }
}
