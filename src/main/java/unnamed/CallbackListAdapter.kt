/*
 * Shows TradeMarketingUiModel items with the item_trade_marketing layout, diffing them by picture
 * URL and by equality, and calls each item's display-tracking callback every time the item is
 * bound.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class CallbackListAdapter : DataBindingListAdapter<TradeMarketingUiModel>(
    R.layout.item_trade_marketing,
    ItemIdentityCallback
) {
    override fun onBindViewHolder(holder: BindingViewHolder<TradeMarketingUiModel>, position: Int) {
        super.onBindViewHolder(holder, position)
        // Runs on every bind, including rebinds after scrolling back, so the callback can fire
        // more than once for one item; a null callback is skipped.
        getItem(position).onTrackTradeMarketingDisplayed?.invoke()
    }

    companion object {
        object ItemIdentityCallback : DiffUtil.ItemCallback<TradeMarketingUiModel>() {
            override fun areItemsTheSame(
                oldItem: TradeMarketingUiModel,
                newItem: TradeMarketingUiModel
            ) = oldItem.pictureUrl == newItem.pictureUrl

            override fun areContentsTheSame(
                oldItem: TradeMarketingUiModel,
                newItem: TradeMarketingUiModel
            ) = oldItem == newItem
        }
    }
}
