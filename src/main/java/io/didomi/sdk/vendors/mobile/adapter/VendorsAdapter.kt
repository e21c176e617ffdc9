/*
 * Feeds a RecyclerView with a header row, an optional bulk-action row when the model reports it
 * visible, and then one row per vendor. Positions map to vendor indexes by subtracting
 * headerOffset, and stable ids let the list keep rows matched across updates. The IAB tag layout
 * is drawn once into a bitmap, and that bitmap and a margin bitmap are handed to every vendor row
 * holder. notifyVendorChanged sends the changed Vendor as a payload, so the three-argument bind
 * can update a row in place instead of rebinding it fully.
 */
package io.didomi.sdk.vendors.mobile.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.R
import io.didomi.sdk.Vendor
import unnamed.VendorsModel
import unnamed.VendorsViewHolder

internal class VendorsAdapter(
    context: Context,
    private val model: VendorsModel,
    private val listener: Listener
) : RecyclerView.Adapter<VendorsViewHolder>() {

    /**
     * Inflates the tag layout off screen, measures it, lays it out and draws it into an ARGB
     * bitmap. This happens once, on first access.
     */
    private val layoutBitmap: Bitmap by lazy {
        val frameLayout = FrameLayout(context)
        LayoutInflater.from(context).inflate(R.layout.view_iab_tag, frameLayout, true)
        frameLayout.measure(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        frameLayout.layout(frameLayout.left, frameLayout.top, frameLayout.right, frameLayout.bottom)
        Bitmap.createBitmap(frameLayout.measuredWidth, frameLayout.measuredHeight, Bitmap.Config.ARGB_8888).also {
            val canvas = Canvas(it)
            frameLayout.draw(canvas)
        }
    }

    private val marginBitmap: Bitmap by lazy {
        // A bitmap whose width is the iab_tag_margin dimension in pixels and whose height is 1
        // pixel.
        Bitmap.createBitmap(context.resources.getDimensionPixelOffset(R.dimen.iab_tag_margin), 1, Bitmap.Config.ARGB_8888)
    }

    /**
     * Computed once on first use. Example: with the bulk row visible, the header and bulk row take
     * positions 0 and 1, so the first vendor is at position 2.
     */
    private val headerOffset by lazy {
        if (model.isBulkActionVisible()) 2 else 1
    }

    init {
        setHasStableIds(true)
    }

    /**
     * Example: 5 vendors with the bulk row visible gives 5 + 2 = 7 rows.
     */
    override fun getItemCount(): Int = model.getVendors().size + headerOffset

    /**
     * The header always gets id 1. The bulk row gets the hash code of the vendor list, and each
     * vendor row gets its vendor's hash code. Positions beyond the list get -1.
     */
    override fun getItemId(position: Int) = when {
        position == 0 -> 1L
        position == 1 && model.isBulkActionVisible() -> model.getVendors().hashCode().toLong()
        position - headerOffset < model.getVendors().size -> model.getVendors()[position - headerOffset].hashCode().toLong()
        else -> -1L
    }

    override fun getItemViewType(position: Int) =
        if (position == 0)
            ViewType.HEADER
        else if (position == 1 && model.isBulkActionVisible())
            ViewType.BULK_ACTION
        else
            ViewType.ITEM

    override fun onBindViewHolder(holder: VendorsViewHolder, position: Int) {
        return when (holder) {
            is VendorsHeaderViewHolder -> holder.bind()
            is VendorsBulkActionViewHolder -> holder.bind()
            is VendorsItemViewHolder -> holder.bind(position - headerOffset)
            else -> {}
        }
    }

    /**
     * Only a Vendor payload on a vendor row takes the partial update path. Every other case falls
     * back to a full bind.
     */
    override fun onBindViewHolder(holder: VendorsViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty() && payloads[0] is Vendor && holder is VendorsItemViewHolder) {
            holder.update(payloads[0] as Vendor)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VendorsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ViewType.HEADER -> {
                val view = inflater.inflate(R.layout.holder_vendors_header, parent, false)
                VendorsHeaderViewHolder(view, model, listener)
            }
            ViewType.BULK_ACTION -> {
                val view = inflater.inflate(R.layout.holder_vendors_bulk_action, parent, false)
                VendorsBulkActionViewHolder(view, model, listener)
            }
            ViewType.ITEM -> {
                val view = inflater.inflate(R.layout.holder_vendors_item, parent, false)
                VendorsItemViewHolder(view, model, listener, layoutBitmap, marginBitmap)
            }
            else -> {
                // Any view type other than the three ViewType constants is rejected.
                throw Throwable("viewType '$viewType' is unknown")
            }
        }
    }

    override fun onViewRecycled(holder: VendorsViewHolder) {
        // Only holders that implement Recyclable release resources when scrolled off.
        if (holder is VendorsViewHolder.Recyclable) {
            holder.recycle()
        }
    }

    fun notifyVendorChanged(vendor: Vendor) {
        // The bulk row is also refreshed whenever a single vendor changes, so it rebinds against
        // the current model.
        if (model.isBulkActionVisible()) {
            notifyItemChanged(1)
        }
        // The vendor is passed as the payload, which routes the call to
        // VendorsItemViewHolder.update.
        notifyItemChanged(model.getVendors().indexOf(vendor) + headerOffset, vendor)
    }

    object ViewType {
        const val HEADER = 1
        const val BULK_ACTION = 2
        const val ITEM = 3
    }

    interface Listener {
        fun onEnableAll()
        fun onDisableAll()
        fun onUserInfoClick()
        fun onVendorsClosed()
    }
}
