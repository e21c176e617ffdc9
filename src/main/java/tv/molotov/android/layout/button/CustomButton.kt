/*
 * Builds a button from an inflated layout holding a title and a subtitle, both `TextView`s.
 * Construction inflates `layoutRes`, looks up both text views, then applies the optional text
 * sizes from XML attributes. `bind` later fills the texts from a `ButtonParam` and picks a text
 * colour from its variants. `setSubTitle` and `setTextColor` do the per-field work for `bind` and
 * can also be called on their own.
 */
package tv.molotov.android.layout.button

import android.content.Context
import android.graphics.Typeface
import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import tv.molotov.android.utils.ActivityUtils

open class CustomButton : LinearLayout {
    /**
     * Protected so that subclasses can restyle the title. Set only in `initViews`, so it must not
     * be read before construction ends.
     */
    protected lateinit var tvTitle: TextView
    private lateinit var tvSubtitle: TextView

    /**
     * Holds the last value passed to `bind`. Reading it before any `bind` call throws, because it
     * is `lateinit`.
     */
    lateinit var buttonParam: ButtonParam

    /** The layout that holds the title and subtitle; the styled buttons give their own. */
    open val layoutRes: Int
        get() = tv.molotov.app.R.layout.layout_subtitled_button

    constructor(context: Context) : super(context) {
        initViews(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initViews(context, attrs)
    }

    /**
     * Init views
     */
    private fun initViews(context: Context, attrs: AttributeSet?) {
        // `layoutRes` is read here, inside the superclass constructor, before any subclass fields
        // are set. So an override must return a value that does not depend on subclass state. The
        // result must contain views with ids `tv_title` and `tv_subtitle`, or the casts below
        // fail.
        val inflater = ActivityUtils.inflate(this, layoutRes, true)
        tvTitle = inflater.findViewById<View>(tv.molotov.app.R.id.tv_title) as TextView
        tvSubtitle = inflater.findViewById<View>(tv.molotov.app.R.id.tv_subtitle) as TextView

        applyStyledAttributes(context, attrs)
    }

    /**
     * Apply styled attributes
     */
    private fun applyStyledAttributes(context: Context, attrs: AttributeSet?) {
        val ta = context.theme.obtainStyledAttributes(attrs, tv.molotov.app.R.styleable.CustomButton, 0, 0)
        try {
            // 0 is the default and means "attribute absent". In that case the layout's own size is
            // kept instead of shrinking the text to 0 px.
            val titleSize = ta.getDimensionPixelSize(tv.molotov.app.R.styleable.CustomButton_cbTitleTextSize, 0)
            val subtitleSize = ta.getDimensionPixelSize(tv.molotov.app.R.styleable.CustomButton_cbSubtitleTextSize, 0)
            if (titleSize != 0) {
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize.toFloat())
            }
            if (subtitleSize != 0) {
                tvSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleSize.toFloat())
            }
        } finally {
            // Recycling in `finally` releases the typed array even if reading a dimension throws.
            ta.recycle()
        }
    }

    /**
     * Set title
     */
    fun setTitle(title: CharSequence) {
        tvTitle.text = title
    }

    /**
     * Set subtitle - shows it and bolds the title; does nothing when the subtitle is empty
     */
    fun setSubTitle(subTitle: CharSequence?) {
        // Null and "" both return early, leaving the subtitle view's text, visibility and the
        // title weight as they were.
        if (TextUtils.isEmpty(subTitle)) {
            return
        }

        tvSubtitle.text = subTitle
        tvSubtitle.visibility = View.VISIBLE
        // Bolding keeps the current typeface family and only adds the bold style, so a title with
        // a subtitle stands out from it.
        tvTitle.setTypeface(tvTitle.typeface, Typeface.BOLD)
    }

    /**
     * Set button text color
     */
    fun setTextColor(@ColorRes color: Int) {
        // Resolves the resource id to a packed colour first, so both views get the same value.
        @ColorInt val colorInt = resources.getColor(color)
        tvTitle.setTextColor(colorInt)
        tvSubtitle.setTextColor(colorInt)
    }

    /** Bind
     */
    fun bind(buttonParam: ButtonParam) {
        this.buttonParam = buttonParam
        tvTitle.text = buttonParam.title
        // Goes through `setSubTitle`, so an empty subtitle is skipped rather than shown blank.
        setSubTitle(buttonParam.subtitle)
        visibility = View.VISIBLE
        
        val variants = buttonParam.variants

        if (variants != null) {
            // Checked in priority order: a variants value containing both "primary" and
            // "secondary" gets black. If none of the three matches, or variants is null, the text
            // colour stays as it was.
            if (variants.contains("primary")) {
                setTextColor(tv.molotov.app.R.color.black)
            } else if (variants.contains("borderless")) {
                setTextColor(tv.molotov.app.R.color.accent)
            } else if (variants.contains("secondary")) {
                setTextColor(tv.molotov.app.R.color.white)
            }
        }
    }
}
