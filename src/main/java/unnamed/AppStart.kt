package unnamed

import tv.molotov.core.shared.domain.model.items.BackendActionEntity

/**
 * The app start's answer: the actions that the backend asks the app to run once the user is in.
 */
data class AppStart(val actions: List<BackendActionEntity>)
