/*
 * Placeholder view for empty or error states, with an optional image, title, subtitle and action
 * button. Each part is hidden when its input is missing or blank. The layout is chosen at
 * construction depending on whether the device is a TV. setup applies a PlaceholderConfig part by
 * part, and the image tries the URL before the resource.
 */
package tv.molotov.android.component.layout

import android.annotation.TargetApi
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import tv.molotov.android.image.ImageLoader
import tv.molotov.legacycore.HardwareUtils
import unnamed.R

class PlaceholderLayout : LinearLayout {
    private lateinit var ivImage: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvSubtitle: TextView
    private lateinit var btnAction: Button

    /**
     * Chains to the three-argument constructor with null attributes and a default style of 0.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    /**
     * This constructor needs API 21 because of the style-resource argument.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        val layoutId = if (HardwareUtils.isTv(context)) {
            R.layout.layout_error_tv
        } else {
            R.layout.layout_placeholder
        }
        inflate(context, layoutId, this)

        // In the layout editor the child fields stay unassigned, so calling setup there would
        // throw an uninitialized-property error.
        if (isInEditMode) return

        ivImage = findViewById(R.id.placeholder_image_view)
        tvTitle = findViewById(R.id.placeholder_tv_title)
        tvSubtitle = findViewById(R.id.placeholder_tv_subtitle)
        btnAction = findViewById(R.id.placeholder_btn_action)
    }

    fun setup(config: PlaceholderConfig) {
        setImage(config)
        setTitle(config.title)
        setSubtitle(config.subtitle)
        setActionButton(config.actionTitle, config.actionListener)
    }

    /**
     * The URL takes precedence. If the URL is blank, the resource is used instead: for example,
     * url "" with res set shows the resource. If both are missing, the image ends up GONE.
     */
    private fun setImage(config: PlaceholderConfig) {
        val loaded = loadImageUrl(config.imageUrl)
        if (!loaded) {
            setImageRes(config.imageRes)
        }
    }

    /**
     * Returns true once loading has been requested; whether ImageLoader succeeds is not checked.
     */
    private fun loadImageUrl(imageUrl: String?): Boolean =
        if (imageUrl.isNullOrBlank()) {
            ivImage.visibility = View.GONE
            false
        } else {
            ivImage.visibility = View.VISIBLE
            ImageLoader.load(ivImage, imageUrl)
            true
        }

    private fun setImageRes(res: Int?) {
        if (res == null) {
            ivImage.visibility = View.GONE
        } else {
            ivImage.visibility = View.VISIBLE
            ivImage.setImageResource(res)
        }
    }

    @Suppress("unused")
    private fun setImage(drawable: Drawable?) {
        if (drawable == null) {
            ivImage.visibility = View.GONE
        } else {
            ivImage.visibility = View.VISIBLE
            ivImage.setImageDrawable(drawable)
        }
    }

    /**
     * The title is parsed as HTML, so markup renders as styling; a whitespace-only title hides the
     * view.
     */
    private fun setTitle(title: String?) {
        if (title.isNullOrBlank()) {
            tvTitle.visibility = View.GONE
        } else {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = Html.fromHtml(title)
        }
    }

    private fun setSubtitle(subtitle: String?) {
        if (subtitle.isNullOrBlank()) {
            tvSubtitle.visibility = View.GONE
        } else {
            tvSubtitle.visibility = View.VISIBLE
            tvSubtitle.text = Html.fromHtml(subtitle)
        }
    }

    /**
     * The button is shown only when it has both a non-blank title and a listener. For example, a
     * title with a null listener keeps it hidden.
     */
    private fun setActionButton(actionTitle: String?, clickListener: ((View) -> Unit)?) {
        if (actionTitle.isNullOrBlank() || clickListener == null) {
            btnAction.visibility = View.GONE
        } else {
            btnAction.visibility = View.VISIBLE
            btnAction.text = actionTitle
            // The Kotlin function is converted to a View.OnClickListener here.
            btnAction.setOnClickListener(clickListener)
        }
    }
}
