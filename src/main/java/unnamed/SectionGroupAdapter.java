package unnamed;

import androidx.leanback.widget.ArrayObjectAdapter;

/**
 * The rows adapter of a group of sections: each item is a SectionRow, so a pushed tile event or a
 * refresh goes to the rows inside it (SectionRowFactory).
 */
public class SectionGroupAdapter extends ArrayObjectAdapter {
}
