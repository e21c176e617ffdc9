/*
 * Provides a placeholder or empty-state view that inflates a TV or phone layout and then fills its
 * image, title, subtitle and buttons from an EmptyStateView config. Construction inflates the
 * layout and caches the child views. After that, setup can be called any number of times, since
 * each setter explicitly shows or hides its view. Custom buttons in the config take precedence
 * over the two standard action buttons.
 */
package tv.molotov.android.component

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import tv.molotov.legacycore.HardwareUtils
import unnamed.EmptyStateView
import unnamed.R
import unnamed.ResourceIds
import unnamed.loadImage

class PlaceholderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The lateinit fields declared below have no initializers, so values assigned here are not
     * overwritten afterward.
     */
    init {
        inflateViews(context)
    }

    private lateinit var ivImage: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvSubtitle: TextView
    private lateinit var vgButtons: ViewGroup
    private lateinit var primaryBtnAction: Button
    private lateinit var secondaryBtnAction: Button

    /**
     * Custom buttons replace the standard pair. The container is cleared first so that repeated
     * setup calls do not stack buttons.
     */
    private fun bindButtons(config: EmptyStateView) {
        val buttons = config.buttons
        when {
            !buttons.isNullOrEmpty() -> {
                primaryBtnAction.visibility = View.GONE
                secondaryBtnAction.visibility = View.GONE
                vgButtons.visibility = View.VISIBLE
                vgButtons.removeAllViews()
                buttons.forEach {
                    vgButtons.addView(it)
                }
            }
            else -> {
                vgButtons.visibility = View.GONE
                bindPrimaryButton(config.primaryActionLabel, config.primaryOnClick)
                bindSecondaryButton(config.secondaryActionLabel, config.secondaryOnClick)
            }
        }
    }

    private fun inflateViews(context: Context) {
        val layoutId = if (HardwareUtils.isTv(context)) R.layout.view_placeholder_tv else R.layout.view_placeholder
        inflate(context, layoutId, this)
        // In the layout editor the views are not looked up and the fields stay unset, so setup
        // must not run there.
        if (isInEditMode) return
        ivImage = findViewById(ResourceIds.placeholder_image)!!
        tvTitle = findViewById(ResourceIds.placeholder_title)!!
        tvSubtitle = findViewById(ResourceIds.placeholder_subtitle)!!
        vgButtons = findViewById(ResourceIds.placeholder_buttons)!!
        primaryBtnAction = findViewById(ResourceIds.placeholder_primary_button)!!
        secondaryBtnAction = findViewById(ResourceIds.placeholder_secondary_button)!!
    }

    /**
     * Returns true only when a non-blank URL was loaded. A null or blank URL hides the image and
     * returns false so the caller can fall back to a drawable.
     */
    private fun bindImage(imageUrl: String?) = if (imageUrl.isNullOrBlank()) {
        ivImage.visibility = View.GONE
        false
    } else {
        ivImage.visibility = View.VISIBLE
        ivImage.loadImage(imageUrl)
        true

    }

    private fun bindPrimaryButton(label: String?, onClick: ((View) -> Unit)?) {
        when {
            // A button is shown only when it has both a non-blank label and a click handler;
            // missing either one hides it.
            label.isNullOrBlank() || onClick == null -> primaryBtnAction.visibility = View.GONE
            else -> {
                primaryBtnAction.visibility = View.VISIBLE
                primaryBtnAction.text = label
                primaryBtnAction.setOnClickListener { onClick(it) }
            }
        }
    }

    private fun bindSecondaryButton(label: String?, onClick: ((View) -> Unit)?) {
        when {
            label.isNullOrBlank() || onClick == null -> secondaryBtnAction.visibility = View.GONE
            else -> {
                secondaryBtnAction.visibility = View.VISIBLE
                secondaryBtnAction.text = label
                secondaryBtnAction.setOnClickListener { onClick(it) }
            }
        }
    }

    /**
     * An image URL takes precedence. Only when bindImage returns false is drawableRes used, and if
     * that is also null the image stays hidden.
     */
    private fun setImage(config: EmptyStateView) {
        when {
            bindImage(config.imageUrl) -> { }
            else -> setImageRes(config.drawableRes)
        }
    }

    private fun setImageRes(drawableRes: Int?) {
        when (drawableRes) {
            null -> ivImage.visibility = View.GONE
            else -> {
                ivImage.visibility = View.VISIBLE
                ivImage.setImageResource(drawableRes)
            }

        }
    }

    private fun setSubtitle(subtitle: String?) {
        when {
            subtitle.isNullOrBlank() -> tvSubtitle.visibility = View.GONE
            else -> {
                tvSubtitle.visibility = View.VISIBLE
                // The subtitle is parsed as HTML, so markup in the config is rendered rather than
                // shown as text.
                tvSubtitle.text = Html.fromHtml(subtitle)
            }
        }
    }

    private fun setTitle(title: String?) {
        when {
            title.isNullOrBlank() -> tvTitle.visibility = View.GONE
            else -> {
                tvTitle.visibility = View.VISIBLE
                // The title is parsed as HTML, like the subtitle.
                tvTitle.text = Html.fromHtml(title)
            }
        }
    }

    /**
     * Every part is bound on each call, so a second call fully replaces what the previous config
     * showed.
     */
    fun setup(config: EmptyStateView) {
        setImage(config)
        setTitle(config.title)
        setSubtitle(config.subtitle)
        bindButtons(config)
    }
}
