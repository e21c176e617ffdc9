package tv.molotov.android.player

interface SeekbarHelperListener {
    /**
     * Receives events sent by the seekbar.
     *
     * @param event event sent by the seekbar
     */
    fun onEvent(event: SeekbarHelperEvent)
}
