/*
 * Resolves three design-system layouts to their generated binding classes. getDataBinder pairs a
 * layout id with the tag on the inflated root view, and getLayoutId maps that tag back to the id,
 * so the two lists name the same layouts.
 */
package androidx.databinding;

import android.view.View;

import unnamed.R;

/**
 * The root mapper's part for the sections' headers and the advertising row: the design system's
 * section header (layout_section_header, included by item_section and item_section_advertising),
 * the universal advertising section (item_universal_section_advertising, ContentListAdapter's
 * R.layout.item_universal_section_advertising row) and the advertising section it includes.
 */
final class RowLayouts3 extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A view without a tag gives null here, which fails every equals check below and reaches
        // the final null.
        Object tag = view.getTag();
        // The id and the tag must name the same layout. For example, layout_section_header asked
        // with a view tagged for item_section_advertising matches no branch.
        if (layoutId == R.layout.layout_section_header && "layout/layout_section_header_0".equals(tag)) {
            return new tv.molotov.android.libs.design_system.databinding.LayoutSectionHeaderBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_universal_section_advertising && "layout/item_universal_section_advertising_0".equals(tag)) {
            return new tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionAdvertisingBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_section_advertising && "layout/item_section_advertising_0".equals(tag)) {
            return new tv.molotov.android.libs.design_system.databinding.ItemSectionAdvertisingBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of these layouts is bound from several root views, so the array form answers null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/layout_section_header_0".equals(tag)) return R.layout.layout_section_header;
        if ("layout/item_universal_section_advertising_0".equals(tag)) return R.layout.item_universal_section_advertising;
        if ("layout/item_section_advertising_0".equals(tag)) return R.layout.item_section_advertising;
        // Zero, which no resource id takes, marks a tag this part does not know.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
