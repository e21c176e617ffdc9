package tv.molotov.model.response

import tv.molotov.model.HtmlFormatter
import tv.molotov.model.action.Interaction
import tv.molotov.model.business.Tile
import unnamed.a58

class WsOfferDetail {

    var header: WsHeader? = null
        private set

    @a58("title_formatter")
    var titleFormatter: HtmlFormatter? = null
        private set

    /**
     * Unlike the header, title, interaction, buttons and bulleted list, this and the footer
     * formatter are publicly writable.
     */
    @a58("description_formatter")
    var descriptionFormatter: HtmlFormatter? = null

    @a58("footer_formatter")
    var footerFormatter: HtmlFormatter? = null

    var interaction: Interaction? = null
        private set
    var buttons: List<Tile>? = null
        private set

    @a58("bulleted_list")
    var bulletedList: BulletedList? = null
        private set
}
