package tv.molotov.model.container

import com.google.gson.annotations.SerializedName
import tv.molotov.model.action.Action
import tv.molotov.model.response.BasePageResponse

/**
 * A page of sections: the plain list, and the sections reached through order keys, which name an
 * entry of the single-section map ("map_item") or of the section-list map ("map_list").
 */
open class SectionMapResponse : BasePageResponse() {
    var sections: List<TileSection>? = null

    @SerializedName("order_keys")
    var orderKeys: List<KeyItem>? = null

    @SerializedName("section_map")
    var sectionMap: Map<String, TileSection>? = null

    @SerializedName("section_list_map")
    var sectionListMap: Map<String, Array<TileSection?>>? = null

    var tooltips: List<TooltipNetworkModel>? = null

    @SerializedName("sections_actions")
    var sectionsActions: Map<String, Action>? = null

    var advertising: Advertising? = null

    var filters: List<Filter>? = null

    fun getSection(key: String): TileSection? = sectionMap?.get(key)

    fun getSections(key: String): Array<TileSection?>? = sectionListMap?.get(key)
}
