/*
 * Declares the callbacks for overlay show requests, status reports with a cause code, visibility
 * and size changes, video playback state, and session updates.
 */
package unnamed;

public interface AdOverlayListener {
    void showOverlay(com.google.android.gms.ads.internal.overlay.zzc overlayInfo, boolean enabled, boolean forced);

    void onStatusReported(String type, String message, int cause);

    void onVisibilityChanged(boolean visible, int size, boolean fullscreen);

    void onVideoStateChanged(boolean playing, int position, String type, String message, boolean muted);

    void onSessionUpdated(boolean showing, int visibility, String sessionId, boolean hasEngagement, boolean active);
}
