/*
 * Gives DefaultDownloadRepository a local source whose download flow emits two stored items. One
 * item expires in two hours and the other expired a second ago. The test reads the first list from
 * the flow made by getDownloadItemFlowFactory. Every other member of the source goes to a proxy
 * that throws, so getDownloadFlow is the only member this path may use.
 */
package tv.molotov.core

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.molotov.core.download.data.DownloadLocalDataSource
import tv.molotov.core.download.data.repository.DefaultDownloadRepository
import tv.molotov.core.download.domain.model.DownloadItemEntity
import tv.molotov.core.download.domain.usecase.getDownloadItemFlowFactory

/** The downloads list tells each download's licence time left: none once it has expired. */
class DownloadRepositoryTest {

    /**
     * Only the id and the expiry vary between items; every other field is fixed.
     */
    private fun download(id: String, expiresAtMillis: Long) = DownloadItemEntity(
        id = id, programId = "p", title = id, uri = "file://$id", type = "vod",
        licenseKeySetId = "k", expiresAtMillis = expiresAtMillis, serializedAsset = "{}"
    )

    @Test
    fun theListGivesEachDownloadTheLicenceTimeLeft() = runBlocking {
        val now = System.currentTimeMillis()
        // now is read before the flow is collected, so at reading time the valid item has more
        // than one hour and at most two hours left.
        val stored = listOf(download("valid", now + 2.hours.inWholeMilliseconds), download("expired", now - 1000))
        // Kotlin delegation sends every member not overridden here to the throwing proxy from
        // unused.
        val local = object : DownloadLocalDataSource by unused() {
            override fun getDownloadFlow() = flowOf(stored)
        }

        val (valid, expired) = getDownloadItemFlowFactory(DefaultDownloadRepository(local)).first()

        assertTrue(valid.remainingTime > 1.hours && valid.remainingTime <= 2.hours)
        // An item that expired 1000 ms ago must get exactly zero time left, not a negative
        // duration.
        assertEquals(Duration.ZERO, expired.remainingTime)
        assertEquals(stored.map { it.id }, listOf(valid.id, expired.id))
    }

    /**
     * The proxy answers any call with error("not called"), so touching another member fails the
     * test.
     */
    private fun unused(): DownloadLocalDataSource =
        java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DownloadLocalDataSource::class.java)) { _, _, _ ->
            error("not called")
        } as DownloadLocalDataSource
}
