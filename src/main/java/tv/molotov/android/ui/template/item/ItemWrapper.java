/*
 * Pairs an item's view type with the Section it belongs to.
 */
package tv.molotov.android.ui.template.item;

import tv.molotov.model.container.Section;

public interface ItemWrapper {
    public int getItemType();
    public Section getSection();
}
