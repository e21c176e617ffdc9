package tv.molotov.android.player

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.molotov.model.player.TrackFilter

/** The player's tracks: the version chosen in the tracks dialog is the one that the dialog shows checked when it opens again. */
class TrackManagerTest {
    /** A version whose languages the API names in three-letter codes (the filter gives them as two-letter ISO codes) still matches once chosen. */
    @Test
    fun theChosenVersionMatchesInThreeLetterCodes() {
        val tracks = TrackManager()
        val original = TrackFilter("eng", "fra", "Version originale sous-titrée", "VOST")
        tracks.applyFilter(original)

        assertTrue(tracks.matchesFilter(original))
        assertFalse(tracks.matchesFilter(TrackFilter("fra", "", "Version française", "VF")))
    }
}
