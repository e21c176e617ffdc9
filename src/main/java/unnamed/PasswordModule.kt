/*
 * Declares a Koin module that builds CheckOrCreatePasswordViewModel. The caller supplies two
 * boolean flags, and the container supplies the use cases, feedback manager, app infos and Android
 * resources. The private module value is created once, when the object initializes, and the public
 * property hands it out.
 */
package unnamed

import android.content.Context
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import tv.molotov.android.parentalcontrol.core.domain.usecase.CallForgottenPasswordUseCase
import tv.molotov.android.parentalcontrol.core.domain.usecase.ShouldCheckOrPasswordUseCase
import tv.molotov.android.parentalcontrol.password.CheckOrCreatePasswordViewModel
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.user.domain.usecase.RefreshUserUseCase

object PasswordModule {

    /**
     * Each get call resolves its type when the view model is created, so every requested type must
     * be defined in a loaded module or resolution fails.
     */
    private val PASSWORD_MODULE = module {
        // Parameters are read by position: hasPassword first, then shouldModifyPin, so callers
        // must supply them in that order. A factory: each resolution builds a new view model.
        viewModel { (hasPassword: Boolean, shouldModifyPin: Boolean) ->
            CheckOrCreatePasswordViewModel(
                shouldCheckOrPasswordUseCase = get<ShouldCheckOrPasswordUseCase>(),
                callForgottenPassword = get<CallForgottenPasswordUseCase>(),
                feedbackManager = get<FeedbackManager>(),
                refreshUserUseCase = get<RefreshUserUseCase>(),
                appInfos = get<AppInfos>(),
                resources = get<Context>().resources,
                hasPassword = hasPassword,
                shouldModifyPin = shouldModifyPin)
        }
    }

    /**
     * Every access returns the same Module instance rather than a new one.
     */
    val module: Module
        get() = PASSWORD_MODULE
}
