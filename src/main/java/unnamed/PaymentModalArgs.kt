/*
 * Reads the required params argument of a navigation destination from a Bundle into a
 * PaymentModalArgs, and throws instead of returning a partial object.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import tv.molotov.android.subscription.options.presentation.modal.PaymentModalParams

data class PaymentModalArgs(
    val params: PaymentModalParams
) : NavArgs {

    override fun toString(): String {
        return "PaymentModalFragmentArgs(params=$params)"
    }

    companion object {
        @JvmStatic fun fromBundle(bundle: Bundle): PaymentModalArgs {
            // The class loader is set before reading, so Parcelable values can be rebuilt with
            // this app's classes.
            bundle.classLoader = PaymentModalArgs::class.java.classLoader
            val __params: PaymentModalParams?
            if (bundle.containsKey("params")) {
                // The check looks at the declared type, not the stored value, so an unsupported
                // type fails even when the key is present.
                if (Parcelable::class.java.isAssignableFrom(PaymentModalParams::class.java) || Serializable::class.java.isAssignableFrom(PaymentModalParams::class.java)) {
                    __params = bundle.get("params") as PaymentModalParams?
                } else {
                    throw UnsupportedOperationException(PaymentModalParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, just like a missing key.
                if (__params == null) {
                    throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
            }
            return PaymentModalArgs(__params)
        }
    }
}
