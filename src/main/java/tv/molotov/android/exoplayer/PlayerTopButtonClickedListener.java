package tv.molotov.android.exoplayer;

/**
 * Listener for clicks on the player's top buttons.
 */
public interface PlayerTopButtonClickedListener {

    /**
     * Called when the zapping button among the top buttons is clicked.
     */
    void zappingClicked();
}
