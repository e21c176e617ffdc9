/*
 * Renders a paywall banner from a Tile into one of two layouts, chosen by the isTv flag, and wires
 * up its clicks. bind is the entry point: it stores the tile and fills the texts, image and
 * background of the active binding. It then builds the buttons and ends with either TV focus
 * handling or a click listener on the whole banner. setupButtons sets hasButtons and applyTvFocus
 * reads it, so the button step must run first.
 */
package tv.molotov.android.ui.mobile.detail

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import tv.molotov.android.utils.glide.CropTransformation
import tv.molotov.app.base.databinding.LayoutPaywallBannerBinding
import tv.molotov.app.base.databinding.LayoutPaywallBannerTvBinding
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.business.Tile
import tv.molotov.model.business.onClick
import tv.molotov.model.getOnClickActions
import tv.molotov.model.handle
import unnamed.AnalyticsTracker as ActionTracker
import unnamed.CustomButtons as ButtonFactory
import unnamed.CropOptions
import unnamed.DrawableResIds
import unnamed.ViewInflater

open class PaywallBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Selects which of the two bindings every method reads and writes.
     */
    private var isTv = false

    /**
     * Lazy, so only the binding that the flag selects is ever inflated; each is inflated without a
     * parent.
     */
    private val bindingTV: LayoutPaywallBannerTvBinding by lazy {
        LayoutPaywallBannerTvBinding.inflate(LayoutInflater.from(context))
    }

    private val bindingMobile: LayoutPaywallBannerBinding by lazy {
        LayoutPaywallBannerBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * Set once setupButtons adds a button; applyTvFocus uses it to choose between focusing the
     * buttons and clearing the tile's actions.
     */
    private var hasButtons = false
    /**
     * Assigned at the start of bind; the click listeners and applyTvFocus read it, so none of them
     * may run before bind.
     */
    private lateinit var bannerTile: Tile

    private fun setupButtons(paywallBanner: Tile) {
        if (isTv) {
            // Clearing the old buttons stops a second bind from stacking a second set.
            bindingTV.buttonContainer.removeAllViews()
        } else {
            bindingMobile.buttonContainer.removeAllViews()
        }
        val buttons = paywallBanner.buttons
        if (buttons != null) {
            for (button in buttons) {
                val activity = ViewInflater.getActivity(this)
                // Overwrites the style on the tile's own button model before the view is created
                // from it.
                button.style = "button_paywall_player"

                val buttonV = ButtonFactory.createForTile(activity, button)
                buttonV.setOnClickListener {
                    // Every button runs the banner tile's click actions, not its own; the click is
                    // tracked with this button's metadata only when handle returns true.
                    if (handle(paywallBanner.getOnClickActions(), paywallBanner)) {
                        ActionTracker.trackBannerClicked(bannerTile, button.metadata)
                    }
                }
                hasButtons = true
                if (isTv) {
                    bindingTV.buttonContainer.addView(buttonV)
                } else {
                    bindingMobile.buttonContainer.addView(buttonV)
                }
            }
        }
    }

    private fun setupMobileTablet(paywallBanner: Tile) {
        // On mobile the whole banner is the click target; the tile's onClick runs, and the click
        // is tracked with the tile's metadata whatever the outcome.
        setOnClickListener {
            paywallBanner.onClick(ViewInflater.getActivity(this))
            ActionTracker.trackBannerClicked(bannerTile, paywallBanner.metadata)
        }
    }

    private fun applyTvFocus() {
        if (hasButtons) {
            bindingTV.buttonContainer.requestFocus()
            // View.foreground is available on plain views only from API 23, hence the version
            // check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                bindingTV.image.foreground = ResourcesCompat.getDrawable(context.resources, DrawableResIds.bannerImageForeground, null)
            }
        } else {
            // On TV with no buttons, dropping the action map leaves the tile with no actions to
            // run.
            bannerTile.actionMap = null
        }
    }

    fun bind(paywallBanner: Tile) {
        this.bannerTile = paywallBanner
        if (isTv) {
            ViewInflater.setSpannedTextOrGone(bindingTV.lblTitleBanner, paywallBanner.titleFormatter?.let { tv.molotov.model.business.build(it) })
            ViewInflater.setSpannedTextOrGone(bindingTV.lblDescriptionBanner, paywallBanner.descriptionFormatter?.let { tv.molotov.model.business.build(it) })
            ViewInflater.setSpannedTextOrGone(bindingTV.lblSubtitleBanner, paywallBanner.subtitleFormatter?.let { tv.molotov.model.business.build(it) })
            ViewInflater.setSpannedTextOrGone(bindingTV.lblStraplineBanner, paywallBanner.straplineFormatter?.let { tv.molotov.model.business.build(it) })
            // Phones load the small picture and other devices the large one; the safe calls let
            // either URL come through as null.
            Glide.with(context)
                .load(if (HardwareUtils.isPhone(context)) paywallBanner.pictures?.small?.url else paywallBanner.pictures?.large?.url)
                .apply(CropOptions.toRequestOptions(CropTransformation(0, 0, CropTransformation.CropType.TOP)))
                .into(bindingTV.image)
        } else {
            ViewInflater.setSpannedTextOrGone(bindingMobile.lblTitleBanner, paywallBanner.titleFormatter?.let { tv.molotov.model.business.build(it) })
            ViewInflater.setSpannedTextOrGone(bindingMobile.lblDescriptionBanner, paywallBanner.descriptionFormatter?.let { tv.molotov.model.business.build(it) })
            ViewInflater.setSpannedTextOrGone(bindingMobile.lblSubtitleBanner, paywallBanner.subtitleFormatter?.let { tv.molotov.model.business.build(it) })
            ViewInflater.setSpannedTextOrGone(bindingMobile.lblStraplineBanner, paywallBanner.straplineFormatter?.let { tv.molotov.model.business.build(it) })
            Glide.with(context)
                .load(if (HardwareUtils.isPhone(context)) paywallBanner.pictures?.small?.url else paywallBanner.pictures?.large?.url)
                .apply(CropOptions.toRequestOptions(CropTransformation(0, 0, CropTransformation.CropType.TOP)))
                .into(bindingMobile.image)
        }
        // Only a non-empty colour is applied, so the previous background stays otherwise;
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        if (!paywallBanner.backgroundColor.isNullOrEmpty()) {
            setBackgroundColor(Color.parseColor(paywallBanner.backgroundColor))
        }
        // Buttons go first because applyTvFocus depends on the hasButtons flag they set.
        setupButtons(paywallBanner)
        if (isTv) {
            applyTvFocus()
        } else {
            setupMobileTablet(paywallBanner)
        }
    }

    fun getBannerContainer(): ViewGroup {
        return if (isTv) bindingTV.vgBannerContainer else bindingMobile.vgBannerContainer as ViewGroup
    }
}
