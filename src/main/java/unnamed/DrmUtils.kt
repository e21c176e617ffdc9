package unnamed

import android.content.Context
import android.media.MediaDrm
import com.google.android.exoplayer2.C

/** Whether the device can play the protected streams (Widevine, the scheme the player's DRM sessions use). */
object DrmUtils {

    @JvmStatic
    fun isDrmSupported(context: Context): Boolean = MediaDrm.isCryptoSchemeSupported(C.WIDEVINE_UUID)
}
