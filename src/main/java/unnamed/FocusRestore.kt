package unnamed

/** The adapter position whose tile is to take the focus back when its row is bound again. */
object FocusRestore {
    private var position: Int? = null

    fun isPending(): Boolean = position != null

    fun pendingPosition(): Int? = position

    fun clear() {
        position = null
    }
}
