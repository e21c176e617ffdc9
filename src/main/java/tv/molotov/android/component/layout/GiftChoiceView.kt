/*
 * A selectable tile for one gift choice: it inflates a layout with title, subtitle and
 * recommended-badge text views, and bind fills them from the choice and wires a click that reports
 * the choice to the listener and marks the view selected. setListener should be called before
 * bind, because bind may click the view at once.
 */
package tv.molotov.android.component.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import tv.molotov.model.business.build
import tv.molotov.model.response.WsChoice as GiftChoice
import unnamed.R
import unnamed.setSpannedTextOrGone

class GiftChoiceView : FrameLayout {

    private lateinit var tvTitle: TextView
    private lateinit var tvSubtitle: TextView
    private lateinit var tvRecommended: TextView

    private var listener: ChoiceSelectedListener? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    fun bind(choice: GiftChoice, defaultButtonCount: Int) {
        // Weight 1 lets views bound this way split a parent LinearLayout's width evenly.
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)
        // INVISIBLE rather than GONE keeps the badge's space, so choices with and without the
        // badge line up.
        tvRecommended.visibility = if (choice.isRecommended) View.VISIBLE else View.INVISIBLE
        tvTitle.setSpannedTextOrGone(choice.durationFormatter.build())
        tvSubtitle.setSpannedTextOrGone(choice.priceFormatter.build())

        setOnClickListener { handleClick(choice, this) }

        // The click is performed immediately: with a single button, or for a recommended choice,
        // the choice is preselected and reported to whatever listener is already set.
        if (defaultButtonCount == 1 || choice.isRecommended) {
            performClick()
        }
    }

    fun initViews(context: Context) {
        inflate(context, R.layout.view_gift_choice, this)

        tvTitle = findViewById(R.id.tv_title)!!
        tvSubtitle = findViewById(R.id.tv_subtitle)!!
        tvRecommended = findViewById(R.id.tv_recommended)!!
    }

    fun setListener(listener: ChoiceSelectedListener) {
        this.listener = listener
    }

    private fun handleClick(choice: GiftChoice, view: View) {
        listener?.choiceSelected(choice, this)
        isSelected = true
    }
}
