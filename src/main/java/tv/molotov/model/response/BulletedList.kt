/*
 * Maps a bulleted list of formatted items with one bullet image; private setters keep both
 * read-only outside.
 */
package tv.molotov.model.response

import java.util.ArrayList

import tv.molotov.model.HtmlFormatter
import tv.molotov.model.business.Image

import com.google.gson.annotations.SerializedName

class BulletedList {

    @SerializedName("bullet_image_set") var bulletImage: Image? = null
        private set

    var items: ArrayList<HtmlFormatter>? = null
        private set
}
