package tv.molotov.android.ui.mobile.detail

import android.content.Context
import android.content.ContextWrapper
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import tv.molotov.android.utils.glide.CropTransformation
import tv.molotov.app.base.databinding.LayoutOfferHeaderBinding
import tv.molotov.model.business.Tile
import tv.molotov.model.business.build
import unnamed.ImageOptions
import unnamed.R
import unnamed.setSpannedTextOrGone

class OfferHeaderBannerView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val binding: LayoutOfferHeaderBinding
    private var headerOfferTile: Tile? = null

    private fun onBackClicked(view: View) {
        getActivity()?.onBackPressed()
    }

    /**
     * Builds one feature row with the small text style and a top margin from version_margin_top,
     * sized to wrap its content. setSpannedTextOrGone decides whether the row is visible.
     */
    private fun createFeatureView(context: Context,  text: Spanned?): TextView {
        return TextView(context).apply {
            setSpannedTextOrGone(text)
            setTextAppearance(context, R.style.UiText_Small)
            setTextColor(resources.getColor(R.color.text_xxlight))
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                setMargins(0, context.resources.getDimension(R.dimen.version_margin_top).toInt(), 0,0)
            }
        }
    }

    /**
     * Unwraps ContextWrapper layers until it finds an AppCompatActivity. It returns null for a
     * plain Context or a chain without one, and in that case the back click does nothing.
     */
    private fun getActivity(): AppCompatActivity? {
        var context: Context = context
        while (context is ContextWrapper) {
            if (context is AppCompatActivity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    init {
        // With attachToParent set to true, the inflated layout is placed under this FrameLayout at
        // construction.
        binding = LayoutOfferHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    }


    fun bind(headerOfferTile: Tile) {

        // Only the first tile is bound; this check stops a second bind from appending the feature
        // rows again.
        if (this.headerOfferTile == null) {

            this.headerOfferTile = headerOfferTile

            val headerTile = this.headerOfferTile as Tile
            // A top-anchored crop keeps the upper part of the backdrop image.
            Glide.with(context)
                .load(headerTile.backdrop?.url)
                .apply(ImageOptions.transformOptions(CropTransformation(0, 0, CropTransformation.CropType.TOP)))
                .into(binding.leftIcon)
            // Adds a 10-pixel vertical fading edge over the backdrop.
            binding.leftIcon.setFadingEdgeLength(10)
            binding.leftIcon.setVerticalFadingEdgeEnabled(true)

            Glide.with(context)
                .load(headerTile.logo?.url)
                .into(binding.badgeIcon)

            // A null features list throws here, while an empty one adds no rows. Rows are appended
            // after whatever contentLayout already holds.
            headerTile.featuresFormatter!!.forEach {
                binding.contentLayout.addView(createFeatureView(context, it.build()))
            }

            binding.headerOfferCaption.setSpannedTextOrGone(headerTile.captionFormatter.build())
            binding.headerOfferCopyright.setSpannedTextOrGone(headerTile.copyrightFormatter.build())

            binding.rightIcon.setOnClickListener { onBackClicked(it) }
        }
    }
}
