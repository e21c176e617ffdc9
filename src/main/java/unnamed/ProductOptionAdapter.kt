package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * The design system's list of ProductOptionUiModel items, each bound on R.layout.item_product_option. Items match by logoUrl.
 */
class ProductOptionAdapter : DataBindingListAdapter<ProductOptionUiModel>(R.layout.item_product_option, ItemDiffCallback) {
    object ItemDiffCallback : DiffUtil.ItemCallback<ProductOptionUiModel>() {
        override fun areItemsTheSame(oldItem: ProductOptionUiModel, newItem: ProductOptionUiModel): Boolean =
            oldItem.logoUrl == newItem.logoUrl

        override fun areContentsTheSame(oldItem: ProductOptionUiModel, newItem: ProductOptionUiModel): Boolean =
            oldItem == newItem
    }
}
