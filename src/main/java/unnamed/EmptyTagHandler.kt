/*
 * An Html.TagHandler that does nothing, so tags Html cannot handle itself are skipped without
 * adding anything to the output.
 */
package unnamed

import android.text.Editable
import android.text.Html

import org.xml.sax.XMLReader

class EmptyTagHandler : Html.TagHandler {
	override fun handleTag(
		opening: Boolean,
		tag: String?,
		output: Editable?,
		xmlReader: XMLReader?,
	) = Unit

	companion object {
		private val TAG = EmptyTagHandler::class.java.simpleName
	}
}
