package unnamed

import android.app.Activity

/**
 * The screens call [inject] first thing in onCreate. Their dependencies are Koin's (`by inject()`,
 * resolved on first use from the modules the Application started), so nothing is left to hand
 * them here.
 */
object ActivityInjector {
    @Suppress("UNUSED_PARAMETER")
    fun inject(activity: Activity) = Unit
}
