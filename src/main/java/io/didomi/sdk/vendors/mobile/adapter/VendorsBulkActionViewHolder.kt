/*
 * Binds the bulk-action row. It sets the title from the model and binds the tri-state switch
 * through the parent class. A tap anywhere on the row toggles that switch.
 */
package io.didomi.sdk.vendors.mobile.adapter

import android.view.View
import android.widget.TextView
import io.didomi.sdk.R
import io.didomi.sdk.switchlibrary.RMTristateSwitch
import unnamed.VendorsModel

internal class VendorsBulkActionViewHolder(
    itemView: View,
    model: VendorsModel,
    listener: VendorsAdapter.Listener
) : VendorsSwitchableViewHolder(itemView, model, listener) {

    private val titleView: TextView by lazy {
        itemView.findViewById(R.id.text_bulk_action_title)
    }
    private val switchView: RMTristateSwitch by lazy {
        itemView.findViewById(R.id.switch_bulk_action)
    }

    fun bind() {
        titleView.text = model.getBulkActionTitle()
        itemView.setOnClickListener { onRowClick(it) }
        bindSwitch(switchView, null)
        applyEnabledState()
    }

    /**
     * Lets a tap on the whole row behave like a tap on the switch.
     */
    private fun onRowClick(view: View) {
        toggleSwitch()
    }

    /**
     * Both the switch and the row are always enabled here, whatever the model state.
     */
    override fun applyEnabledState() {
        switchView.isEnabled = true
        itemView.isEnabled = true
    }
}
