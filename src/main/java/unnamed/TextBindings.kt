package unnamed

import android.webkit.WebView
import androidx.databinding.BindingAdapter

object TextBindings {

    /**
     * The web view shows the page at [text] (the terms' url); a null url leaves it as it is.
     */
    @BindingAdapter("text")
    @JvmStatic
    fun setText(view: WebView, text: String?) {
        text?.let { view.loadUrl(it) }
    }
}
