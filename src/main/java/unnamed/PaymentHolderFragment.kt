package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import tv.molotov.android.ui.tv.payment.NewPaymentCardFragment

/**
 * Hosts the payment card screen that the "targeted_page" argument names (the new card screen when
 * none is named), handing it the same arguments: the page descriptor among them.
 */
class PaymentHolderFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = View.generateViewId() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState != null) return
        val args = arguments ?: Bundle()
        val name = args.getString("targeted_page") ?: NewPaymentCardFragment::class.java.name
        val child = childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, name)
        child.arguments = args
        childFragmentManager.beginTransaction().replace(view.id, child).commit()
    }
}
