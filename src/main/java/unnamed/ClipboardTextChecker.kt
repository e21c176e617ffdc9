/*
 * Reports whether the clipboard currently holds text that is non-null and non-empty.
 */
package unnamed

import androidx.compose.ui.platform.ClipboardManager

fun hasClipboardText(clipboard: ClipboardManager): Boolean {
    val text = clipboard.getText()
    return text != null && text.isNotEmpty()
}
