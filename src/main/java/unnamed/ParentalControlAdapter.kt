/*
 * Shows a mixed list of Label items in a RecyclerView, giving each ToggleOptions a row with a
 * switch and each LabeledAction a tappable title row. getItemViewType maps an item's class to a
 * type code, onCreateViewHolder builds the matching holder for that code, and onBindViewHolder
 * casts holder and item back by the same code, so these three must stay in step. Toggle rows write
 * the switch state back into the objects held in items, which getToggleOptions later reads. Both
 * holders share TV focusability and listener wiring through BaseViewHolder.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.android.feature.parentalcontrol.contract.ParentalControlContract
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.business.build
import tv.molotov.model.handle
import tv.molotov.model.response.Label
import tv.molotov.model.response.LabeledAction
import tv.molotov.model.response.ToggleOptions

class ParentalControlAdapter(
    var items: ArrayList<Label> = arrayListOf(),
    private val actionListener: ParentalControlContract.ComponentView.ActionListener? = null
) : RecyclerView.Adapter<ParentalControlAdapter.BaseViewHolder>() {

    companion object {
        private const val TYPE_LABELED_ACTION = 0
        private const val TYPE_TOGGLE = 1
    }

    /**
     * Keeps only ToggleOptions entries, in list order; since toggle rows set isEnabled on these
     * same objects, the result carries the switches' current states.
     */
    fun getToggleOptions(): List<ToggleOptions> {
        val toggleOptions = mutableListOf<ToggleOptions>()
        items.forEach {
            if (it is ToggleOptions) toggleOptions.add(it)
        }
        return toggleOptions
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when(viewType) {
            TYPE_LABELED_ACTION -> {
                LabeledActionViewHolder(parent, actionListener)
            }
            TYPE_TOGGLE -> {
                ToggleViewHolder(parent, actionListener)
            }
            else -> {
                LabeledActionViewHolder(parent, actionListener)
            }
        }
    }

    /**
     * The casts depend on getItemViewType giving the same code that picked the holder class in
     * onCreateViewHolder; an item and holder of different classes would throw ClassCastException.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_LABELED_ACTION -> {
                (holder as LabeledActionViewHolder).bind(items[position] as LabeledAction)
            }
            TYPE_TOGGLE -> {
                (holder as ToggleViewHolder).bind(items[position] as ToggleOptions)
            }
            else -> {
                (holder as LabeledActionViewHolder).bind(items[position] as LabeledAction)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when(items[position]) {
            is LabeledAction -> {
                TYPE_LABELED_ACTION
            }
            is ToggleOptions -> {
                TYPE_TOGGLE
            }
            else -> {
                TYPE_LABELED_ACTION
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    open class BaseViewHolder(
        view: View,
        val actionListener: ParentalControlContract.ComponentView.ActionListener?
    ) : RecyclerView.ViewHolder(view) {
        /**
         * Both row layouts must contain R.id.container, otherwise the !! fails while the holder is
         * being built.
         */
        protected val container = itemView.findViewById<ViewGroup>(R.id.container)!!

        /**
         * Each bind calls this first and then sets its own click listener, which replaces the one
         * set here, so what lasts is the TV focusability that lets remote navigation reach the
         * row.
         */
        fun setupClickListener() {
            itemView.setOnClickListener {
                actionListener?.sendAction()
            }
            val context = itemView.context
            if (HardwareUtils.isTv(context)) {
                itemView.isFocusable = true
            }
        }
    }

    class LabeledActionViewHolder(
        parent: ViewGroup,
        actionListener: ParentalControlContract.ComponentView.ActionListener?
    ) : BaseViewHolder(parent.inflateItem(R.layout.item_labeled_action), actionListener) {

        private val titleView = itemView.findViewById<TextView>(R.id.title)!!

        fun bind(labeledAction: LabeledAction) {
            setupClickListener()

            // A null label leaves the title with no text.
            titleView.text = labeledAction.label?.build()

            itemView.setOnClickListener {
                labeledAction.action?.handle()
            }

            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    titleView.setTextColor(itemView.resources.getColor(R.color.focused_text))
                } else {
                    titleView.setTextColor(itemView.resources.getColor(R.color.unfocused_text))
                }
            }
        }
    }

    class ToggleViewHolder(
        parent: ViewGroup,
        actionListener: ParentalControlContract.ComponentView.ActionListener?
    ) : BaseViewHolder(parent.inflateItem(R.layout.item_toggle_option), actionListener) {

        private val titleView = itemView.findViewById<TextView>(R.id.title)!!
        private val toggleSwitch = itemView.findViewById<SwitchCompat>(R.id.toggle_switch)!!

        fun bind(toggleOption: ToggleOptions) {
            setupClickListener()

            titleView.text = toggleOption.label?.build()
            // Clearing the listener first stops a recycled holder's old listener from firing on
            // the next line, which would write this item's state into the previously bound item
            // and send an extra action.
            toggleSwitch.setOnCheckedChangeListener(null)
            toggleSwitch.isChecked = toggleOption.isEnabled

            itemView.setOnClickListener {
                // Flipping the switch fires the checked-change listener below, so a row tap and a
                // switch tap take the same path.
                toggleSwitch.isChecked = !toggleSwitch.isChecked
            }

            // Example: isEnabled is false and the user taps, so isChecked becomes true, the item's
            // isEnabled is set to true, and sendAction tells the listener, which can then read the
            // new state through getToggleOptions.
            toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
                toggleOption.isEnabled = isChecked
                actionListener?.sendAction()
            }

            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Only toggle rows change the container background on focus; labeled-action
                    // rows change the title color alone.
                    container.setBackgroundColor(itemView.resources.getColor(R.color.focused_background))
                    titleView.setTextColor(itemView.resources.getColor(R.color.focused_text))
                } else {
                    container.setBackgroundColor(itemView.resources.getColor(android.R.color.transparent))
                    titleView.setTextColor(itemView.resources.getColor(R.color.unfocused_text))
                }
            }
        }
    }
}

/**
 * attachToRoot is false because RecyclerView attaches rows itself; passing the parent still gives
 * the inflated root its layout params.
 */
private fun ViewGroup.inflateItem(layoutRes: Int): View {
    return LayoutInflater.from(this.context).inflate(layoutRes, this, false)
}
