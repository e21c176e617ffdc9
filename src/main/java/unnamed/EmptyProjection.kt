/*
 * Singleton notification screen target that adds no members to NotificationScreenBase.
 */
package unnamed

object EmptyProjection : NavigationTarget.ScreenTarget.NotificationScreenBase()
