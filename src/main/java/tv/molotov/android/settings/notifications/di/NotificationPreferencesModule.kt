/*
 * Koin module that registers the notification settings view model, resolving its four dependencies
 * from the container whenever one is created.
 */
package tv.molotov.android.settings.notifications.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import tv.molotov.android.settings.notifications.presentation.NotificationsSettingsViewModel
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.notification.domain.usecase.FetchNotificationPreferencesPageUseCase
import tv.molotov.core.notification.domain.usecase.NotificationPreferencesPageFlow
import tv.molotov.core.notification.domain.usecase.SaveNotificationPreferencesUseCase

val notificationsPreferencesPresentationModule: Module = module {
    viewModel {
        // Arguments are positional, so their order must match the view model's constructor; the
        // explicit type on each get fixes which binding is looked up.
        NotificationsSettingsViewModel(
            get<NotificationPreferencesPageFlow>(),
            get<FetchNotificationPreferencesPageUseCase>(),
            get<SaveNotificationPreferencesUseCase>(),
            get<FeedbackManager>()
        )
    }
}
