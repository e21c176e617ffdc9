package unnamed

import android.widget.TextView

/**
 * The player's debug panel text, which the presenter hands to its player once the debug layout
 * feature flag has been read.
 */
class DebugLayerHelper(val textView: TextView)
