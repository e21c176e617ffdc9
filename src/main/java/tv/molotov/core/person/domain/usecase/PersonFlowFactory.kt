/*
 * Wraps repository.personFlow as a PersonFlow by delegation, so collecting it collects that same
 * stream.
 */
package tv.molotov.core.person.domain.usecase

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.person.domain.repository.PersonRepository
import unnamed.PersonDetailsEntity

public fun getPersonFlowFactory(repository: PersonRepository): PersonFlow =
    object : PersonFlow, Flow<PersonDetailsEntity> by repository.personFlow {}
