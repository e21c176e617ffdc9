/*
 * Shows a layout, then one second after each resume calls stopApp and throws an
 * IllegalStateException.
 */
package tv.molotov.android.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import unnamed.R
import unnamed.stopApp

class KillActivity : AppCompatActivity() {

    private val handler = Handler(Looper.getMainLooper())

    private fun crashOnEnvSwitch() {
        stopApp()
        throw IllegalStateException("Env switching - this crash can be ignored")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kill)
    }

    override fun onResume() {
        super.onResume()
        // Posted to the main looper, so the exception is thrown after onResume has returned, not
        // inside it.
        handler.postDelayed( { crashOnEnvSwitch() }, 1000)
    }
}
