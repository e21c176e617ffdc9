/*
 * Inflates the square button layout into itself at construction and hands a SquareButtonUiModel to
 * its binding.
 */
package tv.molotov.designSystem.squareButton

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import tv.molotov.android.libs.design_system.databinding.LayoutSquareButtonBinding
import android.view.LayoutInflater as LayoutInflaters
import unnamed.SquareButtonUiModel

class SquareButtonView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    val binding: LayoutSquareButtonBinding =
        LayoutSquareButtonBinding.inflate(LayoutInflaters.from(context), this, true)

    fun setUiModel(uiModel: SquareButtonUiModel?) {
        // A null model is ignored, so the binding keeps whatever model it last received.
        uiModel?.also {
            binding.setModel(it)
        }
    }
}
