package unnamed

import androidx.leanback.widget.ArrayObjectAdapter

/**
 * The rows adapter of the TV section screens: each row (a [SectionRow]) is shown by the
 * [SectionRowPresenter], which hides the header of untitled sections.
 */
class SectionAdapter : ArrayObjectAdapter(SectionRowPresenter())
