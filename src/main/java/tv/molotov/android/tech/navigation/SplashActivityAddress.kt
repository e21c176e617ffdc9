/*
 * Points navigation at the splash screen and adds flags so it starts as the only activity in a new
 * task.
 */
package tv.molotov.android.tech.navigation

import android.content.Context
import android.content.Intent

/**
 * The splash activity navigation address.
 *
 */
object SplashActivityAddress : AddressableActivity {

    private const val CLASS_NAME = "tv.molotov.android.splash.SplashActivity"

    override val className: String
        get() = SplashActivityAddress.CLASS_NAME

    override fun intentFrom(context: Context): Intent {
        val intent = super.intentFrom(context)

        // Without these flags the splash would sit on top of the existing screens instead of
        // replacing them.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                Intent.FLAG_ACTIVITY_NEW_TASK,
        )

        return intent
    }
}
