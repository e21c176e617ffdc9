/*
 * Subtitle action with id 12, a tracks icon and a subtitles label, and it responds to the media
 * audio-track key.
 */
package tv.molotov.android.player.row.action;

import android.content.Context;
import android.view.KeyEvent;

import unnamed.R;

public class SubtitleAction extends PlayerAction {
    public SubtitleAction(Context context) {
        super(12, loadDrawable(context, R.drawable.ic_player_tracks), context.getString(R.string.player_action_subtitles));
        addKeyCode(KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK);
    }
}
