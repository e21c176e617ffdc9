/*
 * Shows a closing screen with an HTML-formatted title and, when usage data is cached, a message
 * giving the hours left. The close icon and the close button both run exitForToday, which notifies
 * the session and then finishes the activity.
 */
package tv.molotov.android.ui.mobile

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import tv.molotov.android.App
import unnamed.UserCache
import tv.molotov.app.R

class TinderProgramEndedActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tinder_program_ended)
        val title = findViewById<TextView>(R.id.tv_title)
        val content = findViewById<TextView>(R.id.tv_content)
        val closeIcon = findViewById<ImageView>(R.id.iv_close)
        val closeButton = findViewById<Button>(R.id.btn_close)
        title.text = Html.fromHtml(getString(R.string.end_for_today))
        val dataUsage = UserCache.getDataUsage()
        if (dataUsage != null) {
            content.visibility = View.VISIBLE
            // The hours left are the maximum minus the recorded hours; for example, a maximum of
            // 100 and 30 recorded fills the string with 70.
            content.text = Html.fromHtml(getString(R.string.end_bookmark_content, dataUsage.maxDurationHours - dataUsage.recordedDurationHours))
        } else {
            // INVISIBLE rather than GONE keeps the text's space in the layout.
            content.visibility = View.INVISIBLE
        }
        closeButton.setOnClickListener {
            exitForToday()
        }
        closeIcon.setOnClickListener {
            exitForToday()
        }
    }

    private fun exitForToday() {
        // The session is notified with this activity before finish closes it.
        App.session().onTinderEnded(this)
        finish()
    }
}
