/*
 * A data-binding adapter that rebuilds a RadioGroup from a list of environment options. It creates
 * one radio button per option and forwards each click to that option's own callback.
 */
package unnamed

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.databinding.BindingAdapter
import tv.molotov.android.environment.presentation.EnvironmentOption

@BindingAdapter(
    value = ["app:environments"],
    requireAll = false
)
fun RadioGroup.setEnvironments(environments: List<EnvironmentOption>?) {
    // Clearing first means each rebinding replaces the old buttons instead of appending to them. A
    // null list leaves the group empty.
    removeAllViews()
    environments?.forEachIndexed { index, environment ->
        val button = RadioButton(context).apply {
            // Ids are list indices (0, 1, 2, and so on), so they are unique only within this
            // group.
            id = index
            text = environment.label
            isChecked = environment.isSelected
            setOnClickListener { onEnvironmentClicked(environment, it) }
        }
        addView(button)
    }
}

private fun onEnvironmentClicked(environment: EnvironmentOption, v: View) {
    // An option with no callback ignores the click.
    environment.onEnvironmentSelected?.invoke()
}
