package unnamed

import unnamed.Screen.Targets.ScreenTarget

/**
 * One shared target instance with no state of its own.
 */
object Unspecified : ScreenTarget()
