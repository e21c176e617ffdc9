/*
 * Builds the Koin module for the environment settings feature. Two data sources feed one
 * repository, the repository feeds most of the use cases, and the use cases feed the settings view
 * model. Data sources and the repository are registered with single, so one instance is shared per
 * Koin container. Use cases and the view model use factory and are rebuilt on each request. Each
 * registration hands off to a private builder that takes its dependencies from the requesting
 * scope, and callers reach the module through environmentModule.
 */
package unnamed

import android.content.SharedPreferences
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Converter
import tv.molotov.android.environment.data.datasource.LocalEnvironmentDataSource
import tv.molotov.android.environment.data.datasource.RemoteEnvironmentDataSource
import tv.molotov.android.environment.domain.repository.EnvironmentRepository
import tv.molotov.android.environment.domain.usecase.CheckEnvironmentUseCase
import tv.molotov.android.environment.domain.usecase.GetCurrentEnvironmentUseCase
import tv.molotov.android.environment.domain.usecase.GetDynamicEnvUrlsUseCase
import tv.molotov.android.environment.domain.usecase.GetEnvKeyUseCase
import tv.molotov.android.environment.domain.usecase.GetEnvironmentsListUseCase
import tv.molotov.android.environment.domain.usecase.SetEnvKeyUseCase
import tv.molotov.android.environment.domain.usecase.SwitchEnvironmentUseCase
import tv.molotov.android.environment.presentation.EnvironmentSettingsViewModel
import tv.molotov.androidcore.environment.domain.usecase.LogoutAndExitUseCase
import tv.molotov.component.feedback.manager.FeedbackManager

/**
 * Built once when the file loads, so environmentModule always returns this same module
 * instance.
 */
private val module = module {
    createEnvironmentModule()
}

/**
 * Registration order does not matter here: Koin runs each lambda only when its type is first
 * requested, and resolves the dependencies at that moment.
 */
private fun Module.createEnvironmentModule() {
    // ViewModel
    factory { createEnvironmentViewModel(this, it) }

    // Data
    single { createLocalEnvironmentDataSource(this, it) }
    // Needs a Converter.Factory, which this module does not declare, so creating it fails unless
    // another module loaded into the same container provides one.
    single { createRemoteEnvironmentDataSource(this, it) }
    single { createEnvironmentRepository(this, it) }

    // Use cases
    factory { createGetCurrentEnvironmentUseCase(this, it) }
    factory { createSwitchEnvironmentUseCase(this, it) }
    factory { createEnvironmentsListUseCase(this, it) }
    factory { createCheckEnvironmentUseCase(this, it) }
    factory { createGetEnvKeyUseCase(this, it) }
    factory { createSetEnvKeyUseCase(this, it) }
    factory { createDynamicEnvUrlsUseCase(this, it) }
}

/**
 * Resolving the view model cascades: each use case resolves the shared repository, which creates
 * both data sources the first time it is built.
 */
private fun createEnvironmentViewModel(scope: Scope, params: ParametersHolder): EnvironmentSettingsViewModel =
    EnvironmentSettingsViewModel(
        scope.get<GetCurrentEnvironmentUseCase>(),
        scope.get<SwitchEnvironmentUseCase>(),
        scope.get<CheckEnvironmentUseCase>(),
        scope.get<FeedbackManager>(),
        scope.get<GetEnvKeyUseCase>(),
        scope.get<SetEnvKeyUseCase>(),
        scope.get<GetDynamicEnvUrlsUseCase>()
    )

/**
 * SharedPreferences must come from another module loaded into the same Koin container.
 */
private fun createLocalEnvironmentDataSource(scope: Scope, params: ParametersHolder): LocalEnvironmentDataSource =
    SharedPreferencesEnvDataSource(scope.get<SharedPreferences>())

private fun createDynamicEnvUrlsUseCase(scope: Scope, params: ParametersHolder): GetDynamicEnvUrlsUseCase =
    createGetDynamicEnvUrlsUseCase(scope.get<EnvironmentRepository>())

private fun createRemoteEnvironmentDataSource(scope: Scope, params: ParametersHolder): RemoteEnvironmentDataSource =
    RetrofitEnvironmentDataSource(scope.get<Converter.Factory>())

private fun createEnvironmentRepository(scope: Scope, params: ParametersHolder): EnvironmentRepository =
    DefaultEnvironmentRepository(scope.get<LocalEnvironmentDataSource>(), scope.get<RemoteEnvironmentDataSource>())

private fun createGetCurrentEnvironmentUseCase(scope: Scope, params: ParametersHolder): GetCurrentEnvironmentUseCase =
    createEnvironmentUseCase(scope.get<EnvironmentRepository>())

/**
 * Calls the two-argument overload of the same name rather than itself, so there is no recursion.
 */
private fun createSwitchEnvironmentUseCase(scope: Scope, params: ParametersHolder): SwitchEnvironmentUseCase =
    createSwitchEnvironmentUseCase(
        scope.get<EnvironmentRepository>(),
        scope.get<LogoutAndExitUseCase>()
    )

/**
 * Resolves to the no-argument overload, so this use case takes nothing from the scope.
 */
private fun createEnvironmentsListUseCase(scope: Scope, params: ParametersHolder): GetEnvironmentsListUseCase =
    createEnvironmentsListUseCase()

/**
 * HealthApiHolder comes from outside this module, and this use case does not depend on the
 * repository.
 */
private fun createCheckEnvironmentUseCase(scope: Scope, params: ParametersHolder): CheckEnvironmentUseCase =
    checkEnvironmentUseCaseFactory(scope.get<HealthApiHolder>())

private fun createGetEnvKeyUseCase(scope: Scope, params: ParametersHolder): GetEnvKeyUseCase =
    createGetEnvKeyUseCase(scope.get<EnvironmentRepository>())

private fun createSetEnvKeyUseCase(scope: Scope, params: ParametersHolder): SetEnvKeyUseCase =
    createSetEnvKeyUseCase(scope.get<EnvironmentRepository>())

val environmentModule: Module get() = module
