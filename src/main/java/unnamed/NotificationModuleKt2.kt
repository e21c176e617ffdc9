/*
 * Wires the notification feature in four modules: network, repository, use case and preferences
 * page. The NotificationApi is made from the Retrofit instance named AUTH_RETROFIT and wrapped by
 * a network data source, which feeds a DefaultNotificationRepository. The fetch and save use cases
 * and the preferences page flow are registered as factories over that repository. Only the
 * combined modules list is public.
 */
package unnamed

import retrofit2.Retrofit
import tv.molotov.core.notification.api.NetworkNotificationDataSource
import tv.molotov.android.notification.presentation.api.NotificationApi
import tv.molotov.core.notification.data.datasource.NotificationDataSource
import tv.molotov.core.notification.data.repository.DefaultNotificationRepository
import tv.molotov.core.notification.domain.repository.NotificationRepository
import tv.molotov.core.notification.domain.usecase.FetchNotificationPreferencesPageUseCase
import tv.molotov.core.notification.domain.usecase.NotificationPreferencesPageFlow
import tv.molotov.core.notification.domain.usecase.SaveNotificationPreferencesUseCase
import tv.molotov.core.notification.domain.usecase.createFetchUseCase
import tv.molotov.core.notification.domain.usecase.createPageFlow
import tv.molotov.core.notification.domain.usecase.createSaveUseCase

private val networkModule = module { defineNetworkModule() }

private fun Module.defineNetworkModule() {
    // Registered with single rather than factory, and the Retrofit is looked up by the
    // AUTH_RETROFIT name.
    single { provideNotificationApi(get(named("AUTH_RETROFIT"))) }
    factory { provideNotificationDataSource(get()) }
}

private fun provideNotificationApi(retrofit: Retrofit): NotificationApi {
    return retrofit.create(NotificationApi::class.java)
}

private fun provideNotificationDataSource(notificationApi: NotificationApi): NotificationDataSource {
    return NetworkNotificationDataSource(notificationApi)
}

private val repositoryModule = module { defineRepositoryModule() }

private fun Module.defineRepositoryModule() {
    // Registered with single, and the use cases and page flow below all resolve this
    // NotificationRepository through get().
    single { provideNotificationRepository(get()) }
}

private fun provideNotificationRepository(dataSource: NotificationDataSource): NotificationRepository {
    return DefaultNotificationRepository(dataSource)
}

private val useCaseModule = module { defineUseCaseModule() }

private fun Module.defineUseCaseModule() {
    // Each use case receives the NotificationRepository bound in repositoryModule.
    factory { provideFetchPreferencesPageUseCase(get()) }
    factory { provideSaveNotificationPreferencesUseCase(get()) }
}

private fun provideFetchPreferencesPageUseCase(
    repository: NotificationRepository,
): FetchNotificationPreferencesPageUseCase {
    return createFetchUseCase(repository)
}

private fun provideSaveNotificationPreferencesUseCase(
    repository: NotificationRepository,
): SaveNotificationPreferencesUseCase {
    return createSaveUseCase(repository)
}

private val preferencesModule = module { definePreferencesModule() }

private fun Module.definePreferencesModule() {
    factory { providePreferencesPageFlow(get()) }
}

private fun providePreferencesPageFlow(
    repository: NotificationRepository,
): NotificationPreferencesPageFlow {
    return createPageFlow(repository)
}

/**
 * Joins the four private modules with + into the one list that other code can see.
 */
val modules: List<Module> =
    networkModule +
    repositoryModule +
    useCaseModule +
    preferencesModule
