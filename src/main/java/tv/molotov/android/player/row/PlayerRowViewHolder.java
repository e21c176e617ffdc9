/*
 * Base holder for player rows. Subclasses supply bindRow and unbindRow, which the presenter calls
 * around attaching the holder as the row's listener. Parameter and seek bar updates do nothing
 * unless a subclass overrides them.
 */
package tv.molotov.android.player.row;

import android.view.View;

import androidx.leanback.widget.RowPresenter;

import tv.molotov.android.player.data.PlayerDataRepository;

import unnamed.PlayerConfig;

public abstract class PlayerRowViewHolder<Data extends PlayerRow> extends RowPresenter.ViewHolder implements OnOverlayChangedListener {
    PlayerRowViewHolder(View view) {
        super(view);
    }

    abstract void bindRow(Data row);
    abstract void unbindRow(Data row);

    @Override
    public void onParamChanged(PlayerDataRepository dataRepository) {

    }

    @Override
    public void updateSeekBar(long current, long total, PlayerConfig config) {

    }
}
