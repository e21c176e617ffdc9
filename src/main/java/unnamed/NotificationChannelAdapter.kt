/*
 * RecyclerView adapter that shows notification channels in rows and forwards each row's toggle to
 * the callback given at construction.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.model.MediaCheckBox
import tv.molotov.model.NotificationChannel

class NotificationChannelAdapter(callback: (NotificationChannel, MediaCheckBox, Boolean) -> Unit) : RecyclerView.Adapter<NotificationChannelViewHolder>() {
    private val channels = arrayListOf<NotificationChannel>()
    private val onToggle  = callback

    /**
     * Appends without clearing, so calling twice with the same list shows each channel twice; the
     * whole list is then redrawn.
     */
    fun addChannels(optins: ArrayList<NotificationChannel>){
        channels.addAll(optins)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: NotificationChannelViewHolder, position: Int) {
        return holder.bind(channels[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationChannelViewHolder {
        val view = parent.inflate(R.layout.item_mycontent_notification_pref)
        // Every view holder receives the same toggle callback.
        return NotificationChannelViewHolder(view, onToggle)
    }

    override fun getItemCount() = channels.size
}
