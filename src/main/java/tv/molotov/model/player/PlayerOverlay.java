/*
 * Tile subclass that carries player overlay data: tooltips, thumbnails, the available track
 * filters and a flag that hides the player controls. The four getters read named entries from the
 * inherited actionMap.
 */
package tv.molotov.model.player;

import java.util.List;

import tv.molotov.model.action.Action;
import tv.molotov.model.business.Tile;
import tv.molotov.model.container.TooltipNetworkModel;

import com.google.gson.annotations.SerializedName;

public class PlayerOverlay extends Tile {

    private static final String KEY_ACTION_PREVIOUS_PROGRAM = "previous_program";
    private static final String KEY_ACTION_NEXT_PROGRAM = "next_program";
    private static final String KEY_ACTION_REMOTE_PROGRAM = "show_remote";
    private static final String KEY_ACTION_REVERSE_EPG = "show_reverse_epg";

    public List<TooltipNetworkModel> tooltips;
    public Thumbnails thumbnails;

    @SerializedName("track_filters")
    public TrackFilter[] trackFilters;

    @SerializedName("hide_player_controls")
    public boolean hidePlayerControls;

    /**
     * Returns null when the map has no entry under the key; a null actionMap makes this throw
     * NullPointerException.
     */
    public Action getPreviousProgramAction() {
        return actionMap.get(KEY_ACTION_PREVIOUS_PROGRAM);
    }

    public Action getNextProgramAction() {
        return actionMap.get(KEY_ACTION_NEXT_PROGRAM);
    }

    public Action getRemoteProgramAction() {
        return actionMap.get(KEY_ACTION_REMOTE_PROGRAM);
    }

    public Action getReverseEpgAction() {
        return actionMap.get(KEY_ACTION_REVERSE_EPG);
    }
}
