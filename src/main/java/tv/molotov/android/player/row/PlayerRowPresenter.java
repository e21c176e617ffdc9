/*
 * Base presenter for player rows, with no header and no selection effect. Binding lets the holder
 * fill itself from its row and then attaches the holder as the row's listener. Unbinding detaches
 * it before the superclass cleanup, so row updates stop reaching a holder that is no longer shown.
 */
package tv.molotov.android.player.row;

import androidx.leanback.widget.RowPresenter;

public abstract class PlayerRowPresenter<Data extends PlayerRow, VH extends PlayerRowViewHolder<Data>> extends RowPresenter {
    @Override
    protected void onBindRowViewHolder(ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        VH vh = (VH) holder;
        Data row = (Data) vh.getRow();
        vh.bindRow(row);
        row.setListener(vh);
    }

    @Override
    protected void onUnbindRowViewHolder(ViewHolder holder) {
        VH vh = (VH) holder;
        Data row = (Data) vh.getRow();
        vh.unbindRow(row);
        row.setListener(null);
        super.onUnbindRowViewHolder(holder);
    }

    PlayerRowPresenter() {
        setHeaderPresenter(null);
        setSelectEffectEnabled(false);
    }
}
