/*
 * Closes the hosting activity when the screen turns off, but only when the receiver's context is
 * an AppCompatActivity.
 */
package tv.molotov.android.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

class PowerBroadcastReceiver : BroadcastReceiver () {
    override fun onReceive(context: Context, intent: Intent?) {
        // The nullable-string equals returns false when the intent or its action is null.
        if (intent?.action.equals(Intent.ACTION_SCREEN_OFF)) {
            (context as? AppCompatActivity)?.finish()
        }
    }
}
