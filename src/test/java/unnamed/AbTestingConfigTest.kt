package unnamed

import com.google.gson.Gson
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.molotov.model.response.UserConfig

/** The user's A/B tests, as the login's config gives them, switch the social feature on and off. */
class AbTestingConfigTest {
    private fun config(json: String) = Gson().fromJson(json, UserConfig::class.java)

    @Test
    fun theConfigsTestsReplaceTheCurrentOnesAndANullConfigKeepsThem() {
        AbTestingConfig.updateFromConfig(config("""{"ab_testing":{"social":"b"}}"""))
        assertTrue(AbTestingConfig.hasSocialFeature())

        AbTestingConfig.updateFromConfig(null)
        assertTrue(AbTestingConfig.hasSocialFeature())

        AbTestingConfig.updateFromConfig(config("""{"ab_testing":{"player":"a"}}"""))
        assertFalse(AbTestingConfig.hasSocialFeature())
    }
}
