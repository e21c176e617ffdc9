/*
 * View holder that inflates the placeholder layout into the given parent.
 */
package unnamed

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class PlaceholderViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(parent.inflate(LayoutIds.placeholder))
