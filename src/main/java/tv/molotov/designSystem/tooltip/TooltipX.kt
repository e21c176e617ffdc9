/*
 * Binding adapter that shows a tooltip on any View once its "tooltip", "action" and "track"
 * attributes are all bound. It asks TooltipFactory for a tooltip anchored to this view. Only on a
 * Result2.Success does it launch a main-thread coroutine that shows the tooltip with a delay and
 * then calls the tracking callback.
 */
package tv.molotov.designSystem.tooltip

import android.view.View
import androidx.databinding.BindingAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.Result as Result2
import unnamed.TooltipUiModel

@BindingAdapter(
    requireAll = true,
    value = [
        "tooltip",
        "action",
        "track"
    ]
)
fun View.displayTooltip(tooltipUiModel: TooltipUiModel?, action: (() -> Unit)?, onTrackDisplayed: (() -> Unit)?) {
    val text = tooltipUiModel?.text
    // Nothing is shown when the model, its text or the action is null, but a null tracking
    // callback still lets the tooltip appear.
    if (tooltipUiModel != null && action != null && text != null)
    {
        val tooltip = TooltipFactory.createTooltip(
            context = context,
            anchorView = this,
            tooltipText = text,
            placement = tooltipUiModel.placement,
            tooltipStyle = tooltipUiModel.style,
            action = action,
            canUpdate = true
        )

        if (tooltip  is Result2.Success)
        {
            // Shows the tooltip after a short delay, then reports it as displayed
            CoroutineScope(Dispatchers.Main).launch {
                TooltipFactory.showTooltip(
                    anchorView = this@displayTooltip,
                    tooltip = tooltip.value,
                    delay = 500L,
                )
                onTrackDisplayed?.invoke()
            }
        }
    }
}
