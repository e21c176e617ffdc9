/*
 * Header model of image bundle, title and subtitle that Gson fills from JSON; private setters make
 * them read-only elsewhere.
 */
package tv.molotov.model.response

import tv.molotov.model.HtmlFormatter
import tv.molotov.model.business.ImageBundle
import com.google.gson.annotations.SerializedName

class WsHeader {
    @SerializedName("image_bundle")
    var imageBundle: ImageBundle? = null
        private set
    var title: HtmlFormatter? = null
        private set
    var subtitle: HtmlFormatter? = null
        private set
}
