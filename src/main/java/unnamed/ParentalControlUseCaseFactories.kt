/*
 * Builds the parental control use cases as anonymous objects that each forward to one
 * ParentalControlRepository. The update, password check and forgotten-password cases return the
 * repository's result as it is. The PIN-flag reader and setter wrap theirs in Result.Success, so
 * they never report an error. The PIN editor also clears the modify-PIN flag, through the setter
 * use case it is given, after a successful save. The flow object collects the repository's
 * parentalControlFlow into the caller's collector.
 */
package unnamed

import tv.molotov.android.parentalcontrol.core.domain.repository.ParentalControlRepository
import tv.molotov.android.parentalcontrol.core.domain.usecase.CallForgottenPasswordUseCase
import tv.molotov.android.parentalcontrol.core.domain.usecase.EditPinCodeUseCase
import tv.molotov.android.parentalcontrol.core.domain.usecase.ParentalControlFlow
import tv.molotov.android.parentalcontrol.core.domain.usecase.SetShouldModifyPinUseCase
import tv.molotov.android.parentalcontrol.core.domain.usecase.ShouldCheckOrPasswordUseCase
import tv.molotov.android.parentalcontrol.core.domain.usecase.ShouldModifyPinUseCase
import tv.molotov.android.parentalcontrol.core.domain.usecase.UpdateParentalControlUseCase
import kotlinx.coroutines.flow.FlowCollector
import tv.molotov.core.request.error.DefaultErrorEntity

/** The parental control use cases that `ParentalControlModules` builds, each on the repository. */
object ShouldModifyPinUseCaseFactory {
    fun create(repository: ParentalControlRepository): ShouldModifyPinUseCase = object : ShouldModifyPinUseCase {
        // Reads the flag without suspending; the result is always Success, so callers get no error
        // branch from here.
        override fun invoke(): Result<DefaultErrorEntity, Boolean> = Result.Success(repository.shouldModifyPin())
    }
}

object ParentalControlUseCaseFactory {
    fun createSetShouldModifyPinUseCase(repository: ParentalControlRepository): SetShouldModifyPinUseCase =
        object : SetShouldModifyPinUseCase {
            override suspend fun invoke(shouldModifyPin: Boolean): Result<DefaultErrorEntity, Unit> {
                // An exception thrown by the setter propagates out of invoke rather than becoming
                // a Result failure.
                repository.setShouldModifyPin(shouldModifyPin)
                return Result.Success(Unit)
            }
        }
}

object UpdateParentalControlUseCaseFactory {
    fun create(repository: ParentalControlRepository): UpdateParentalControlUseCase = object : UpdateParentalControlUseCase {
        override suspend fun invoke(newParentalControl: ParentalControlUpdate) = repository.updateParentalControl(newParentalControl)
    }
}

object ShouldCheckOrPasswordUseCaseFactory {
    fun create(repository: ParentalControlRepository): ShouldCheckOrPasswordUseCase = object : ShouldCheckOrPasswordUseCase {
        override suspend fun invoke(password: String) = repository.shouldCheckOrPassword(password)
    }
}

object CallForgottenPasswordUseCaseFactory {
    fun create(repository: ParentalControlRepository): CallForgottenPasswordUseCase = object : CallForgottenPasswordUseCase {
        override suspend fun invoke() = repository.callForgottenPassword()
    }
}

/** A saved PIN clears the flag that asked for a new one. */
object EditPinCodeUseCaseFactory {
    fun create(repository: ParentalControlRepository, setShouldModifyPin: SetShouldModifyPinUseCase): EditPinCodeUseCase =
        object : EditPinCodeUseCase {
            // Only a Success result clears the flag, and it is cleared after the save has
            // returned; a failed save leaves the flag as it was, and the repository's result is
            // returned unchanged either way.
            override suspend fun invoke(pinCode: String) = repository.editPinCode(pinCode).also { result ->
                if (result is Result.Success) setShouldModifyPin(false)
            }
        }
}

object ParentalControlFlowFactory {
    fun create(repository: ParentalControlRepository): ParentalControlFlow = object : ParentalControlFlow {
        // Each collect call collects the repository's flow straight into the given collector;
        // values are neither buffered nor mapped here.
        override suspend fun collect(collector: FlowCollector<ParentalControl?>) = repository.parentalControlFlow.collect(collector)
    }
}
