/*
 * Binds the top row of the vendor list. It shows the title from the model and a description that
 * is hidden when blank. The user-info button forwards taps to the adapter listener.
 */
package io.didomi.sdk.vendors.mobile.adapter

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import io.didomi.sdk.R
import unnamed.VendorsModel
import unnamed.VendorsViewHolder

internal class VendorsHeaderViewHolder(
    itemView: View,
    model: VendorsModel,
    listener: VendorsAdapter.Listener
) : VendorsViewHolder(itemView, model, listener) {

    private val vendorsTitleView: TextView by lazy {
        itemView.findViewById(R.id.text_vendors_title)
    }
    private val vendorsTextView: TextView by lazy {
        itemView.findViewById(R.id.text_vendors_description)
    }
    private val userInfoButton: ImageButton by lazy {
        itemView.findViewById(R.id.button_user_info)
    }

    fun bind() {
        vendorsTitleView.text = model.getVendorsTitle()
        vendorsTextView.apply {
            text = model.getVendorsDescription()
            // GONE rather than INVISIBLE, so a null, empty or whitespace-only description takes no
            // space in the header.
            visibility = if (!model.getVendorsDescription().isNullOrBlank()) View.VISIBLE else View.GONE
        }
        userInfoButton.setOnClickListener { onUserInfoButtonClick(it) }
    }

    /**
     * Taps are only forwarded to onUserInfoClick; the clicked view is not used.
     */
    private fun onUserInfoButtonClick(view: View) {
        listener.onUserInfoClick()
    }
}
