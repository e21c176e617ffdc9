/*
 * Maps AdParam values to AdSize. A size name must match exactly, so "Leaderboard" with a capital
 * falls to FLUID like any unknown name. Dimensions become an AdSize of that width and height.
 */
package tv.molotov.component.advertising

import com.google.android.gms.ads.AdSize
import org.junit.Assert.assertEquals
import org.junit.Test

/** The ad placements' size names and dimensions, as the backend gives them. */
class AdParamTest {
    @Test
    fun namedSizesMatchExactlyAndUnknownNamesAreFluid() {
        assertEquals(AdSize.LEADERBOARD, AdParam.AdParamName("leaderboard").toAdSize())
        assertEquals(AdSize.MEDIUM_RECTANGLE, AdParam.AdParamName("medium_rectangle").toAdSize())
        assertEquals(AdSize.FLUID, AdParam.AdParamName("Leaderboard").toAdSize())
        assertEquals(AdSize(320, 480), AdParam.AdParamDimensions(320, 480).toAdSize())
    }
}
