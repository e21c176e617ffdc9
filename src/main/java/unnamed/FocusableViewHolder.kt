/*
 * Base RecyclerView holder that makes its item view focusable, also in touch mode, whenever
 * HardwareUtils reports a TV device.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.legacycore.HardwareUtils

abstract class FocusableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    init {
        val context = itemView.context
        if (HardwareUtils.isTv(context)) {
            itemView.isFocusable = true
            itemView.isFocusableInTouchMode = true
        }
    }

    companion object;
}
