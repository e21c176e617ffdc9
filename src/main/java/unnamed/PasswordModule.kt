package unnamed

import android.content.Context
import tv.molotov.android.parentalcontrol.core.domain.usecase.CallForgottenPasswordUseCase
import tv.molotov.android.parentalcontrol.core.domain.usecase.ShouldCheckOrPasswordUseCase
import tv.molotov.android.parentalcontrol.password.CheckOrCreatePasswordViewModel
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.user.domain.usecase.RefreshUserUseCase

object PasswordModule {

    private val PASSWORD_MODULE = createModule {
        // Parameters are read by position: index 0 is hasPassword and index 1 is shouldModifyPin,
        // so callers must supply them in that order.
        val definition: InjectionScope.(InjectionParameters) -> CheckOrCreatePasswordViewModel = { parameters ->
            val hasPassword: Boolean = parameters.valueAt(0, Boolean::class)
            val shouldModifyPin: Boolean = parameters.valueAt(1, Boolean::class)
            CheckOrCreatePasswordViewModel(
                shouldCheckOrPasswordUseCase = resolve<ShouldCheckOrPasswordUseCase>(ShouldCheckOrPasswordUseCase::class, null, null),
                callForgottenPasswordUseCase = resolve<CallForgottenPasswordUseCase>(CallForgottenPasswordUseCase::class, null, null),
                feedbackManager = resolve<FeedbackManager>(FeedbackManager::class, null, null),
                refreshUserUseCase = resolve<RefreshUserUseCase>(RefreshUserUseCase::class, null, null),
                appInfos = resolve<AppInfos>(AppInfos::class, null, null),
                resources = resolve<Context>(Context::class, null, null).resources,
                hasPassword = hasPassword,
                shouldModifyPin = shouldModifyPin)
        }
        // Registers the view model as a factory definition in the root scope.
        val instanceDefinition = InstanceDefinition(
            ScopeTable.rootQualifier,
            CheckOrCreatePasswordViewModel::class,
            null,
            definition,
            DefinitionKind.Factory,
            emptyList()
        )
        // As a Factory definition, each resolution builds a new view model from the parameters
        // passed at that call.
        val factory = FactoryProvider(instanceDefinition)
        registerPrimaryType(factory)
        DefinitionBinding(this, factory)
    }

    /**
     * Returns the one module built when this object is initialized.
     */
    val module: InjectionModule
        get() = PASSWORD_MODULE
}
