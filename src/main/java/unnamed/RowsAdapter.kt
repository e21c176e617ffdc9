package unnamed

import androidx.leanback.widget.ArrayObjectAdapter

/** A TV page's rows: its sections as list rows, shown by the rows' presenter selector. */
class RowsAdapter : ArrayObjectAdapter(BasePresenterSelector())
