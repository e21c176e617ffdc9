/*
 * Lets an adapter obtain a fallback view holder built for a parent view group.
 */
package tv.molotov.android.component.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface AdapterContext<VH extends RecyclerView.ViewHolder> {

    VH createDefaultViewHolder(ViewGroup parent);
}
