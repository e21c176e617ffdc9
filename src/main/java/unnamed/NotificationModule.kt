/*
 * Builds the Koin definitions for push notifications as two modules, combined into
 * notificationModules. The API part creates one NotificationApi from the Retrofit instance
 * registered under the AUTH_RETROFIT qualifier. It also provides the network data source and the
 * Firebase token data source. The repository part keeps a single DefaultMessageRepository built
 * from three injected dependencies; the data sources and the three use cases are created anew on
 * every request.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.android.notification.data.datasource.PushNotificationDataSource
import tv.molotov.android.notification.data.datasource.PushNotificationTokenDataSource
import tv.molotov.android.notification.domain.repository.MessageRepository
import tv.molotov.android.notification.domain.usecase.MessageFlow
import tv.molotov.android.notification.domain.usecase.OnMessageReceivedUseCase
import tv.molotov.android.notification.domain.usecase.SubscribeToMessagesUseCase
import tv.molotov.android.notification.presentation.api.NotificationApi

private val apiModule = module {
    declareApiModule(this)
}

private fun declareApiModule(module: Module) = module.run {
    single<NotificationApi> {
        get<Retrofit>(named("AUTH_RETROFIT")).create(NotificationApi::class.java)
    }
    factory<PushNotificationDataSource> { NetworkPushNotificationDataSource(get()) }
    factory<PushNotificationTokenDataSource> { FirebasePushTokenDataSource() }
}

private val repositoryModule = module {
    declareRepositoryModule(this)
}

private fun declareRepositoryModule(module: Module) = module.run {
    single<MessageRepository> { DefaultMessageRepository(get(), get(), get()) }
    factory<SubscribeToMessagesUseCase> { createSubscribeToMessagesUseCase(get()) }
    factory<OnMessageReceivedUseCase> { createOnMessageReceivedUseCase(get()) }
    factory<MessageFlow> { createMessageFlow(get()) }
}

val notificationModules = apiModule + repositoryModule
