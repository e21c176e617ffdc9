/*
 * Wraps a data binding as a RecyclerView holder; bind sets the uim variable and applies it now,
 * not on the next frame.
 */
package unnamed

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder<T : Any>(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(uim: T?){
        binding.setVariable(BR.uim, uim)
        binding.executePendingBindings()
    }
}
