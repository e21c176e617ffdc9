package unnamed

import android.content.Context
import tv.molotov.legacycore.HardwareUtils

/** Whether this context runs on the TV face. */
fun Context.isTv(): Boolean = HardwareUtils.isTv(this)
