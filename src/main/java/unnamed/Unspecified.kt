/*
 * Singleton screen target with no fields, so every reference is one instance.
 */
package unnamed

import unnamed.NavigationTarget.ScreenTarget

object Unspecified : ScreenTarget()
