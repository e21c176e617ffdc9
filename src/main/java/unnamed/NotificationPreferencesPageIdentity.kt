package unnamed

/**
 * The page as the data source gives it: the repository keeps it unchanged.
 */
fun NotificationPreferencesPage.identity(): NotificationPreferencesPage = this
