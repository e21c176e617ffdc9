package unnamed

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/** A tile grid row that shows its layout and binds nothing. */
open class StaticViewHolder(parent: ViewGroup, @LayoutRes layout: Int) : RecyclerView.ViewHolder(parent.inflate(layout))

/** The loader row (ItemType.LOADER). */
class Type2ViewHolder(parent: ViewGroup) : StaticViewHolder(parent, R.layout.row_loader)

/** The line between two groups of channels (ItemType.CHANNEL_SEPARATOR). */
class Type150ViewHolder(parent: ViewGroup) : StaticViewHolder(parent, R.layout.item_channel_separator)
