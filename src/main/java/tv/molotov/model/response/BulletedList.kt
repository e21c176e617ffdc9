package tv.molotov.model.response

import java.util.ArrayList

import tv.molotov.model.HtmlFormatter
import tv.molotov.model.business.Image

import unnamed.SerializedKey

/**
 * Both fields have private setters and start as null.
 */
class BulletedList {

    @SerializedKey("bullet_image_set") var bulletImage: Image? = null
        private set

    var items: ArrayList<HtmlFormatter>? = null
        private set
}
