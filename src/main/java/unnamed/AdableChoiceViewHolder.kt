/*
 * Shows one selectable row, with a title and a checkable button, and keeps three things in
 * agreement: the button's check state, the adapter's selection and the item's isSelected flag. A
 * button tap calls applyChoice with the button's current state, while a tap elsewhere on the row
 * toggles the button first. Either way, applyChoice reads the resulting state and pushes it to the
 * adapter and the item.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.android.component.layout.button.CheckableImageButton
import tv.molotov.model.container.AdableItem
import tv.molotov.model.container.UserChoice

class AdableChoiceViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.adable_choice_row)) {
 /**
  * The !! makes a layout that lacks this id fail when the holder is constructed, rather than later
  * during bind.
  */
 private val titleView: TextView = itemView.findViewById(R.id.settings_title_view)!!
 private val checkBox: CheckableImageButton = itemView.findViewById(R.id.settings_toggle)!!

 fun bind(adapter: ExpandableAdapter, item: AdableItem) {
  titleView.text = item.title?.format
  // A null isSelected is shown as unchecked.
  checkBox.isChecked = item.isSelected ?: false

  val choice = item.toUserChoice()

  // The listeners are replaced on every bind, so a recycled holder acts on the item it currently
  // shows and not on an earlier one.
  checkBox.setOnClickListener { view -> onCheckboxClicked(adapter, item, choice, view) }
  itemView.setOnClickListener { view -> onRowClicked(adapter, item, choice, view) }
 }

 private fun onCheckboxClicked(adapter: ExpandableAdapter, item: AdableItem, userChoice: UserChoice, view: View) {
  applyChoice(adapter, item, userChoice)
 }

 private fun onRowClicked(adapter: ExpandableAdapter, item: AdableItem, userChoice: UserChoice, view: View) {
  checkBox.toggle()
  applyChoice(adapter, item, userChoice)
 }

 /**
  * Calls select or deselect even when the state has not changed, so the adapter must tolerate
  * repeated calls with the same choice.
  */
 fun applyChoice(adapter: ExpandableAdapter, item: AdableItem, userChoice: UserChoice) {
  if (checkBox.isChecked) {
   adapter.select(userChoice)
   item.isSelected = true
  } else {
   adapter.deselect(userChoice)
   item.isSelected = false
  }
 }
}
