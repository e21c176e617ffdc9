package androidx.databinding;

import android.view.View;

import unnamed.R;

/**
 * The root mapper's part for the live row (ContentListAdapter's R.layout.item_universal_section_live): the design
 * system's universal live section and the live item (item_channel_live) that its LiveAdapter inflates.
 * The design system's own mapper stays out.
 */
final class RowLayouts4 extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (layoutId == R.layout.item_universal_section_live && "layout/item_universal_section_live_0".equals(tag)) {
            return new tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionLiveBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_channel_live && "layout/item_channel_live_0".equals(tag)) {
            return new tv.molotov.android.libs.design_system.databinding.ItemChannelLiveItemBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/item_universal_section_live_0".equals(tag)) return R.layout.item_universal_section_live;
        if ("layout/item_channel_live_0".equals(tag)) return R.layout.item_channel_live;
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
