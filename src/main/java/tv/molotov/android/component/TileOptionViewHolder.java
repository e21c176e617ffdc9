/*
 * Caches a tile option row's views, looking each one up once by id for reuse across recycled rows.
 * A field is null when the inflated layout lacks that id; the adapter touches subtitle, detail and
 * icon only in plain rows, and the check box only in checkable rows.
 */
package tv.molotov.android.component;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.ResourceIds;

class TileOptionViewHolder extends RecyclerView.ViewHolder {
    final ImageView iconView;
    final TextView titleView;
    final TextView subtitleView;
    final TextView detailView;
    final CheckBox checkBox;

    TileOptionViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(ResourceIds.ICON);
        titleView = itemView.findViewById(ResourceIds.TITLE);
        subtitleView = itemView.findViewById(ResourceIds.SUBTITLE);
        detailView = itemView.findViewById(ResourceIds.DETAIL);
        checkBox = itemView.findViewById(ResourceIds.CHECK_BOX);
    }
}
