/*
 * Builds the navigation action from the payment modal to the offers terms screen, carrying the cgv
 * string as its only argument.
 */
package tv.molotov.android.subscription.options.presentation.modal

import android.os.Bundle
import androidx.navigation.NavDirections
import unnamed.ViewIds

public class PaymentModalDirections {
  public companion object {
    public fun actionToNavOffersCgv(cgv: String): NavDirections =
        ActionNavPaymentModalToNavOffersCgv(cgv)
  }

  private data class ActionNavPaymentModalToNavOffersCgv(
    private val cgv: String,
  ) : NavDirections {
    public override val actionId: Int = ViewIds.actionNavPaymentModalToNavOffersCgv

    /**
     * A fresh Bundle is built on each read, with the cgv stored under the key "cgv".
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("cgv", this.cgv)
        return result
      }
  }
}
