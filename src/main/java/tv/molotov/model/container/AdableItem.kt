/*
 * Selectable entry that can turn itself into a UserChoice by copying its id, section title and
 * inherited type, marked deletable. The result is stored so every later call returns that same
 * object.
 */
package tv.molotov.model.container

import androidx.compose.runtime.internal.StabilityInferred
import tv.molotov.model.HtmlFormatter
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class AdableItem(val id: String,
                      @SerializedName("is_selected")
                      var isSelected: Boolean?,
                      @SerializedName("section_title")
                      val sectionTitle: HtmlFormatter?
) : CustomizableItem() {

    private var userChoice: UserChoice? = null

    // Built on first call, then cached
    fun toUserChoice(): UserChoice =
        userChoice ?: UserChoice().apply {
            this.id = this@AdableItem.id
            this.isDeletable = true
            this.title = sectionTitle
            // Type is read only on the first conversion, so a later change to type does not reach
            // the cached UserChoice.
            this.type = this@AdableItem.type
        }.also {
            userChoice = it
        }
}
