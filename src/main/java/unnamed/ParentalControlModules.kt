/*
 * Registers the parental control dependency graph with Koin, from the API built on the qualified
 * Retrofit, through the remote data source and repository, up to the use cases and view models.
 * The API, remote source and repository are singletons shared by every consumer, while the local
 * preferences source and the use cases are built anew on each request.
 */
package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.android.parentalcontrol.core.api.datasource.ParentalControlApi
import tv.molotov.android.parentalcontrol.core.data.datasource.ParentalControlLocalDataSource
import tv.molotov.android.parentalcontrol.core.data.datasource.ParentalControlRemoteDataSource
import tv.molotov.android.parentalcontrol.core.domain.repository.ParentalControlRepository
import tv.molotov.android.parentalcontrol.pincode.ParentalControlPinCodeType
import tv.molotov.android.parentalcontrol.pincode.ParentalControlPinCodeViewModel
import tv.molotov.android.parentalcontrol.settings.ParentalControlSettingsViewModel
import tv.molotov.core.parentalcontrol.getParentalControlModules

private val viewModelModule = module {
    viewModelOf(::ParentalControlSettingsViewModel)
    // Parameters are read by position: the pin code type first, then the flag.
    viewModel { (type: ParentalControlPinCodeType, flag: Boolean) ->
        ParentalControlPinCodeViewModel(get(), get(), type, flag)
    }
}

private val repositoryModule = module {
    single<ParentalControlRepository> { DefaultParentalControlRepository(get(), get(), get(), get()) }
    // A factory, so each injection gets a fresh preferences wrapper.
    factory<ParentalControlLocalDataSource> { ParentalControlPreferences(get()) }
    factoryOf(ShouldModifyPinUseCaseFactory::create)
    factoryOf(ParentalControlUseCaseFactory::createSetShouldModifyPinUseCase)
    factoryOf(UpdateParentalControlUseCaseFactory::create)
    factoryOf(ShouldCheckOrPasswordUseCaseFactory::create)
    factoryOf(CallForgottenPasswordUseCaseFactory::create)
    factoryOf(EditPinCodeUseCaseFactory::create)
    factoryOf(ParentalControlFlowFactory::create)
}

private val remoteDataSourceModule = module {
    single<ParentalControlRemoteDataSource> { NetworkParentalControlRemoteDataSource(get()) }
}

private val apiModule = module {
    // Resolution fails if no Retrofit is registered under this qualifier.
    single { get<Retrofit>(named("AUTH_RETROFIT")).create(ParentalControlApi::class.java) }
}

object ParentalControlModules {
    val modules: List<Module> = apiModule
        .plus(remoteDataSourceModule)
        .plus(repositoryModule)
        .plus(PasswordModule.module)
        .plus(viewModelModule)
        .plus(getParentalControlModules())
}
