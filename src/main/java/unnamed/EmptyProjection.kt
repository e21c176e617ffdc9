package unnamed

/**
 * Single stateless instance; every use shares it, so identity comparison works.
 */
object EmptyProjection : ScreenState.Notification.NotificationScreenBase()
