/*
 * Shows a screen with one button. Pressing it opens the main screen through App.crashReporter and
 * finishes this activity, so back does not return here.
 */
package tv.molotov.android.ui.mobile.tinder

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import tv.molotov.android.App
import unnamed.ActivityInjector
import unnamed.R

class TinderPersonEndedActivity : AppCompatActivity() {

    private lateinit var button: Button

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tinder_person_ended)
        ActivityInjector.inject(this)
        // With !!, a layout without this button fails at creation rather than on first click.
        button = findViewById(R.id.person_ended_button)!!
        button.setOnClickListener { onCloseClicked(it) }
    }

    private fun onCloseClicked(it: View) {
        App.crashReporter.openMainScreen(this)
        finish()
    }
}
