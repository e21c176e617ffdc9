/*
 * Screen shown when the swipe session ends for the day. It tells the user how many recording hours
 * remain and lets them close it. Both close controls route to `endSession`, which notifies the app
 * navigator and then finishes the activity.
 */
package tv.molotov.android.ui

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.Html
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import unnamed.UserCache
import tv.molotov.android.MolotovApplication

class TinderProgramEndedActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(tv.molotov.app.R.layout.activity_tinder_program_ended)
        val tvTitle = findViewById<TextView>(tv.molotov.app.R.id.tv_title)
        val tvContent = findViewById<TextView>(tv.molotov.app.R.id.tv_content)
        val ivClose = findViewById<ImageView>(tv.molotov.app.R.id.iv_close)
        val btnClose = findViewById<Button>(tv.molotov.app.R.id.btn_close)

        tvTitle.text = Html.fromHtml(resources.getString(tv.molotov.app.R.string.end_for_today))
        // Remaining hours are computed as max minus recorded, both read from the cached data
        // usage. For example, 10 max and 4 recorded puts 6 into the string. `Html.fromHtml` lets
        // the string resources carry markup.
        tvContent.text = Html.fromHtml(resources.getString(tv.molotov.app.R.string.end_bookmark_content, UserCache.getDataUsage().maxDurationHours - UserCache.getDataUsage().recordedDurationHours))
        btnClose.setOnClickListener { _ -> endSession() }
        ivClose.setOnClickListener { _ -> endSession() }
    }

    private fun endSession() {
        // The navigator is told before `finish()`, so it acts while this activity is still alive.
        MolotovApplication.getNavigator().onTinderEnded(this)
        finish()
    }
}
