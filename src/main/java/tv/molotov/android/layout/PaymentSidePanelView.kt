/*
 * Side panel that shows an offer's label and price next to three card images. Each constructor
 * inflates the payment_side_panel layout into this LinearLayout and binds its five child views.
 * setOffer then loads the three images from fixed addresses and fills the label and price texts
 * only when the offer carries reinsurance data.
 */
package tv.molotov.android.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import tv.molotov.android.image.ImageLoader
import tv.molotov.app.R
import tv.molotov.model.business.build
import tv.molotov.model.response.OfferResponse

/**
 * View displaying the offer name, its price and the accepted credit cards.
 */
class PaymentSidePanelView : LinearLayout {

    private lateinit var tvPrice: TextView
    private lateinit var tvOfferName: TextView

    private lateinit var ivLeftCreditCard: ImageView
    private lateinit var ivMiddleCreditCard: ImageView
    private lateinit var ivRightCreditCard: ImageView

    constructor(context: Context?) : super(context) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initViews()
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int, defRes: Int) : super(context, attrs, defStyle, defRes) {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.payment_side_panel, this, true)

        // The !! fails only if the inflated layout lacks this id.
        tvPrice = findViewById(R.id.tv_payment_pannel_price)!!
        tvOfferName = findViewById(R.id.tv_offer_name)!!

        ivLeftCreditCard = findViewById(R.id.iv_payment_pannel_left_card)!!
        ivMiddleCreditCard = findViewById(R.id.iv_payment_pannel_middle_card)!!
        ivRightCreditCard = findViewById(R.id.iv_payment_pannel_right_card)!!
    }

    /**
     * Used to set an offer response and display the corresponding info (include price and offer name).
     */
    fun setOffer(offerResponse: OfferResponse) {
        // These images are the same for every offer and are loaded again on each setOffer call.
        ImageLoader.loadUrl(ivLeftCreditCard, "https://images.media-cdn.example/data/marketing/_1528461930_img_visa.png")
        ImageLoader.loadUrl(ivMiddleCreditCard, "https://images.media-cdn.example/data/marketing/_1528461935_img_mastercard.png")
        ImageLoader.loadUrl(ivRightCreditCard, "https://images.media-cdn.example/data/marketing/_1528461937_img_american%20express.png")

        // Set payment info.
        val reinsurance = offerResponse.reinsurance
        // Without reinsurance data both texts keep their previous content, which may be the values
        // of an earlier offer.
        if (reinsurance != null) {
            tvOfferName.text = reinsurance.label.build()
            tvPrice.text = reinsurance.price.build()
        }
    }
}
