package unnamed

import androidx.leanback.widget.Row

/**
 * A row of plain text under a page's rows (the channel page's subtitle).
 */
class TextRow(val text: String?) : Row()
