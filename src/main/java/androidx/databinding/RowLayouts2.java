/*
 * Maps the remaining universal section rows, the tag chip and the landscape tile to their
 * design-system bindings for the root mapper. A binding is built only when the layout id and the
 * root view's '_0' tag both match, and getLayoutId turns those tags back into ids. Everything else
 * gets null or 0, so the merged mapper can ask its next table. No state is kept, so each call
 * depends only on its arguments.
 */
package androidx.databinding;

import android.view.View;

import unnamed.R;

/**
 * The root mapper's part for the section rows of the pages built from sections (ContentListAdapter's
 * R.layout.item_universal_section_* rows): the design system's universal sections of the channel carousel and grid,
 * category, tag, resume, product option and landscape kinds (each includes item_section, the
 * carousel), the tag row's chip (item_tag_section) and the landscape tile (item_landscape). The design system's own mapper stays out.
 */
final class RowLayouts2 extends DataBinderMapper {
    /**
     * The tag is read once, and a null or foreign tag fails every equals check, so the method ends
     * with null. Example: R.layout.item_tag_section with tag 'layout/item_tag_section_0' builds an
     * ItemTagSectionBindingImpl.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (layoutId == R.layout.item_universal_section_category && "layout/item_universal_section_category_0".equals(tag)) {
            return new tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionCategoryBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_universal_section_tag && "layout/item_universal_section_tag_0".equals(tag)) {
            return new tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionTagBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_universal_section_channel_carousel && "layout/item_universal_section_channel_carousel_0".equals(tag)) {
            return new tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionChannelCarouselBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_universal_section_channel_grid && "layout/item_universal_section_channel_grid_0".equals(tag)) {
            return new tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionChannelGridBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_universal_section_resume && "layout/item_universal_section_resume_0".equals(tag)) {
            return new tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionResumeBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_universal_section_production_option && "layout/item_universal_section_production_option_0".equals(tag)) {
            return new tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionProductionOptionBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_universal_section_landscape && "layout/item_universal_section_landscape_0".equals(tag)) {
            return new tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionLandscapeBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_tag_section && "layout/item_tag_section_0".equals(tag)) {
            return new tv.molotov.android.libs.design_system.databinding.ItemTagSectionBindingImpl(component, view);
        }
        // item_landscape is bound by ItemLandscapeItemBindingImpl. The class name adds a word to
        // the layout name, so the pair cannot be derived and must be kept as written.
        if (layoutId == R.layout.item_landscape && "layout/item_landscape_0".equals(tag)) {
            return new tv.molotov.android.libs.design_system.databinding.ItemLandscapeItemBindingImpl(component, view);
        }
        // Reached when neither the id nor its matching tag belongs to this table.
        return null;
    }

    /**
     * None of these layouts has several roots, so the array form always returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Holds the same nine tags as getDataBinder. Each new layout needs an entry in both, with the
     * identical tag string.
     */
    @Override
    public int getLayoutId(String tag) {
        if ("layout/item_universal_section_category_0".equals(tag)) return R.layout.item_universal_section_category;
        if ("layout/item_universal_section_tag_0".equals(tag)) return R.layout.item_universal_section_tag;
        if ("layout/item_universal_section_channel_carousel_0".equals(tag)) return R.layout.item_universal_section_channel_carousel;
        if ("layout/item_universal_section_channel_grid_0".equals(tag)) return R.layout.item_universal_section_channel_grid;
        if ("layout/item_universal_section_resume_0".equals(tag)) return R.layout.item_universal_section_resume;
        if ("layout/item_universal_section_production_option_0".equals(tag)) return R.layout.item_universal_section_production_option;
        if ("layout/item_universal_section_landscape_0".equals(tag)) return R.layout.item_universal_section_landscape;
        if ("layout/item_tag_section_0".equals(tag)) return R.layout.item_tag_section;
        if ("layout/item_landscape_0".equals(tag)) return R.layout.item_landscape;
        // 0 marks a tag this table does not know, including null.
        return 0;
    }

    /**
     * No binding-variable ids are named here; the other mappers answer instead.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
