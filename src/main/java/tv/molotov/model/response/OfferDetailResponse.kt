/*
 * Page response that adds an offer detail, null by default, which outside code can read but not
 * assign.
 */
package tv.molotov.model.response

class OfferDetailResponse : BasePageResponse() {
    var offer: WsOfferDetail? = null
        private set
}
