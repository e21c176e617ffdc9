/*
 * Holds an optional VirtualDisplay together with a display listener built around this instance. It
 * also exposes static helpers for the shared "CastRemoteDisplayApiImpl" logger and for releasing
 * the display.
 */
package unnamed;

import android.hardware.display.VirtualDisplay;

import androidx.annotation.Nullable;

@Deprecated
public final class CastRemoteDisplayImpl implements RemoteDisplayApi {
    private static final CastLogger logger = new CastLogger("CastRemoteDisplayApiImpl");
    @Nullable
    private VirtualDisplay virtualDisplay;
    private final VirtualDisplayCallback displayListener = new CastDisplayListener(this);
    private final com.google.android.gms.common.api.a apiClient;

    public CastRemoteDisplayImpl(com.google.android.gms.common.api.a apiClient) {
        this.apiClient = apiClient;
    }

    static CastLogger getLogger() {
        return logger;
    }

    /**
     * Releases any virtual display the instance holds. The display id is logged only when
     * getDisplay() is non-null.
     */
    static void releaseVirtualDisplay(CastRemoteDisplayImpl impl) {
        if (impl.virtualDisplay != null) {
            if (impl.virtualDisplay.getDisplay() != null) {
                logger.log("releasing virtual display: " + impl.virtualDisplay.getDisplay().getDisplayId());
            }
            impl.virtualDisplay.release();
        }
        // The field is cleared even when it was already null, so a second call does nothing.
        impl.virtualDisplay = null;
    }
}
