package unnamed

/** Told of a recording action's state (a code such as 110, 111, 112) as it changes, and once it is done. */
interface RecordingActionListener {
    fun onActionStateChanged(action: Int, changed: Boolean)

    fun onActionCompleted(action: Int)
}
