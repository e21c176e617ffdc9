package tv.molotov.android.player.toolbox;

/** Interface definition for a callback to be invoked when the fullscreen mode is
 * going to change. */
public interface FullscreenCallback {

    /** Called before going to fullscreen mode. Allows to perform actions if needed. */
    void onGoToFullscreen();

    /** Called before returning from fullscreen mode. Allows to perform actions if needed. */
    void onReturnFromFullscreen();
}
