/*
 * Shows channel artwork and stays hidden until one of two setup methods fills it. Each setup
 * method inflates a layout into this frame, loads images into the inflated views and then makes
 * the frame visible. setupBackground picks a logo from the channel's image bundle. setupHeader
 * sets the height according to whether the channel has a header asset.
 */
package tv.molotov.android.component.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import tv.molotov.model.business.Channel
import tv.molotov.model.business.getChannelHeaderAsset
import tv.molotov.model.business.getUrlLarge
import unnamed.FeatureFlags
import unnamed.R
import unnamed.ResourceIds
import unnamed.loadImage

/**
 * Stays GONE at runtime until setupBackground or setupHeader succeeds.
 */
class ChannelBackgroundView : FrameLayout {

    companion object {
        /**
         * setupHeader uses this both to load the header logo and to choose the taller or shorter
         * height.
         */
        fun hasChannelHeader(channel: Channel): Boolean = channel.getChannelHeaderAsset() != null
    }

    init {
        // Skipped in the layout editor, so previews still show the view.
        if (!isInEditMode) {
            hide()
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun hide() {
        visibility = View.GONE
    }

    /**
     * A null channel returns before anything is inflated. A null imageBundle returns after
     * inflating, so the view stays hidden.
     */
    fun setupBackground(channel: Channel?) {
        if (channel == null) {
            return
        }
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_channel_background, this)
        val imageView = view.findViewById<ImageView>(ResourceIds.channel_background)!!
        val imageBundle = channel.imageBundle ?: return
        // logo_background wins only when the feature flag is on; otherwise logo_dark is used. If
        // the bundle has neither key, no image loads but the view is still shown.
        when {
            imageBundle.containsKey("logo_background") && FeatureFlags.extra_use_logo_background -> {
                imageView.loadImage(
                    imageBundle.getUrlLarge("logo_background"),
                    R.drawable.channel_poster_placeholder
                )
            }
            imageBundle.containsKey("logo_dark") -> {
                imageView.loadImage(imageBundle.getUrlLarge("logo_dark"), R.drawable.channel_poster_placeholder)
            }
        }
        visibility = View.VISIBLE
    }
    fun setupHeader(channel: Channel) {
        val context = context
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_channel_header, this)
        val imageView = view.findViewById<ImageView>(ResourceIds.channel_background)!!
        val logoView = view.findViewById<ImageView>(ResourceIds.logoView)!!
        if (hasChannelHeader(channel)) {
            logoView.loadImage(channel.getChannelHeaderAsset()?.url)
            // The header height applies only when a header asset exists; otherwise the background
            // height is used.
            view.layoutParams.height = context.resources.getDimensionPixelOffset(R.dimen.channel_header_height)
        } else {
            view.layoutParams.height = context.resources.getDimensionPixelOffset(R.dimen.channel_background_height)
        }

        imageView.loadImage(channel.getUrlLarge("logo_dark"))
        visibility = View.VISIBLE
    }
}
