/*
 * Inflates activity_add_people_ended and sets a WatchMoreClickListener, built with this activity,
 * as the click listener of its watch_more button.
 */
package tv.molotov.android.mobile.ui.people

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import tv.molotov.app.R

public class AddPeopleEndedActivity : AppCompatActivity() {

    private lateinit var watchMoreButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_people_ended)
        watchMoreButton = findViewById(R.id.watch_more)
        watchMoreButton.setOnClickListener(WatchMoreClickListener(this))
    }
}
