/*
 * Edits the PIN through the repository. Only on success does it call setShouldModifyPinUseCase
 * with false. The repository result is returned unchanged either way.
 */
package unnamed

import tv.molotov.android.parentalcontrol.core.domain.repository.ParentalControlRepository
import tv.molotov.android.parentalcontrol.core.domain.usecase.EditPinCodeUseCase
import tv.molotov.android.parentalcontrol.core.domain.usecase.SetShouldModifyPinUseCase
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as Pair

class EditPinCodeUseCaseImpl(
    private val repository: ParentalControlRepository,
    private val setShouldModifyPinUseCase: SetShouldModifyPinUseCase
) : EditPinCodeUseCase {

    override suspend fun invoke(pinCode: String): Pair<DefaultErrorEntity, Unit> {
        val result = repository.editPinCode(pinCode)
        // On error the flag is left as it was.
        if (result is Pair.Success) {
            setShouldModifyPinUseCase.invoke(false)
        }
        return result
    }
}
