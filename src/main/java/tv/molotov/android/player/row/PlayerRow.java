/*
 * A leanback row that keeps the action listener and the latest data repository, and relays each
 * update to the attached listener, dropping it while none is attached. It also acts as
 * ActionBinder's Owner, serving the overlay from the repository.
 */
package tv.molotov.android.player.row;

import androidx.leanback.widget.Row;

import tv.molotov.android.player.data.PlayerDataRepository;
import tv.molotov.model.business.VideoContent;

import unnamed.PlayerConfig;

public class PlayerRow extends Row implements OnOverlayChangedListener, ActionBinder.Owner {
    private final CustomOnActionClickedListener actionListener;
    private OnOverlayChangedListener listener;
    /**
     * Remembered so that a listener attached later can be told seeking is on.
     */
    private Boolean seekEnabled = false;

    PlayerDataRepository dataRepository;

    PlayerRow(CustomOnActionClickedListener actionListener) {
        this.actionListener = actionListener;
    }

    public void onFocusChanged(boolean hasFocus) {

    }

    public void setListener(OnOverlayChangedListener listener) {
        this.listener = listener;
        // Only a true seek state is replayed to a newly attached listener, and the repository and
        // seek bar values are not replayed at all.
        if (listener != null && seekEnabled) {
            listener.enableSeek(true);
        }
    }

    @Override
    public void enableSeek(boolean enabled) {
        seekEnabled = enabled;
        if (listener != null) {
            listener.enableSeek(seekEnabled);
        }
    }

    @Override
    public CustomOnActionClickedListener getActionListener() {
        return actionListener;
    }

    @Override
    public VideoContent getOverlay() {
        // dataRepository is set only by onParamChanged, so calling this earlier throws
        // NullPointerException.
        return dataRepository.getPlayerOverlay();
    }

    @Override
    public void onParamChanged(PlayerDataRepository dataRepository) {
        this.dataRepository = dataRepository;
        if (listener != null) {
            listener.onParamChanged(dataRepository);
        }
    }

    @Override
    public void updateSeekBar(long current, long total, PlayerConfig config) {
        if (listener != null) {
            listener.updateSeekBar(current, total, config);
        }
    }
}
