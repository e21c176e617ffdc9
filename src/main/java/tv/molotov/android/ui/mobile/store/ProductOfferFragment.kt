/*
 * Shows one store offer screen by reading a page descriptor from the fragment arguments, fetching
 * that offer's details once the view exists, and filling the layout with a title, images, a bullet
 * list, one action button, a description and a footer. onCreate resolves the request and
 * onCreateView binds the lateinit view fields. onViewCreated starts the request, and its success
 * callback passes the response through bindOffer into the smaller bind methods. Binding therefore
 * relies on onCreateView having run before any response arrives.
 */
package tv.molotov.android.ui.mobile.store

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import tv.molotov.android.App
import tv.molotov.android.layout.button.CustomButton
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.business.build
import tv.molotov.model.business.onClick
import tv.molotov.model.business.toButtonList
import tv.molotov.model.response.OfferDetailResponse
import tv.molotov.model.response.WsHeader
import tv.molotov.model.response.WsOfferDetail
import tv.molotov.model.tracking.TrackPage
import tv.molotov.network.api.ApiCalls
import unnamed.AnalyticsTracker
import unnamed.ActionPageState
import unnamed.ApiCallback
import unnamed.CustomButtons
import unnamed.R
import unnamed.ResourceIds
import tv.molotov.android.utils.ToolbarUtils
import unnamed.TrackPageTracker
import unnamed.inflate
import unnamed.isAliveActivity
import unnamed.BundleUtils
import unnamed.PageDescriptor
import unnamed.PageDescriptorExtras
import unnamed.loadImage as loadPlaceholderResId
import unnamed.setSpannedTextOrGone

class ProductOfferFragment : Fragment() {
    private lateinit var backdropImage: ImageView
    private lateinit var logoImage: ImageView
    private lateinit var titleText: TextView
    private lateinit var bulletListLayout: LinearLayout
    private lateinit var buttonsLayout: LinearLayout
    private lateinit var labelText: TextView
    private lateinit var descriptionText: TextView
    private lateinit var footerText: TextView

    /**
     * Stays null when the fragment has no arguments, in which case loadOffer passes a null url to
     * getOfferDetail2.
     */
    private var offerRequest: PageDescriptor? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! throws if the fragment is not attached to an activity at this point.
        if (HardwareUtils.isPhone(activity!!)) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }

        // BundleUtils.getPageState is tried first, and PageDescriptorExtras.fromBundle is used
        // only when it returns null.
        offerRequest = arguments?.let { BundleUtils.getPageState(it, App.getAppCache()) ?: PageDescriptorExtras.fromBundle(it, App.getAppCache()) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.fragment_product_offer, container, false)

        val activity = activity as AppCompatActivity?
        ToolbarUtils.setupToolbar(activity, layout.findViewById<Toolbar>(ResourceIds.toolbar))

        // Each !! makes a view id missing from the layout fail here, during inflation, rather than
        // later while binding.
        backdropImage = layout.findViewById(ResourceIds.backdrop)!!
        logoImage = layout.findViewById(ResourceIds.logo)!!
        titleText = layout.findViewById(ResourceIds.title)!!
        bulletListLayout = layout.findViewById(ResourceIds.bulletList)!!
        buttonsLayout = layout.findViewById(ResourceIds.buttons)!!
        labelText = layout.findViewById(ResourceIds.label)!!
        descriptionText = layout.findViewById(ResourceIds.productDescription)!!
        footerText = layout.findViewById(ResourceIds.productFooter)!!

        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The request starts here rather than in onCreate, so the lateinit views are already
        // assigned when the callback binds into them.
        loadOffer()
    }

    private fun loadOffer() {
        // The safe call means no request is sent when getOfferDetail2 returns null.
        ApiCalls.getOfferDetail2(offerRequest?.url)?.enqueue(object : ApiCallback<OfferDetailResponse>(activity, TAG) {
            override fun onSuccessful(body: OfferDetailResponse?) {
                super.onSuccessful(body)

                // A null body skips both page tracking and binding, and the page is tracked before
                // the views are filled.
                body?.let {
                    TrackPageTracker.trackPage(TrackPage(it.apiPage))
                    bindOffer(it)
                }
            }
        })
    }

    private fun bindOffer(response: OfferDetailResponse) {
        // Drops a response that arrives after the activity is no longer alive, so views of a
        // finished screen are not touched.
        if (!activity.isAliveActivity()) {
            return
        }

        // A missing offer or header stops all binding, including the title, and leaves the layout
        // as inflated.
        val offer = response.offer ?: return
        val header = offer.header ?: return

        titleText.setSpannedTextOrGone(offer.titleFormatter.build())
        bindImages(header)
        bindBulletList(offer)
        bindButtons(offer)
        bindDescription(offer)
    }

    private fun bindImages(header: WsHeader) {
        // Plain let is used rather than ?.let, so loadPlaceholderResId is still called when the
        // URL is null.
        header.imageBundle?.get("logo")?.source?.url.let { logoImage.loadPlaceholderResId(it) }
        header.imageBundle?.get("background")?.source?.url.let { backdropImage.loadPlaceholderResId(it) }
    }

    private fun bindBulletList(offer: WsOfferDetail) {
        val bulletList = offer.bulletedList ?: return

        val bulletUrl = bulletList.bulletImage?.source?.url
        // Clearing the old rows first keeps a second bind from duplicating items, and every row
        // gets the same bullet image url.
        bulletListLayout.removeAllViews()

        bulletList.items?.forEach { formatter ->
            val v = bulletListLayout.inflate(R.layout.item_bullet)
            val bulletText = v.findViewById<TextView>(ResourceIds.title)!!
            bulletText.text = formatter.build()

            val bulletImage = v.findViewById<ImageView>(ResourceIds.bulletImage)!!

            bulletImage.loadPlaceholderResId(bulletUrl)
            bulletListLayout.addView(v)
        }
    }

    private fun bindButtons(offer: WsOfferDetail) {
        // The explicit buttons win, and the interaction-derived list is used only when buttons is
        // null, so an empty explicit list is not replaced.
        val buttonList = offer.buttons ?: offer.interaction?.toButtonList()

        buttonsLayout.removeAllViews()

        if (buttonList.isNullOrEmpty()) {
            buttonsLayout.visibility = View.GONE
        } else {
            buttonsLayout.visibility = View.VISIBLE
            // Only the first entry is shown, so a list of three buttons yields one CustomButton.
            val button = buttonList.firstOrNull()

            button?.let { tile ->
                val customButton: CustomButton = CustomButtons.createForTile(activity, tile)
                // The click records analytics with the tile's metadata before running the tile's
                // action.
                customButton.setOnClickListener {
                    AnalyticsTracker.trackOfferButtonClicked(tile.metadata)
                    tile.onClick(activity)
                }
                buttonsLayout.addView(customButton)
            }
        }
    }

    private fun bindDescription(offer: WsOfferDetail) {
        descriptionText.setSpannedTextOrGone(offer.descriptionFormatter.build())
        footerText.setSpannedTextOrGone(offer.footerFormatter.build())
    }

    companion object {
        /**
         * Passed to ApiCallback along with the activity.
         */
        private val TAG = ProductOfferFragment::class.java.simpleName
    }
}
