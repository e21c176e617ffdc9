/*
 * Declares the Koin modules for the parental control feature and exposes them as one list. A
 * Retrofit API feeds the network data source, which the repository combines with a
 * SharedPreferences local source and the user and config repositories. Use cases are built on the
 * repository, and the view models are built on the use cases. Each dependency is resolved lazily
 * from whichever module declares its type.
 */
package tv.molotov.android.parentalcontrol.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.android.parentalcontrol.core.api.datasource.NetworkParentalControlRemoteDataSource
import tv.molotov.android.parentalcontrol.core.api.datasource.ParentalControlApi
import tv.molotov.android.parentalcontrol.core.data.datasource.ParentalControlLocalDataSource
import tv.molotov.android.parentalcontrol.core.data.datasource.ParentalControlRemoteDataSource
import tv.molotov.android.parentalcontrol.core.data.repository.DefaultParentalControlRepository
import tv.molotov.android.parentalcontrol.core.domain.repository.ParentalControlRepository
import tv.molotov.android.parentalcontrol.core.domain.usecase.CallForgottenPasswordUseCase
import tv.molotov.android.parentalcontrol.core.domain.usecase.EditPinCodeUseCase
import tv.molotov.android.parentalcontrol.core.domain.usecase.ParentalControlFlow
import tv.molotov.android.parentalcontrol.core.domain.usecase.SetShouldModifyPinUseCase
import tv.molotov.android.parentalcontrol.core.domain.usecase.ShouldCheckOrPasswordUseCase
import tv.molotov.android.parentalcontrol.core.domain.usecase.ShouldModifyPinUseCase
import tv.molotov.android.parentalcontrol.core.domain.usecase.UpdateParentalControlUseCase
import tv.molotov.android.parentalcontrol.password.di.checkOrCreatePasswordPresentationModule
import tv.molotov.android.parentalcontrol.pincode.ParentalControlPinCodeType
import tv.molotov.android.parentalcontrol.pincode.ParentalControlPinCodeViewModel
import tv.molotov.android.parentalcontrol.settings.ParentalControlSettingsViewModel
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.config.domain.repo.ConfigRepository
import tv.molotov.core.user.domain.repo.UserRepository
import tv.molotov.navigation.Navigator
import unnamed.SharedPrefsParentalControlLocalDataSource
import unnamed.createCallForgottenPasswordUseCase
import unnamed.createParentalControlFlow
import unnamed.createShouldCheckOrPasswordUseCase
import unnamed.createShouldModifyPinUseCase
import unnamed.createUpdateParentalControlUseCase

/**
 * Gives callers the list of modules in the order they are meant to be loaded.
 */
fun getAllModules(): List<Module> {
    return allModules
}

// API:
private val apiModule = module {
    single {
        // Resolution throws unless the loaded modules bind a Retrofit under this exact qualifier.
        get<Retrofit>(named("AUTH_RETROFIT")).create(ParentalControlApi::class.java)
    }
}

private val dataModule = module {
    single<ParentalControlRemoteDataSource> { NetworkParentalControlRemoteDataSource(parentalControlApi = get()) }
}

private val domainModule = module {
    // Because this is a single, every consumer shares one repository, and that repository keeps
    // the local data source it received when first resolved.
    single<ParentalControlRepository> {
        DefaultParentalControlRepository(
            remoteDataSource = get(),
            localDataSource = get(),
            userRepository = get(),
            configRepository = get()
        )
    }

    // As a factory, this creates a new instance on each injection, but only the repository's first
    // resolution actually consumes it here.
    factory<ParentalControlLocalDataSource> { SharedPrefsParentalControlLocalDataSource(prefs = get()) }

    // Every use case below is a factory, so each injection builds a fresh object over the shared
    // repository.
    factory<ShouldModifyPinUseCase> { createShouldModifyPinUseCase(repository = get()) }

    factory<SetShouldModifyPinUseCase> { SetShouldModifyPinUseCase(repository = get()) }

    factory<UpdateParentalControlUseCase> { createUpdateParentalControlUseCase(parentalControlRepository = get()) }

    factory<ShouldCheckOrPasswordUseCase> { createShouldCheckOrPasswordUseCase(parentalControlRepository = get()) }

    factory<CallForgottenPasswordUseCase> { createCallForgottenPasswordUseCase(repository = get()) }

    // The second argument is resolved from the SetShouldModifyPinUseCase factory above.
    factory<EditPinCodeUseCase> { EditPinCodeUseCase(repository = get(), setShouldModifyPinUseCase = get()) }

    factory<ParentalControlFlow> { createParentalControlFlow(parentalControlRepository = get()) }
}

private val presentationModule = module {
    viewModel {
        ParentalControlSettingsViewModel(useCase = get(), appInfos = get(), updateUseCase = get(), navigator = get(), feedbackManager = get())
    }

    // Parameters are destructured by position, so callers must pass a ParentalControlPinCodeType
    // and then a Boolean to parametersOf.
    viewModel { (type: ParentalControlPinCodeType, isCausedByWrongPin: Boolean) ->
        ParentalControlPinCodeViewModel(editPinCodeUseCase = get(), feedbackManager = get(), parentalControlPinCodeType = type, shouldDisplayWrongPinError = isCausedByWrongPin)
    }
}

/**
 * Top-level properties initialise in source order, so this list must stay below the module values
 * it references, or it would capture nulls.
 */
private val allModules = listOf(apiModule, dataModule, domainModule, checkOrCreatePasswordPresentationModule, presentationModule)
