/*
 * Registers the environment settings feature in Koin, from view model down to storage: the view
 * model gets four use cases, two of which take the repository, and the repository wraps a local
 * data source built on SharedPreferences. Types not defined here, such as the feedback manager,
 * must come from other loaded modules.
 */
package tv.molotov.android.environment.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import tv.molotov.android.environment.data.datasource.LocalEnvironmentDataSource
import tv.molotov.android.environment.domain.repository.EnvironmentRepository
import tv.molotov.android.environment.domain.usecase.checkEnvironmentUseCase
import tv.molotov.android.environment.domain.usecase.switchEnvironmentUseCase
import tv.molotov.android.environment.presentation.EnvironmentSettingsViewModel
import unnamed.EnvironmentRepositoryImpl
import unnamed.LocalEnvironmentDataSourceImpl
import unnamed.getCurrentEnvironmentUseCase
import unnamed.getEnvironmentsListUseCase

private val environmentSettingsModule = module {
    viewModel {
        EnvironmentSettingsViewModel(
            getEnvironmentsListUseCase = get(),
            getCurrentEnvironmentUseCase = get(),
            switchEnvironmentUseCase = get(),
            checkEnvironmentUseCase = get(),
            feedbackManager = get()
        )
    }

    factory<LocalEnvironmentDataSource> {
        LocalEnvironmentDataSourceImpl(
            sharedPreferences = get()
        )
    }

    // Because this is a single, one repository serves the whole container, so every use case
    // shares it; createdAtStart = false delays building it until it is first requested.
    single<EnvironmentRepository>(createdAtStart = false) {
        EnvironmentRepositoryImpl(
            localEnvironmentDataSource = get()
        )
    }

    factory {
        getCurrentEnvironmentUseCase(
            repository = get()
        )
    }

    factory {
        switchEnvironmentUseCase(
            environmentRepository = get(),
            logoutAndExitUseCase = get()
        )
    }

    factory {
        getEnvironmentsListUseCase()
    }

    factory {
        checkEnvironmentUseCase(
            environmentChecker = get()
        )
    }
}

/**
 * Returns the one shared module instance.
 */
fun getEnvironmentSettingsModule() = environmentSettingsModule
