/*
 * Reads the fragment's navigation argument from a Bundle. fromBundle sets the bundle's class
 * loader before reading and requires the cgu_url key to be present with a non-null string. It
 * throws IllegalArgumentException for either a missing key or a null value.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

data class CguFragmentArgs(
  val cguUrl: String
) : NavArgs {
  override fun toString(): String = "OfferDetailsCguFragmentArgs(cguUrl=" + this.cguUrl + ")"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CguFragmentArgs {
      bundle.setClassLoader(CguFragmentArgs::class.java.classLoader)
      val __cguUrl : String?
      if (bundle.containsKey("cgu_url")) {
        __cguUrl = bundle.getString("cgu_url")
        if (__cguUrl == null) {
          throw IllegalArgumentException("Argument "
              + "\"cgu_url\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"cgu_url\" is missing and does not have an android:defaultValue")
      }
      return CguFragmentArgs(
          cguUrl = __cguUrl)
    }
  }
}
