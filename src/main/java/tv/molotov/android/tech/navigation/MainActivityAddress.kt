/*
 * Points navigation at the main screen and overrides the default intent so the screen starts as
 * the root of a fresh task.
 */
package tv.molotov.android.tech.navigation

import android.content.Context
import android.content.Intent

/**
 * The main activity navigation address.
 *
 */
object MainActivityAddress : AddressableActivity {

    private const val CLASS_NAME = "tv.molotov.android.main.MainActivity"

    override val className: String
        get() = MainActivityAddress.CLASS_NAME

    override fun intentFrom(context: Context): Intent {
        val intent = super.intentFrom(context)

        // Clearing the task together with starting a new one drops every activity beneath, so back
        // cannot return to them.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                Intent.FLAG_ACTIVITY_NEW_TASK,
        )

        return intent
    }
}
