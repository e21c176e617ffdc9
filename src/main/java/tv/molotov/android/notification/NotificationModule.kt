/*
 * Wires the push-notification dependencies for Koin as two modules, data and domain, handed out
 * together as one list. The data module builds the notification API from the Retrofit instance
 * qualified AUTH_RETROFIT and supplies a network source and a Firebase token source. The domain
 * module joins those sources with the session repository into one shared message repository, which
 * each use case and the message flow receive. The domain bindings resolve types bound in the data
 * module, so loading the domain module without them fails at resolution time.
 */
package tv.molotov.android.notification

import org.koin.core.module.Module as KoinModule
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.android.notification.data.datasource.PushNotificationDataSource
import tv.molotov.android.notification.data.datasource.PushNotificationTokenDataSource
import tv.molotov.android.notification.data.repository.DefaultMessageRepository
import tv.molotov.android.notification.domain.repository.MessageRepository
import tv.molotov.android.notification.domain.usecase.MessageFlow
import tv.molotov.android.notification.domain.usecase.OnMessageReceivedUseCase
import tv.molotov.android.notification.domain.usecase.SubscribeToMessagesUseCase
import tv.molotov.android.notification.presentation.api.NetworkPushNotificationDataSource
import tv.molotov.android.notification.presentation.api.NotificationApi
import tv.molotov.network.phoenix.token.domain.repo.SessionRepository
import unnamed.FirebasePushNotificationTokenDataSource

private val messageDataModule: KoinModule = module {
    // Built once per container. It needs a Retrofit bound under the qualifier AUTH_RETROFIT, or
    // resolving NotificationApi fails.
    single<NotificationApi> { get<Retrofit>(named("AUTH_RETROFIT")).create(NotificationApi::class.java) }

    // Factory binding, so every lookup builds a new data source.
    factory<PushNotificationDataSource> { NetworkPushNotificationDataSource(get()) }

    factory<PushNotificationTokenDataSource> { FirebasePushNotificationTokenDataSource() }

}

private val messageDomainModule = module {

    // Single, so the subscribe use case, the message-received use case and MessageFlow all share
    // one repository. Its data sources are resolved once, when the repository is first created.
    single<MessageRepository> {
        DefaultMessageRepository(
            remoteDataSource = get<PushNotificationDataSource>(),
            localDataSource = get<PushNotificationTokenDataSource>(),
            sessionRepository = get<SessionRepository>()
        )
    }

    factory<SubscribeToMessagesUseCase> { SubscribeToMessagesUseCase(get<MessageRepository>()) }

    factory<OnMessageReceivedUseCase> { OnMessageReceivedUseCase(get<MessageRepository>()) }

    factory<MessageFlow> { MessageFlow(get<MessageRepository>()) }
}

/**
 * Adding two modules with plus yields a list with the data module first.
 */
private val notificationModules: List<KoinModule> = messageDataModule + messageDomainModule

fun getNotificationModules(): List<KoinModule> = notificationModules
