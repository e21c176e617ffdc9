/*
 * Anchors a tooltip to any view through data binding. When the model, its id and a close action
 * are all present, TooltipFactory builds the tooltip. Only on success is it shown from a
 * main-thread coroutine, with the tracking callback fired after that.
 */
package tv.molotov.designSystem.tooltip

import android.view.View
import androidx.databinding.BindingAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import unnamed.Result
import unnamed.TooltipModel

@BindingAdapter(value = ["tooltip", "action", "track"], requireAll = true)
fun View.displayTooltip(
    tooltipUiModel: TooltipModel?,
    onCloseAction: (() -> Unit)?,
    onTrack: (() -> Unit)?
) {
    val tooltipIdentifier = tooltipUiModel?.id
    if (tooltipUiModel != null && onCloseAction != null && tooltipIdentifier != null) {
        val tooltipResult = TooltipFactory.createTooltip(
            context = context,
            anchor = this,
            identifier = tooltipIdentifier,
            message = tooltipUiModel.message,
            trackId = tooltipUiModel.track,
            onCloseCallback = onCloseAction,
            isTooltipDismissed = true,
        )

        if (tooltipResult is Result.Success) {
            // onTrack runs in the same coroutine, so it runs only after showTooltip returns, and
            // only if the tooltip was created.
            CoroutineScope(Dispatchers.Main).launch {
                TooltipFactory.showTooltip(this@displayTooltip, tooltipResult.value, 500L)
                onTrack?.invoke()
            }
        }
    }
}
