/*
 * Picks the first parental control target. With no user it yields a no-op dialog, a user without a
 * password gets the PIN cancel dialog, and a user with a password gets the PIN check dialog. That
 * check dialog carries the modify-PIN flag, which falls back to false through getOrElse.
 */
package tv.molotov.android.parentalcontrol

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tv.molotov.android.parentalcontrol.core.domain.usecase.ShouldModifyPinUseCase
import tv.molotov.core.user.domain.usecase.GetUserUseCase
import unnamed.NavigationTarget
import tv.molotov.navigation.navigator.conditional.ConditionalNavigation
import unnamed.getOrElse

class StartParentalControlConditionalNavigation : ConditionalNavigation, KoinComponent {

    private val getUserUseCase: GetUserUseCase by inject()
    private val shouldModifyPinUseCase: ShouldModifyPinUseCase by inject()

    override suspend fun getNavIntent(): NavigationTarget {

        return getUserUseCase()?.let { user ->
            if (user.hasPassword) {
                val shouldModifyPin = shouldModifyPinUseCase().getOrElse(false)
                NavigationTarget.DialogTarget.PinDialogBase.Check(shouldModifyPin)
            } else NavigationTarget.DialogTarget.PinDialogBase.PinCancelDialog
        } ?: NavigationTarget.DialogTarget.NoOpDialog
    }
}
