package tv.molotov.android.ui.template;

import androidx.annotation.Nullable;

import tv.molotov.android.ui.template.item.NavItem;
import tv.molotov.model.container.TileSection;

/**
 * Describes a set of sections
 */
public interface MultiSectionAdapter {
    TileSection getSection(int position);

    /**
     * May return null, so callers must handle a section that has no navigation anchor.
     */
    @Nullable
    NavItem getAnchor(int sectionPosition);

    /**
     * Retrieve the position associated to the requested section slug
     * @param slug the section slug
     * @return the position of the section
     */
    int getSectionPositionForSlug(String slug);
}
