package unnamed;

/**
 * A no-op handler for DRM events.
 */
public final class DrmEventNoOp {

  /**
   * Uses none of its arguments, so null inputs have no effect.
   */
  public static void handle(com.google.android.exoplayer2.drm.m session, byte[] data, DrmEventDispatcher eventDispatcher) {}
}
