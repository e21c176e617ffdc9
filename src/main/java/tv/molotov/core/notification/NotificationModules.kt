/*
 * Registers notification-preference dependencies in Koin: an API service built from the
 * authenticated Retrofit feeds a network data source, which backs one shared repository used by
 * the fetch and save use cases and the preferences page flow. Another module must also register a
 * Retrofit named "AUTH_RETROFIT".
 */
package tv.molotov.core.notification

import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.core.notification.api.NetworkNotificationDataSource
import tv.molotov.android.notification.presentation.api.NotificationApi
import tv.molotov.core.notification.data.datasource.NotificationDataSource
import tv.molotov.core.notification.data.repository.DefaultNotificationRepository
import tv.molotov.core.notification.domain.repository.NotificationRepository
import tv.molotov.core.notification.domain.usecase.createFetchUseCase as createFetchNotificationPreferencesPageUseCase
import tv.molotov.core.notification.domain.usecase.createPageFlow as createNotificationPreferencesPageFlow
import tv.molotov.core.notification.domain.usecase.createSaveUseCase as createSaveNotificationPreferencesUseCase

private val notificationDataModule = module {
    // Built once, so every data source reuses the same API proxy.
    single { get<Retrofit>(named("AUTH_RETROFIT")).create(NotificationApi::class.java) }

    // A factory gives a new data source on each request, but the single repository below asks only
    // once.
    factory<NotificationDataSource> {
        NetworkNotificationDataSource(notificationApi = get())
    }
}

private val notificationRepositoryModule = module {
    // As a single, every use case and the page flow share one repository instance.
    single<NotificationRepository> {
        DefaultNotificationRepository(notificationDataSource = get())
    }
}

private val notificationUseCaseModule = module {
    factory { createFetchNotificationPreferencesPageUseCase(repository = get()) }
    factory { createSaveNotificationPreferencesUseCase(repository = get()) }
}

private val notificationFlowModule = module {
    factory { createNotificationPreferencesPageFlow(repository = get()) }
    // The unread notifications' use case and flow (createFetchUnreadNotificationsUseCase,
    // createNotificationFlow as ws1<vm6>) stay out: the repository has no unread member and no file
    // holds the flow; nothing asks for them.
}

/**
 * Koin's plus yields a List<Module>, and definitions resolve on demand, so load order does not
 * matter.
 */
val modules = notificationDataModule + notificationRepositoryModule + notificationUseCaseModule + notificationFlowModule
