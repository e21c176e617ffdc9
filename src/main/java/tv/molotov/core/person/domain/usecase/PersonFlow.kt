/*
 * Gives the person detail stream its own named type.
 */
package tv.molotov.core.person.domain.usecase

import kotlinx.coroutines.flow.Flow
import unnamed.PersonDetailsEntity

public interface PersonFlow : Flow<PersonDetailsEntity>
