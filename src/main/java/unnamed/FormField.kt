/*
 * Holds a form field's title, index, mutable state flag and required-error text.
 */
package unnamed

class FormField(
  val title: String = "",
  val index: String? = "",
  var state: Boolean? = false,
  val required: Boolean? = false,
  val requiredError: String? = ""
)
