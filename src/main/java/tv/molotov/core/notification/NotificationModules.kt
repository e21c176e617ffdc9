package tv.molotov.core.notification

import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.core.notification.api.NetworkNotificationDataSource
import tv.molotov.android.notification.presentation.api.NotificationApi
import tv.molotov.core.notification.data.datasource.NotificationDataSource
import tv.molotov.core.notification.data.repository.DefaultNotificationRepository
import tv.molotov.core.notification.domain.repository.NotificationRepository
import tv.molotov.core.notification.domain.usecase.createFetchNotificationPreferencesPageUseCase
import tv.molotov.core.notification.domain.usecase.createFetchUnreadNotificationsUseCase
import tv.molotov.core.notification.domain.usecase.createNotificationPreferencesPageFlow
import tv.molotov.core.notification.domain.usecase.createSaveNotificationPreferencesUseCase
import unnamed.createNotificationFlow
import unnamed.vm6
import unnamed.ws1

private val notificationDataModule = module {
    // Resolution fails at first use unless a Retrofit is bound under the "AUTH_RETROFIT"
    // qualifier, so this API always goes through that instance.
    single { get<Retrofit>(named("AUTH_RETROFIT")).create(NotificationApi::class.java) }

    factory<NotificationDataSource> {
        NetworkNotificationDataSource(api = get())
    }
}

private val notificationRepositoryModule = module {
    // Single, so all consumers share one repository; the factory data source is therefore built
    // only once, for this instance.
    single<NotificationRepository> {
        DefaultNotificationRepository(dataSource = get())
    }
}

private val notificationUseCaseModule = module {
    factory { createFetchNotificationPreferencesPageUseCase(repository = get()) }
    factory { createFetchUnreadNotificationsUseCase(repository = get()) }
    factory { createSaveNotificationPreferencesUseCase(repository = get()) }
}

private val notificationFlowModule = module {
    factory { createNotificationPreferencesPageFlow(repository = get()) }
    // Koin keys definitions by class only, so another ws1 binding with a different type argument
    // would clash with this one.
    factory<ws1<vm6>> { createNotificationFlow(get()) }
}

val modules = notificationDataModule + notificationRepositoryModule + notificationUseCaseModule + notificationFlowModule
