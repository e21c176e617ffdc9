/*
 * Maps the universal section row layouts, and the section card and button layouts, to their
 * design-system bindings for the root mapper. getDataBinder builds a binding only when both the
 * requested layout id and the root view's '_0' tag match, and getLayoutId maps those same tags
 * back to ids. Any other input gets null or 0, so the merged mapper asks its next table. The
 * entries are independent of one another, so their order does not change any result.
 */
package androidx.databinding;

import android.view.View;

import unnamed.R;

/**
 * The root mapper's part for the home's section rows: the design system's universal
 * section rows that ContentListAdapter inflates (R.layout.item_universal_section_*) and the section card and
 * button that the card and customize button rows include, whose module mapper (libs/design_system/DataBinderMapperImpl) stays out.
 */
final class RowLayouts extends DataBinderMapper {
    /**
     * Example: R.layout.item_universal_section_avatar with tag
     * 'layout/item_universal_section_avatar_0' gives a new ItemUniversalSectionAvatarBindingImpl,
     * while the same id on a view with no tag gives null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (layoutId == R.layout.item_universal_section_poster_carousel && "layout/item_universal_section_poster_carousel_0".equals(tag)) {
            return new tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionPosterCarouselBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_universal_section_poster_grid && "layout/item_universal_section_poster_grid_0".equals(tag)) {
            return new tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionPosterGridBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_universal_section_avatar && "layout/item_universal_section_avatar_0".equals(tag)) {
            return new tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionAvatarBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_universal_section_customize_button && "layout/item_universal_section_customize_button_0".equals(tag)) {
            return new tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionCustomizeButtonBindingImpl(component, view);
        }
        // item_section_customize_button is bound by ItemSectionExtraButtonBindingImpl, a name that
        // does not follow the layout's, so this pair has to be kept exactly as written.
        if (layoutId == R.layout.item_section_customize_button && "layout/item_section_customize_button_0".equals(tag)) {
            return new tv.molotov.android.libs.design_system.databinding.ItemSectionExtraButtonBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_universal_section_card && "layout/item_universal_section_card_0".equals(tag)) {
            return new tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionCardBindingImpl(component, view);
        }
        // Likewise, item_section_card is bound by ItemSectionGutterCardBindingImpl rather than a
        // class named after the layout.
        if (layoutId == R.layout.item_section_card && "layout/item_section_card_0".equals(tag)) {
            return new tv.molotov.android.libs.design_system.databinding.ItemSectionGutterCardBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_universal_section_mini_trade_marketing && "layout/item_universal_section_mini_trade_marketing_0".equals(tag)) {
            return new tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionMiniTradeMarketingBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_universal_section_normal_trade_marketing && "layout/item_universal_section_normal_trade_marketing_0".equals(tag)) {
            return new tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionNormalTradeMarketingBindingImpl(component, view);
        }
        // Null here is the normal "not mine" answer that lets later tables be asked.
        return null;
    }

    /**
     * No layout here has several roots, so the array form always returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Lists the same nine tags as getDataBinder. A layout added above needs its tag here too, or
     * it cannot be bound from an existing root view.
     */
    @Override
    public int getLayoutId(String tag) {
        if ("layout/item_universal_section_poster_carousel_0".equals(tag)) return R.layout.item_universal_section_poster_carousel;
        if ("layout/item_universal_section_poster_grid_0".equals(tag)) return R.layout.item_universal_section_poster_grid;
        if ("layout/item_universal_section_avatar_0".equals(tag)) return R.layout.item_universal_section_avatar;
        if ("layout/item_universal_section_customize_button_0".equals(tag)) return R.layout.item_universal_section_customize_button;
        if ("layout/item_section_customize_button_0".equals(tag)) return R.layout.item_section_customize_button;
        if ("layout/item_universal_section_card_0".equals(tag)) return R.layout.item_universal_section_card;
        if ("layout/item_section_card_0".equals(tag)) return R.layout.item_section_card;
        if ("layout/item_universal_section_mini_trade_marketing_0".equals(tag)) return R.layout.item_universal_section_mini_trade_marketing;
        if ("layout/item_universal_section_normal_trade_marketing_0".equals(tag)) return R.layout.item_universal_section_normal_trade_marketing;
        // 0 is not a valid resource id, so it marks an unknown or null tag.
        return 0;
    }

    /**
     * No binding-variable ids are named here; null leaves that to the other mappers.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
