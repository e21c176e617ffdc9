package tv.molotov.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** The player's DRM licence request: its url carries a request id of its own. */
class DrmParamsTest {
    @Test
    fun eachLicenceRequestCarriesItsOwnId() {
        val first = DrmParams("user", "session", "merchant", "https://drm.test")
        val second = DrmParams("user", "session", "merchant", "https://drm.test")

        assertEquals("https://drm.test/license-proxy-widevine/cenc/?logRequestId=${first.requestId}", first.licenceUrl)
        assertNotEquals(first.requestId, second.requestId)
    }
}
