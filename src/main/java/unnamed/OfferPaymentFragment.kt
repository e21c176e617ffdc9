/*
 * Shows an offer with two payment choices. onCreate reads the page state from the fragment
 * arguments, and onCreateView inflates the layout, binds its views and requests the offer at the
 * state's url. A successful response fills the side panel, the title, the subtitle and the two
 * payment cards. The lateinit views are assigned only in bindViews, so nothing may touch them
 * before onCreateView; the request's callback writes to them after the view exists.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import tv.molotov.android.App
import tv.molotov.android.layout.PaymentSidePanelView
import tv.molotov.model.business.build
import tv.molotov.model.business.onClick
import tv.molotov.model.business.toButtonList
import tv.molotov.model.response.OfferResponse
import tv.molotov.network.api.ApiCalls

class OfferPaymentFragment : Fragment() {

    private var args: ActionPageState? = null
    private var tvTitle: TextView? = null
    private var tvSubtitle: TextView? = null
    private lateinit var ivPaymentTv: ImageView
    private lateinit var ivPaymentEmail: ImageView
    private lateinit var sidePanelView: PaymentSidePanelView
    private lateinit var tvPaymentTv: TextView
    private lateinit var tvPaymentEmail: TextView

    private lateinit var tvPaymentCardView: View
    private lateinit var emailPaymentCardView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // args stays null when there are no arguments, and loadOffer then gets a null url.
        args = arguments?.let { BundleUtils.getPageState(it, App.getAppCache()) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_offer_payment, container, false)
        val root = v as ViewGroup
        bindViews(root)
        // Runs after bindViews because the callback writes into the views bound there.
        loadOffer(args?.url)
        return root
    }

    private fun bindViews(root: ViewGroup) {
        tvTitle = root.findViewById(ResourceIds.offer_title)!!
        tvSubtitle = root.findViewById(ResourceIds.offer_subtitle)!!
        ivPaymentTv = root.findViewById(ResourceIds.iv_payment_tv)!!
        ivPaymentEmail = root.findViewById(ResourceIds.iv_payment_email)!!
        sidePanelView = root.findViewById(ResourceIds.side_panel)!!
        tvPaymentTv = root.findViewById(ResourceIds.tv_payment_tv)!!
        tvPaymentEmail = root.findViewById(ResourceIds.tv_payment_email)!!
        tvPaymentCardView = root.findViewById(ResourceIds.card_payment_tv)!!
        emailPaymentCardView = root.findViewById(ResourceIds.card_payment_email)!!
        ivPaymentTv.loadImage(URL_LOGO_TV)
        ivPaymentEmail.loadImage(URL_LOGO_EMAIL)
    }

    private fun loadOffer(url: String?) {
        val call = ApiCalls.getProductReinsurance2(url)
        // When no call can be built, the screen keeps only its static layout and the two logos.
        if (call == null) {
            return
        }
        call.enqueue(object : ApiCallback<OfferResponse?>(activity, TAG) {
            override fun onSuccessful(body: OfferResponse?) {
                super.onSuccessful(body)
                // A successful response with an empty body leaves the views as they are.
                if (body == null) return
                bindOffer(body)
            }
        })
    }

    private fun bindOffer(offerResponse: OfferResponse) {
        sidePanelView.setOffer(offerResponse)
        tvTitle?.text = offerResponse.title.build()
        tvSubtitle?.text = offerResponse.subtitle.build()
        // Title and subtitle are set first. Without interaction, or with fewer than two buttons,
        // the cards keep no text and no click listeners.
        val interaction = offerResponse.interaction ?: return
        val tiles = interaction.toButtonList()
        if (tiles.size < 2) return
        // The first button goes to the TV card and the second to the email card; any further
        // buttons are ignored.
        val paymentTv = tiles[0]
        val paymentEmail = tiles[1]
        tvPaymentEmail.text = paymentEmail.title
        tvPaymentTv.text = paymentTv.title
        // Each listener captures its tile and runs it with the fragment's activity at the moment
        // of the click.
        tvPaymentCardView.setOnClickListener {
            paymentTv.onClick(activity)
        }
        emailPaymentCardView.setOnClickListener {
            paymentEmail.onClick(activity)
        }
    }

    companion object {
        private val TAG = OfferPaymentFragment::class.java.simpleName
        private const val URL_LOGO_EMAIL = "https://images.media.example/data/product/_1537782764_img_devices.png"
        private const val URL_LOGO_TV = "https://images.media.example/data/product/_1537782761_img_television.png"
    }
}
