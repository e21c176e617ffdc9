/*
 * Inflates the snackbar layout through data binding into this ConstraintLayout and forwards each
 * assigned SnackbarUiModel, null included, to the binding. The show and hide animation callbacks
 * have empty bodies.
 */
package tv.molotov.designSystem.snackbar

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import tv.molotov.android.libs.design_system.databinding.LayoutSnackbarBinding
import unnamed.IncludeIds
import unnamed.LayoutInflaters
import unnamed.SnackbarAnimationCallback
import unnamed.SnackbarUiModel

internal class SnackbarContentView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), SnackbarAnimationCallback {

    var uiModel: SnackbarUiModel? = null
        set(value) {
            field = value
            binding.model = value
        }
    val binding: LayoutSnackbarBinding

    init {
        binding = DataBindingUtil.inflate(LayoutInflaters.from(context), IncludeIds.snackbarLayout, this, true)
        // Both flags are cleared so this container itself takes no focus, whether from key
        // navigation or in touch mode.
        isFocusable = false
        isFocusableInTouchMode = false
    }

    override fun onShow(delay: Int, duration: Int) {}
    override fun onHide(delay: Int, duration: Int) {}
}
