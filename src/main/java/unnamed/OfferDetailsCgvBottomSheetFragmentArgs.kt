/*
 * Navigation arguments holding one required non-null string, cgv. fromBundle rebuilds them from a
 * Bundle and throws IllegalArgumentException when the key is missing or maps to null.
 */
package unnamed

import android.os.Bundle

import androidx.navigation.NavArgs

data class OfferDetailsCgvBottomSheetFragmentArgs(
    val cgv: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OfferDetailsCgvBottomSheetFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read
            // from it.
            bundle.classLoader = OfferDetailsCgvBottomSheetFragmentArgs::class.java.classLoader
            val __cgv : String?
            if (bundle.containsKey("cgv")) {
                __cgv = bundle.getString("cgv")
                // A key that is present but holds null is rejected too, with a message distinct
                // from the missing-key case.
                if (__cgv == null) {
                    throw IllegalArgumentException("Argument \"cgv\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cgv\" is missing and does not have an android:defaultValue")
            }
            return OfferDetailsCgvBottomSheetFragmentArgs(__cgv)
        }
    }
}
