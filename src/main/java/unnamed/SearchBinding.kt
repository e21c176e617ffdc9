/*
 * Data binding adapter that wires an EditText for search. Every text change and the keyboard
 * search action pass the current query to onSearch, and an optional close button ends the search,
 * clears the text and dismisses the keyboard. All three attributes are optional, so each callback
 * may be null.
 */
package unnamed

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import androidx.databinding.BindingAdapter

/**
 * Extension function to hide the keyboard on a View.
 */
internal fun View.hideKeyboard() {
    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

@BindingAdapter(
    "onSearch",
    "onSearchInProgress",
    "closeButton",
    requireAll = false
)
fun EditText.bindSearch(
    onSearch: ((String) -> Unit)?,
    onSearchInProgress: ((Boolean) -> Unit)?,
    closeButton: ImageButton?
) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            val query = s?.toString() ?: ""
            onSearch?.invoke(query)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })

    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val query = text.toString()
            onSearch?.invoke(query)

            // Hide keyboard after search
            hideKeyboard()
            // Returning true consumes only the search action, while other actions return false and
            // keep their default handling.
            true
        } else {
            false
        }
    }

    // Clearing the text fires afterTextChanged, so onSearch then receives an empty query after
    // onSearchInProgress(false) has run.
    closeButton?.setOnClickListener {
        onSearchInProgress?.invoke(false)

        // Clear search text
        text.clear()

        // Hide keyboard
        hideKeyboard()

        // Clear focus from EditText
        clearFocus()
    }
}
