/*
 * Suspending lifecycle observer for the main activity: when the application reports BACKGROUND, it
 * sets the activity's isFirstResume flag so the next resume is treated as a first one.
 */
package tv.molotov.android.main

import tv.molotov.android.BaseMolotovApplication

internal class BackgroundLifecycleContinuation(
    private val activity: MainActivity,
) : suspend (BaseMolotovApplication.Lifecycle) -> Unit {
    override suspend fun invoke(lifecycle: BaseMolotovApplication.Lifecycle) {
        // Other lifecycle values leave the flag as it was.
        if (lifecycle == BaseMolotovApplication.Lifecycle.BACKGROUND) {
            activity.isFirstResume = true
        }
    }
}
