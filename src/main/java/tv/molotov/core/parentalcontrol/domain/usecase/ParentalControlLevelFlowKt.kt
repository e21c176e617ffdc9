/*
 * Wraps the repository's level flow as a ParentalControlLevelFlow by delegation;
 * getParentalControlLevelFlow runs once at creation, and all collection goes to that flow.
 */
package tv.molotov.core.parentalcontrol.domain.usecase

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.parentalcontrol.domain.repository.ParentalControlRepository
import unnamed.ParentalControlLevel

fun createParentalControlLevelFlow(repository: ParentalControlRepository): ParentalControlLevelFlow =
    object : ParentalControlLevelFlow,
        Flow<ParentalControlLevel?> by repository.getParentalControlLevelFlow() {}
