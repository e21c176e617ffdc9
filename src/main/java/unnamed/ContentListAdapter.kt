/*
 * Renders SectionItem values in a RecyclerView through data binding. Each item's view type is a
 * layout resource id, so onCreateViewHolder can inflate viewType directly without a second lookup.
 * ListAdapter diffs each submitted list with ContentItemDiffCallback. When the adapter is
 * attached, the view pool for poster carousels is enlarged.
 */
package unnamed

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class ContentListAdapter: ListAdapter<SectionItem, BindingViewHolder<SectionItem>>(
    ContentItemDiffCallback
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<SectionItem> {
        val inflater = parent.context.layoutInflater()
        // viewType is a layout id produced by getItemViewType. attachToParent is false because
        // RecyclerView adds the view to the parent itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<SectionItem>, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun getItemViewType(position: Int): Int {
        // Because this when has no else branch, it must cover every SectionItem subtype, so adding
        // a subtype requires a branch here. SectionEmptyViewHeader supplies its own layout id,
        // which lets different instances inflate different layouts.
        return when (val item = getItem(position)) {
            is SectionItem.SectionPosterCarousel -> R.layout.item_universal_section_poster_carousel
            is SectionItem.SectionPosterGrid -> R.layout.item_universal_section_poster_grid
            is SectionItem.SectionAvatar -> R.layout.item_universal_section_avatar
            is SectionItem.SectionMiniTradeMarketing -> R.layout.item_universal_section_mini_trade_marketing
            is SectionItem.SectionNormalTradeMarketing -> R.layout.item_universal_section_normal_trade_marketing
            is SectionItem.SectionCard -> R.layout.item_universal_section_card
            is SectionItem.SectionCustomizeButton -> R.layout.item_universal_section_customize_button
            is SectionItem.SectionAdvertising -> R.layout.item_universal_section_advertising
            is SectionItem.SectionCategory -> R.layout.item_universal_section_category
            is SectionItem.SectionChannelCarousel -> R.layout.item_universal_section_channel_carousel
            is SectionItem.SectionChannelGrid -> R.layout.item_universal_section_channel_grid
            is SectionItem.SectionProductOption -> R.layout.item_universal_section_production_option
            is SectionItem.SectionResume -> R.layout.item_universal_section_resume
            is SectionItem.SectionLandscape -> R.layout.item_universal_section_landscape
            is SectionItem.SectionTag -> R.layout.item_universal_section_tag
            is SectionItem.SectionLive -> R.layout.item_universal_section_live
            is SectionItem.SectionHeaderAvatar -> R.layout.section_header_avatar
            is SectionItem.SectionEmptyViewHeader -> item.layoutId
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Raises the recycled-view limit for poster carousels from RecyclerView's default of five
        // to ten. Every other view type keeps the default.
        val numberOfInitialValueRecycledViews = 10
        recyclerView.recycledViewPool.setMaxRecycledViews(
            /* viewType = */ R.layout.item_universal_section_poster_carousel,
            /* max = */ numberOfInitialValueRecycledViews
        )
    }

    companion object

    object ContentItemDiffCallback : DiffUtil.ItemCallback<SectionItem>() {
        /**
         * Items of different kinds are never treated as the same item. isSameItem is only
         * consulted when both items are of the same kind, so it can assume matching types.
         */
        override fun areItemsTheSame(oldItem: SectionItem, newItem: SectionItem): Boolean =
            if (oldItem.isSameKind(newItem)) oldItem.isSameItem(newItem) else false

        /**
         * Relies on SectionItem's equals. A false result here makes the row rebind even though it
         * keeps its position.
         */
        override fun areContentsTheSame(oldItem: SectionItem, newItem: SectionItem): Boolean =
            oldItem == newItem
    }
}
