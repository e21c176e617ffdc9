package unnamed;

import tv.molotov.model.container.Section;

/**
 * A section whose items are icons: its row takes the icon item type (SectionRowFactory).
 */
public class IconSection<T> extends Section<T> {
}
