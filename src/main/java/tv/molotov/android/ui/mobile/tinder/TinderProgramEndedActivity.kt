/*
 * Shows an ended-program notice whose title is an HTML string resource. A hint shows the remaining
 * recording hours when UserCache has data usage. The subscribe button and the close icon both take
 * the same path: open the main screen through App.crashReporter, then finish this activity.
 */
package tv.molotov.android.ui.mobile.tinder

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import tv.molotov.android.App
import unnamed.ActivityInjector
import unnamed.R
import unnamed.UserCache

class TinderProgramEndedActivity : AppCompatActivity() {

    /**
     * Html.fromHtml(String) is deprecated on newer API levels, and the suppression covers both
     * calls below.
     */
    @Suppress("DEPRECATION")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tinder_program_ended)
        ActivityInjector.inject(this)
        val title = findViewById<TextView>(R.id.title)!!
        val hint = findViewById<TextView>(R.id.hint)!!
        val close = findViewById<ImageView>(R.id.close)!!
        val subscribe = findViewById<Button>(R.id.subscribe)!!

        title.text = Html.fromHtml(getString(R.string.tinder_program_ended_title))
        // Remaining recording hours, only when the data usage is known
        UserCache.getDataUsage()?.let {
            hint.visibility = View.VISIBLE
            // Hours left are max minus recorded, so a max of 20 and 7 recorded pass 13 as the
            // string argument.
            hint.text = Html.fromHtml(
                getString(R.string.recording_hours_left, it.maxDurationHours - it.recordedDurationHours)
            )
        } ?: run {
            // INVISIBLE keeps the hint's space in the layout, unlike GONE.
            hint.visibility = View.INVISIBLE
        }

        subscribe.setOnClickListener(this::onSubscribeClicked)
        close.setOnClickListener(this::onDismissClicked)
    }

    private fun onSubscribeClicked(view: View) {
        closeAndNavigate()
    }

    private fun onDismissClicked(view: View) {
        closeAndNavigate()
    }

    private fun closeAndNavigate() {
        App.crashReporter.openMainScreen(this)
        finish()
    }
}
