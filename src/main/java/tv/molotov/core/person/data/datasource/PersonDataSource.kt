package tv.molotov.core.person.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.PersonDetailsEntity
import unnamed.Result

/**
 * Abstraction pour récupérer le détail d'une personne.
 */
public interface PersonDataSource {
    /**
     * Errors come back unmapped; DefaultPersonRepository passes them through mapDefaultError.
     */
    public suspend fun fetchPersonDetail(url: String): Result<DefaultErrorEntity, PersonDetailsEntity>
}
