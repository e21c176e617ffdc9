package tv.molotov.core.reference

import java.util.Date
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import tv.molotov.core.reference.data.datasource.ReferencesDataSource
import tv.molotov.core.reference.data.datasource.ReferencesLocalDataSource
import tv.molotov.core.reference.data.repo.ReferencesRepositoryImpl
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.LegalEntity
import unnamed.References
import unnamed.Result

/**
 * The splash waits for the references that a refresh stores: the store's own emission may reach a
 * collector before the refresh returns (the database notifies its observers as it writes), and the
 * stored references must still come out once the refresh has ended.
 */
class ReferencesRepositoryTest {

    private val fetched = References(
        Date(1_700_000_000_000), emptyList(), LegalEntity("t", "p", "c", "T", "P", "C"),
        emptyList(), emptyList(), emptyList(), emptyList()
    )

    @Test
    fun storedReferencesComeOutAfterTheRefreshEvenWhenTheStoreEmittedFirst() = runBlocking {
        val store = object : ReferencesLocalDataSource {
            override val referencesFlow = MutableStateFlow<References?>(null)
            override suspend fun setReferences(references: References) {
                referencesFlow.value = references
            }
        }
        val remote = object : ReferencesDataSource {
            override suspend fun getReferences(): Result<DefaultErrorEntity, References> = Result.Success(fetched)
        }
        val repository = ReferencesRepositoryImpl(remote, store)
        // An unconfined collector sees each stored value at once, inside setReferences.
        val collected = launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            assertEquals(fetched, repository.referencesFlow.first())
        }

        assertEquals(Result.Success(Unit), repository.refreshReferences())
        withTimeout(2_000) { collected.join() }
    }
}
