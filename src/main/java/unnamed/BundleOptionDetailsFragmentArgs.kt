/*
 * Holds the fragment's url navigation argument and rebuilds it from a Bundle, using the literal
 * text "null" as the value when the key is absent.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

data class BundleOptionDetailsFragmentArgs(
    val url: String = "null"
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BundleOptionDetailsFragmentArgs {
            bundle.setClassLoader(BundleOptionDetailsFragmentArgs::class.java.classLoader)
            val url : String
            if (bundle.containsKey("url")) {
                // A present key that holds a null value raises IllegalArgumentException, while a
                // missing key falls back to the default.
                url = bundle.getString("url") ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            } else {
               url = "null"
            }
            return BundleOptionDetailsFragmentArgs(url = url)
        }
    }
}
