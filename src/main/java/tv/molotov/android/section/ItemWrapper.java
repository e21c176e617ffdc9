/*
 * Contract for list items giving their section, item type and header flag.
 */
package tv.molotov.android.section;

import tv.molotov.model.container.Section;

public interface ItemWrapper {

    Section getSection();

    int getItemType();

    boolean isHeader();
}
