package unnamed

/**
 * A lock that does nothing.
 */
object NoOpLock : Lockable {

  /**
   * Neither call blocks or keeps state, so there is no mutual exclusion.
   */
  override fun lock() {
    // No-op.
  }

  override fun unlock() {
    // No-op.
  }
}
