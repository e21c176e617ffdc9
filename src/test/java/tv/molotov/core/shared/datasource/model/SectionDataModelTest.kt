/*
 * Decodes SectionNetworkModel JSON made by the section helper and runs mapSectionByDisplayType for
 * a phone. banner_paywall gives null unless the slug is the search-suggestions slug. banner_2
 * turns a store_ item into a trade-marketing item with an offer deep link. bookmarks-gauge gives a
 * GAUGE section whose item keeps its ratio.
 */
package tv.molotov.core.shared.datasource.model

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.shared.api.model.SectionNetworkModel
import tv.molotov.core.shared.domain.model.SectionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.Result

/** Which home sections become rows: a display type that no row kind shows is left out. */
class SectionDataModelTest {
    @Test
    fun aDisplayTypeWithNoRowKindIsLeftOutUnlessTheSectionIsTheSearchSuggestions() {
        // With an ordinary slug, the unsupported display type yields null rather than a Failure.
        assertNull(section("banner_paywall", "offers").mapSectionByDisplayType(DeviceType.PHONE))

        val suggestions = section("banner_paywall", SectionSlug.SEARCH_SUGGESTIONS.value).mapSectionByDisplayType(DeviceType.PHONE)
        // The search-suggestions slug decides the section type here, whatever the display type
        // says.
        assertEquals(SectionEntity.Type.SEARCH_SUGGESTIONS, (suggestions as Result.Success).value.type)
    }

    @Test
    fun aStoreBannerLinksToTheOfferThatFollowsTheStorePrefix() {
        val banner = section("banner_2", "offers", """{"id":"store_premium","title":"Premium"}""")

        val item = (banner.mapSectionByDisplayType(DeviceType.PHONE) as Result.Success).value.items.single()

        // The item id store_premium loses its store_ prefix, leaving premium as the offer id in
        // the link.
        assertEquals("molotov://deeplink?type=offer&id=premium", (item as ItemEntity.TradeMarketing).deeplink.toString())
    }

    @Test
    fun aBookmarkGaugeSectionKeepsItsGaugeAndIsNotTypedAsATagRow() {
        val gauge = section("bookmarks-gauge", "bookmarks", """{"id":"g1","type":"bookmarks_gauge","ratio":0.5}""")

        val mapped = (gauge.mapSectionByDisplayType(DeviceType.PHONE) as Result.Success).value

        assertEquals(SectionEntity.Type.GAUGE, mapped.type)
        assertEquals(0.5f, (mapped.items.single() as ItemEntity.Gauge).ratio)
    }

    /**
     * The default item is a search suggestion, so the first test needs no item of its own.
     */
    private fun section(
        displayType: String,
        slug: String,
        item: String = """{"id":"s1","type":"search_suggestion","title_formatter":{"format":"News"}}""",
    ): SectionNetworkModel {
        // Every boolean context flag is written out as false, so display_type is the only context
        // value that varies between sections.
        val flags = listOf("collapsed", "is_bookmark", "is_catchup", "is_channel", "is_continue_watching", "is_download",
            "is_follow", "is_live", "is_recommend", "is_replay", "is_vod").joinToString(",") { "\"$it\":false" }
        // ignoreUnknownKeys makes the decoder skip JSON keys the serializer does not declare
        // instead of failing on them.
        return Json { ignoreUnknownKeys = true }.decodeFromString(SectionNetworkModel.serializer(),
            """{"group_index":0,"slug":"$slug","title":"Suggested","context":{$flags,"display_type":"$displayType"},
               "items":[$item]}""")
    }
}
