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
        // viewType is itself a layout id, so it is inflated directly with no lookup table.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<SectionItem>, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * Each kind maps to its layout id, which doubles as the view type; empty-view headers supply
     * their own layout.
     */
    override fun getItemViewType(position: Int): Int {
        // There is no else branch, so a new SectionItem subclass will not compile until it is
        // mapped here.
        return when (val item = getItem(position)) {
            is SectionItem.SectionPosterCarousel -> IncludeIds.section_poster_carousel
            is SectionItem.SectionPosterGrid -> IncludeIds.section_poster_grid
            is SectionItem.SectionAvatar -> IncludeIds.section_avatar
            is SectionItem.SectionMiniTradeMarketing -> IncludeIds.section_mini_trade_marketing
            is SectionItem.SectionNormalTradeMarketing -> IncludeIds.section_normal_trade_marketing
            is SectionItem.SectionCard -> IncludeIds.section_card
            is SectionItem.SectionCustomizeButton -> IncludeIds.section_customize_button
            is SectionItem.SectionAdvertising -> IncludeIds.section_advertising
            is SectionItem.SectionCategory -> IncludeIds.section_category
            is SectionItem.SectionChannelCarousel -> IncludeIds.section_channel_carousel
            is SectionItem.SectionChannelGrid -> IncludeIds.section_channel_grid
            is SectionItem.SectionProductOption -> IncludeIds.section_product_option
            is SectionItem.SectionResume -> IncludeIds.section_resume
            is SectionItem.SectionLandscape -> IncludeIds.section_landscape
            is SectionItem.SectionTag -> IncludeIds.section_tag
            is SectionItem.SectionLive -> IncludeIds.section_live
            is SectionItem.SectionHeaderAvatar -> IncludeIds.section_header_avatar
            is SectionItem.SectionEmptyViewHeader -> item.layoutId
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Raises the pool for poster carousels from RecyclerView's default of 5 to 10, so more of
        // those holders are reused instead of inflated.
        val numberOfInitialValueRecycledViews = 10
        recyclerView.recycledViewPool.setMaxRecycledViews(
            /* viewType = */ IncludeIds.section_poster_carousel,
            /* max = */ numberOfInitialValueRecycledViews
        )
    }

    companion object

    object ContentItemDiffCallback : DiffUtil.ItemCallback<SectionItem>() {
        /**
         * Items of different kinds are never the same item; isSameItem is only called when the
         * kinds match.
         */
        override fun areItemsTheSame(oldItem: SectionItem, newItem: SectionItem): Boolean =
            if (oldItem.isSameKind(newItem)) oldItem.isSameItem(newItem) else false

        /**
         * Relies on equals, so each SectionItem kind needs value equality for unchanged rows to
         * skip rebinding.
         */
        override fun areContentsTheSame(oldItem: SectionItem, newItem: SectionItem): Boolean =
            oldItem == newItem
    }
}
