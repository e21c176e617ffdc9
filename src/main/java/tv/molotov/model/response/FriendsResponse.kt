/*
 * Page response for a friends screen, made of a header, an image bundle, a friend section, a
 * connector section and a footer. Only imageBundle is renamed, read from the image_bundle key, and
 * each other property uses its own name as its key. Every part is nullable and starts null, so a
 * missing key leaves it null. Setters are private, so only reflective deserialization or this
 * class can fill them.
 */
package tv.molotov.model.response

import com.google.gson.annotations.SerializedName
import tv.molotov.model.business.ImageBundle
import tv.molotov.model.container.Section

class FriendsResponse : BasePageResponse() {

    var header: WsHeader? = null
        get
        private set

    @SerializedName("image_bundle")
    var imageBundle: ImageBundle? = null
        get
        private set

    var friends: Section<WsFriend>? = null
        get
        private set

    var connectors: Section<WsConnector>? = null
        get
        private set

    var footer: WsFooter? = null
        get
        private set
}
