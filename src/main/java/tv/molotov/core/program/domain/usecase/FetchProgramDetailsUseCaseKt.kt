/*
 * Builds a FetchProgramDetailsUseCase whose invoke only delegates to the repository's fetch, so
 * any result surfaces through the repository's programDetailsFlow rather than being returned.
 */
@file:JvmName("FetchProgramDetailsUseCaseKt")

package tv.molotov.core.program.domain.usecase

import tv.molotov.core.program.domain.repository.ProgramDetailsRepository

fun createFetchProgramDetailsUseCase(programDetailsRepository: ProgramDetailsRepository): FetchProgramDetailsUseCase =
    object : FetchProgramDetailsUseCase {
        override suspend operator fun invoke() = programDetailsRepository.fetchProgramDetails()
    }
