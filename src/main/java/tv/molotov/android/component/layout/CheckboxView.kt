/*
 * Shows a row with a title, a subtitle and a checkbox, filled from CheckboxParams. Tapping the
 * title toggles the box. Callers read the checked state and the params id back from the view. bind
 * must run before getCheckboxId, because the params field stays uninitialized until then.
 */
package tv.molotov.android.component.layout

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import tv.molotov.model.business.build
import unnamed.CheckboxParams
import unnamed.LayoutIds
import unnamed.ResourceIds
import unnamed.inflate
import unnamed.setSpannedTextOrGone

class CheckboxView : LinearLayout {

    constructor(context: Context) : super(context)

    init {
        initViews()
    }

    private lateinit var checkboxParam: CheckboxParams
    private lateinit var tvCheckbox: TextView
    private lateinit var tvSubtitleCheckbox: TextView
    private lateinit var checkbox: CheckBox

    private fun initViews() {
        // Runs during init, so the three views exist before any bind call.
        val view = inflate(LayoutIds.view_simple_checkbox, true)
        tvCheckbox = view.findViewById(ResourceIds.title)
        tvSubtitleCheckbox = view.findViewById(ResourceIds.subtitle)
        checkbox = view.findViewById(ResourceIds.checkbox)
    }

    fun bind(params: CheckboxParams) {
        this.checkboxParam = params
        tvCheckbox.setSpannedTextOrGone(params.title.build())
        tvSubtitleCheckbox.setSpannedTextOrGone(params.subtitle.build())
        // A null checked value shows the box unchecked.
        checkbox.isChecked = params.checked ?: false
        // The listener is set again on each bind, so a rebound row keeps toggling its own
        // checkbox.
        tvCheckbox.setOnClickListener { toggleCheckbox(it) }
        checkbox.setOnCheckedChangeListener { buttonView, isChecked -> onCheckedChanged(buttonView, isChecked) }
    }

    private fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
    }

    private fun toggleCheckbox(it: View?) {
        checkbox.isChecked = !checkbox.isChecked
    }

    fun isChecked(): Boolean {
        return checkbox.isChecked
    }

    /**
     * Throws UninitializedPropertyAccessException if bind has not been called yet.
     */
    fun getCheckboxId(): String {
        return checkboxParam.id
    }
}
