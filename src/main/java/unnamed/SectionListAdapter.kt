/*
 * Shows a list of CarouselSection rows in a RecyclerView, picking a data-bound layout for each
 * section subtype and keeping each nested carousel's scroll position across recycling.
 * getItemViewType maps the section subtype to a code, and getLayoutResId turns that code into a
 * layout. onViewRecycled saves the inner layout manager state keyed by position, and
 * onBindViewHolder restores and removes it after binding. SectionDiffCallback lets ListAdapter
 * diff new lists by section id and items.
 */
package unnamed

import android.os.Parcelable
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import tv.molotov.android.libs.design_system.databinding.ItemSectionBinding

/**
 * Adapt the list of sections that are displayed in a list
 **/
class SectionListAdapter
    : ListAdapter<CarouselSection, BindingViewHolder<CarouselSection>>(SectionDiffCallback) {
    /* Saves the state of our Adapters RecyclerView */
    private val savedStates: MutableMap<Int, Parcelable?> = mutableMapOf()

    // These codes must match those returned by getItemViewType, and any other code throws.
    private fun getLayoutResId(viewType: Int): Int {
        return when (viewType) {
            0 -> R.layout.item_section
            1 -> R.layout.item_section_gutter
            2 -> R.layout.item_section_extra
            3 -> R.layout.item_section_single
            4 -> R.layout.item_section_live
            5 -> R.layout.item_section_placeholder
            6 -> R.layout.item_section_empty_view
            else -> throw Exception("Unhandled View type in SectionListAdapter")
        }
    }

    // Only ItemSectionBinding layouts expose a nested recyclerView, so other bindings store null
    // on save and restore nothing.
    private fun getLayoutManager(holder: BindingViewHolder<CarouselSection>) =
        (holder.binding as? ItemSectionBinding)?.recyclerView?.layoutManager

    // Removing the entry makes each saved state usable once, and it runs after bind so the new
    // items are in place before the position is applied.
    private fun restoreScrollState(holder: BindingViewHolder<CarouselSection>) {
        savedStates.remove(holder.adapterPosition)?.let { getLayoutManager(holder)?.onRestoreInstanceState(it) }
    }

    private fun saveScrollState(holder: BindingViewHolder<CarouselSection>) {
        savedStates[holder.bindingAdapterPosition] = getLayoutManager(holder)?.onSaveInstanceState()
    }

    override fun onBindViewHolder(holder: BindingViewHolder<CarouselSection>, position: Int) {
        getItem(position).apply { holder.bind(this) }
        restoreScrollState(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<CarouselSection> {
        val inflater = parent.context.layoutInflater()
        val viewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater, getLayoutResId(viewType), parent, false
        )

        return BindingViewHolder(viewDataBinding!!)
    }

    // Saving on recycle keeps the inner scroll position before the holder is reused for another
    // row.
    override fun onViewRecycled(holder: BindingViewHolder<CarouselSection>) {
        super.onViewRecycled(holder)
        saveScrollState(holder)
    }

    // Subtypes are checked before the generic case. A LiveSection yields 4, which maps to
    // item_section_live. Any other GenericSection throws, and only sections outside GenericSection
    // get the default 0.
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is CarouselSection.GenericSection.GutterItemSection -> 1
            is CarouselSection.GenericSection.ExtraItemSection -> 2
            is CarouselSection.GenericSection.SingleItemSection -> 3
            is CarouselSection.GenericSection.LiveSection -> 4
            is CarouselSection.GenericSection.PlaceholderSection -> 5
            is CarouselSection.GenericSection.EmptyViewSection -> 6
            is CarouselSection.GenericSection<*> ->
                throw Exception("Unhandled type SingleItem in SectionListAdapter")
            else -> 0
        }
    }

    object SectionDiffCallback : DiffUtil.ItemCallback<CarouselSection>() {
        /**
         * With the same id but different items, DiffUtil rebinds the existing row instead of
         * treating it as a new one.
         */
        override fun areContentsTheSame(oldItem: CarouselSection, newItem: CarouselSection): Boolean {
            return oldItem.items == newItem.items
        }

        override fun areItemsTheSame(oldItem: CarouselSection, newItem: CarouselSection): Boolean {
            return oldItem.id == newItem.id
        }
    }

    companion object
}
