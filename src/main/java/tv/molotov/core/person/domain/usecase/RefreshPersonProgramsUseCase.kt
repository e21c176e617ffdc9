package tv.molotov.core.person.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as Either

/**
 * UseCase
 * [id]: person id whose programs are refreshed
 */
interface RefreshPersonProgramsUseCase {
    /**
     * Only success or a DefaultErrorEntity is returned; the programs themselves are not returned
     * here.
     */
    suspend operator fun invoke(id: String): Either<DefaultErrorEntity, Unit>
}
