package unnamed;

import com.google.android.exoplayer2.Player;

/**
 * A player listener that overrides only the events it handles; the others keep the player's
 * defaults (they do nothing).
 */
public abstract class PlayerListenerAdapter implements Player.Listener {
}
