/*
 * Runs the use case built by createFrictionOverquotaUseCase over a
 * FrictionOverquotaRepositoryImpl. Each call gets a seek count and a friction model whose tooltips
 * are keyed by limit, and the test checks which tooltip's title and limit come back, or that none
 * does.
 */
package tv.molotov.android.player.friction

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import tv.molotov.model.HtmlFormatter
import tv.molotov.model.container.TooltipNetworkModel
import tv.molotov.model.player.FrictionNetworkModel
import unnamed.FrictionOverquotaRepositoryImpl
import unnamed.createFrictionOverquotaUseCase

/** Which overquota tooltip the seeks still allowed call for, over the repository's entities. */
class FrictionOverquotaUseCaseTest {
    /**
     * Wraps [title] as the text of a single part of the title formatter, so a null title gives a
     * tooltip with no text.
     */
    private fun tooltip(title: String?) = TooltipNetworkModel(
        titleFormatter = HtmlFormatter("%s").apply { parts = listOf(HtmlFormatter.Part().apply { text = title }) },
    )

    /**
     * The map has limits 5, 3 and 0 out of 10 seeks. A hash map does not keep its keys in numeric
     * order.
     */
    private val model = FrictionNetworkModel(
        nbSeekAllowed = 10,
        tooltipPerLimit = hashMapOf(5 to tooltip("5 left"), 0 to tooltip("none left"), 3 to tooltip(null)),
    )
    private val useCase = createFrictionOverquotaUseCase(FrictionOverquotaRepositoryImpl())

    @Test
    fun theLastLimitReachedGivesItsTooltip() {
        assertEquals("5 left", useCase(5, model)?.actionTitle)
        // the limit 3 has no text, so 4 and 3 still show the tooltip of 5
        assertEquals(5, useCase(3, model)?.limit)
        assertEquals("none left", useCase(0, model)?.actionTitle)
    }

    @Test
    fun noTooltipAboveEveryLimitWithoutCountOrWithoutModel() {
        // A count of 6 is above the highest limit, 5, so no tooltip applies yet.
        assertNull(useCase(6, model))
        // A negative count gives null, just as a missing model does on the next line.
        assertNull(useCase(-1, model))
        assertNull(useCase(0, null))
    }
}
