/*
 * Builds selectable NavItems from Sections, using the section's slug and title. Selecting an item
 * passes that Section to the handler given at construction.
 */
package tv.molotov.android.ui.template.item;

import tv.molotov.model.business.SectionsKt;
import tv.molotov.model.container.Section;

import unnamed.SectionSelectionHandler;

public class SectionNavItemFactory {
    private final SectionSelectionHandler handler;

    public SectionNavItemFactory(SectionSelectionHandler h) {
        this.handler = h;
    }

    private boolean notifySelected(Section section) {
        // A null handler makes selection report false instead of failing.
        return handler != null && handler.onSectionSelected(section);
    }

    public NavItem toNavItem(final Section section) {
        final String title = SectionsKt.getTitle(section);
        // The lambda captures this section, so each item reports its own Section.
        return new NavItem(section.slug, title, NavItem.Type.SELECTABLE, () -> notifySelected(section));
    }
}
