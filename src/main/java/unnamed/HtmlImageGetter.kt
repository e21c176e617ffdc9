package unnamed

import android.text.Html

/** The image getter of HTML text when the app has none: it loads no image, so Html shows its own placeholder. */
object HtmlImageGetter {
    @JvmStatic
    fun defaultImageGetter(): Html.ImageGetter = Html.ImageGetter { null }
}
