/*
 * Player screen that only inflates the activity_player layout when it is created.
 */
package tv.molotov.android.player

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class PlayerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
    }
}
