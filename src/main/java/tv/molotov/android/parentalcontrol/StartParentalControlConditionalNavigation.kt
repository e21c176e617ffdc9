package tv.molotov.android.parentalcontrol

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tv.molotov.android.parentalcontrol.core.domain.usecase.ShouldModifyPinUseCase
import tv.molotov.core.user.domain.usecase.GetUserUseCase
import tv.molotov.navigation.NavIntent
import tv.molotov.navigation.navigator.conditional.ConditionalNavigation
import unnamed.getOrElse

class StartParentalControlConditionalNavigation : ConditionalNavigation, KoinComponent {

    private val getUserUseCase: GetUserUseCase by inject()
    private val shouldModifyPinUseCase: ShouldModifyPinUseCase by inject()

    override suspend fun getNavIntent(): NavIntent {

        // No user gives NoOpDialog and a user without password gives PinCancelDialog. A failed
        // shouldModifyPin lookup counts as false.
        return getUserUseCase()?.let { user ->
            if (user.hasPassword()) {
                val shouldModifyPin = shouldModifyPinUseCase().getOrElse(false)
                NavIntent.DialogTarget.PinDialogBase.PinCheckDialog(shouldModifyPin)
            } else NavIntent.DialogTarget.PinDialogBase.PinCancelDialog
        } ?: NavIntent.DialogTarget.NoOpDialog
    }
}
