package unnamed

import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.databinding.BindingAdapter
import tv.molotov.android.environment.presentation.EnvironmentOption

/**
 * The environment screen's choices (the binding's `environments`): a radio button an option, with
 * its label, checked when selected; choosing one runs its selection.
 */
@BindingAdapter("environments")
fun setEnvironments(group: RadioGroup, options: List<EnvironmentOption>?) {
    group.removeAllViews()
    options.orEmpty().forEach { option ->
        val button = RadioButton(group.context)
        button.text = option.label
        group.addView(button)
        button.isChecked = option.isSelected
        button.setOnClickListener { option.onEnvironmentSelected?.invoke() }
    }
}
