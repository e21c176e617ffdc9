/*
 * Shows a notification channel's title, description and its email and push checkboxes in a list
 * row. bind takes the first media of each type from the channel's checkboxes. bindCheckBox then
 * either hides the box or wires it so each toggle reports the channel, the media and the new state
 * to the callback.
 */
package unnamed

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.model.MediaCheckBox
import tv.molotov.model.NotificationChannel

class NotificationChannelViewHolder(itemView: View,
                                    private val callback: (NotificationChannel, MediaCheckBox, Boolean) -> Unit) : RecyclerView.ViewHolder(itemView) {

    /**
     * The !! makes construction throw if the layout lacks any of these four views.
     */
    private val titleView = itemView.findViewById<TextView>(ResourceIds.title)!!
    private val descriptionView = itemView.findViewById<TextView>(ResourceIds.description)!!
    private val emailCheckBox = itemView.findViewById<CheckBox>(ResourceIds.email_checkbox)!!
    private val pushCheckBox = itemView.findViewById<CheckBox>(ResourceIds.push_checkbox)!!

    private fun bindCheckBox(
        media: MediaCheckBox?,
        notificationChannel: NotificationChannel,
        checkBox: CheckBox
    ) {
        if (media == null) {
            // The listener is cleared so a hidden, recycled box keeps no reference to an earlier
            // channel.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.visibility = View.GONE
        } else {
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                callback.invoke(notificationChannel, media, isChecked)
            }
            // A null checked value shows the box unchecked.
            checkBox.isChecked = media.checked ?: false
            checkBox.visibility = View.VISIBLE
        }
    }

    fun bind(notificationChannel: NotificationChannel) {
        titleView.text = notificationChannel.title
        descriptionView.text = notificationChannel.description
        // A null checkboxes list or no matching type yields null, which hides that box; with
        // duplicates, only the first match is used.
        val emailMedia = notificationChannel.checkboxes?.firstOrNull { it.type == "email" }
        val pushMedia = notificationChannel.checkboxes?.firstOrNull { it.type == "push" }
        bindCheckBox(emailMedia, notificationChannel, emailCheckBox)
        bindCheckBox(pushMedia, notificationChannel, pushCheckBox)
    }
}
