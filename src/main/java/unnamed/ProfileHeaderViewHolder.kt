package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The gap between two groups of the settings list (ProfileAdapter's view type 1): nothing to bind. */
class ProfileHeaderViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.item_profile_header))
