/*
 * Lets D-pad and arrow keys step the text selection from one visible clickable span to the next,
 * and opens a selected URL through the given LinkClickListener. Each key callback passes a mode
 * code to selectOrOpenLink, and when that returns false the stock LinkMovementMethod behaviour,
 * such as scrolling, takes over. The buffer's own selection is the only state between calls and
 * marks the current link.
 */
package unnamed

import android.text.Layout
import android.text.NoCopySpan
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.KeyEvent
import android.widget.TextView
import kotlin.math.max
import kotlin.math.min
import tv.molotov.android.toolbox.LinkClickListener

/**
 * A movement method that moves the selection between the links of the text buffer.
 * Opens the selected URLSpan with DPAD CENTER or ENTER.
 */
class LinkClickMovementMethod(private val linkClickListener: LinkClickListener) : LinkMovementMethod() {

    // what: 0 opens the selected link, 1 selects the previous link, 2 selects the next link
    private fun selectOrOpenLink(what: Int, widget: TextView, buffer: Spannable): Boolean {
        // Only the visible window counts: the scroll offset and the scroll offset plus height
        // minus vertical padding become line numbers, then the character range from the first
        // visible line's start to the last visible line's end, and only ClickableSpans overlapping
        // that range are candidates.
        val layout: Layout = widget.layout
        val paddingVertical = widget.totalPaddingTop + widget.totalPaddingBottom
        val bounds = IntArray(2).also {
            it[0] = widget.scrollY
            it[1] = (widget.height + it[0] - paddingVertical)
        }
        val lines = IntArray(2).also {
            it[0] = layout.getLineForVertical(bounds[0])
            it[1] = layout.getLineForVertical(bounds[1])
        }
        val bottom = IntArray(2).also {
            it[0] = layout.getLineStart(lines[0])
            it[1] = layout.getLineEnd(lines[1])
        }
        val links = buffer.getSpans(bottom[0], bottom[1], ClickableSpan::class.java)
        // The selection is ordered so selectionStart <= selectionEnd; with no selection both
        // getters give -1, which is an empty selection.
        var selectionStart = Selection.getSelectionStart(buffer)
        var selectionEnd = Selection.getSelectionEnd(buffer)
        val first = min(selectionStart, selectionEnd)
        selectionEnd = max(selectionStart, selectionEnd)
        selectionStart = first
        if (selectionStart < 0 && buffer.getSpanStart(noCopySpan) >= 0) {
            selectionEnd = buffer.length
            selectionStart = selectionEnd
        }
        // A selection wholly after or before the visible text collapses to an empty one at
        // MAX_VALUE or -1, so the next move starts from the visible links.
        if (selectionStart > bottom[1]) {
            selectionEnd = Integer.MAX_VALUE
            selectionStart = selectionEnd
        }
        if (selectionEnd < bottom[0]) {
            selectionEnd = -1
            selectionStart = selectionEnd
        }
        var selectionStartNew: Int
        var selectionEndNew: Int
        return when (what) {
            // Opening needs a non-empty selection that covers exactly one URLSpan; none, or two
            // overlapping ones, returns false.
            0 -> {
                if (selectionStart != selectionEnd) {
                    val urlLinks = buffer.getSpans(selectionStart, selectionEnd, URLSpan::class.java)
                    if (urlLinks.size == 1) {
                        linkClickListener.onClick(widget, urlLinks[0].url)
                        true
                    } else false
                } else false
            }
            // Previous link: keeps the candidate with the largest end before selectionEnd, or the
            // last-ending link when the selection is empty; links 5..10 and 20..30 with 20..30
            // selected give 5..10.
            1 -> {
                selectionEndNew = -1
                selectionStartNew = -1
                for (link in links) {
                    val end = buffer.getSpanEnd(link)
                    if ((end < selectionEnd || selectionStart == selectionEnd)
                        && end > selectionEndNew) {
                        selectionStartNew = buffer.getSpanStart(link)
                        selectionEndNew = end
                    }
                }
                if (selectionStartNew >= 0) {
                    Selection.setSelection(buffer, selectionEndNew, selectionStartNew)
                    true
                } else false
            }
            // Next link: keeps the candidate with the smallest start after selectionStart, or the
            // first link when empty; 5..10 selected with links 5..10 and 20..30 gives 20..30.
            2 -> {
                selectionStartNew = Integer.MAX_VALUE
                selectionEndNew = Integer.MAX_VALUE
                for (link in links) {
                    val start = buffer.getSpanStart(link)

                    if ((start > selectionStart || selectionStart == selectionEnd)
                        && start < selectionStartNew) {
                        selectionEndNew = buffer.getSpanEnd(link)
                        selectionStartNew = start
                    }
                }
                if (selectionEndNew < Integer.MAX_VALUE) {
                    Selection.setSelection(buffer, selectionStartNew,
                        selectionEndNew)
                    true
                } else false
            }
            else -> false
        }
    }

    override fun handleMovementKey(widget: TextView, buffer: Spannable, keyCode: Int, movementMetaState: Int, event: KeyEvent): Boolean {
        // Only the first ACTION_DOWN of CENTER or ENTER without modifiers may open a link; repeats
        // and modified presses go to the default handler.
        return if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
            && KeyEvent.metaStateHasNoModifiers(movementMetaState)
            && event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0 && selectOrOpenLink(0, widget, buffer)
        ) true else super.handleMovementKey(widget, buffer, keyCode, movementMetaState, event)
    }

    /**
     * Down and right move forward, up and left backward; each falls back to normal movement once
     * no visible link lies that way.
     */
    override fun down(widget: TextView, buffer: Spannable): Boolean =
        selectOrOpenLink(2, widget, buffer) || super.down(widget, buffer)

    override fun up(widget: TextView, buffer: Spannable): Boolean =
        selectOrOpenLink(1, widget, buffer) || super.up(widget, buffer)

    override fun left(widget: TextView, buffer: Spannable): Boolean =
        selectOrOpenLink(1, widget, buffer) || super.left(widget, buffer)

    override fun right(widget: TextView, buffer: Spannable): Boolean =
        selectOrOpenLink(2, widget, buffer) || super.right(widget, buffer)

    companion object {
        private val noCopySpan: NoCopySpan = NoCopySpan.Concrete()
    }
}
