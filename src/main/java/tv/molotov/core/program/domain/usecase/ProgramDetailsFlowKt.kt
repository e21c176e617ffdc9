/*
 * Wraps the repository's programDetailsFlow as a ProgramDetailsFlow by delegation, reading that
 * flow once when the factory runs. Collecting the result collects the repository flow directly.
 */
@file:JvmName("ProgramDetailsFlowKt")

package tv.molotov.core.program.domain.usecase

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.program.domain.repository.ProgramDetailsRepository
import unnamed.ProgramDetails

fun getProgramDetailsFlowFactory(repository: ProgramDetailsRepository): ProgramDetailsFlow =
    object : ProgramDetailsFlow, Flow<ProgramDetails> by repository.programDetailsFlow {}
