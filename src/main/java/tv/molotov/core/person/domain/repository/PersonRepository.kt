package tv.molotov.core.person.domain.repository

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.PersonDetailsEntity
import unnamed.Result

/**
 * Repository pour le détail d'une personne.
 *
 * Garde en cache le dernier détail chargé et l'enrichit avec les personnes
 * suivies et les programmes favoris fournis par ActionsRepository.
 */
public interface PersonRepository {
    /**
     * Emits only after refreshDetails has succeeded once.
     */
    public val personFlow: Flow<PersonDetailsEntity>
    /**
     * Fails with the actions fetch error or the mapped person fetch error.
     */
    public suspend fun refreshDetails(): Result<DefaultErrorEntity, Unit>
}
