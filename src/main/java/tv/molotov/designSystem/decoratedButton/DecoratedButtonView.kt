/*
 * Stacks a text, a button and a second text vertically and fills them from a
 * DecoratedButtonUiModel. Both texts start hidden, and setUiModel shows the one that the model's
 * alignment flags pick, with the same text in each. The button takes its label, enabled state,
 * leading icon and click from the model's nested button model.
 */
package tv.molotov.designSystem.decoratedButton

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.DecoratedButtonUiModel

/**
 * A button with an optional text above or below it (the model's gravity): the dialogs' buttons.
 * The button shows the model's label, icon and enabled state and runs its click.
 */
class DecoratedButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val topText = TextView(context)
    private val button = Button(context)
    private val bottomText = TextView(context)

    init {
        orientation = VERTICAL
        addView(topText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(button, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(bottomText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // The texts stay hidden until a model arrives, so a view with no model shows only the
        // button.
        topText.visibility = View.GONE
        bottomText.visibility = View.GONE
    }

    fun setUiModel(uiModel: DecoratedButtonUiModel?) {
        // A null model leaves whatever is currently shown untouched.
        uiModel ?: return
        topText.text = uiModel.text
        topText.visibility = if (uiModel.isTopAligned) View.VISIBLE else View.GONE
        bottomText.text = uiModel.text
        bottomText.visibility = if (uiModel.isBottomAligned) View.VISIBLE else View.GONE
        val buttonUiModel = uiModel.buttonUiModel
        button.text = buttonUiModel.text?.toSpannableString(context)
        button.isEnabled = buttonUiModel.enable
        // The icon goes in the left slot; a resource id of 0 puts no drawable there.
        button.setCompoundDrawablesWithIntrinsicBounds(buttonUiModel.iconRes, 0, 0, 0)
        // Each call replaces the previous listener, so a view that gets a new model runs only the
        // latest model's click.
        button.setOnClickListener { buttonUiModel.onClick() }
    }
}
