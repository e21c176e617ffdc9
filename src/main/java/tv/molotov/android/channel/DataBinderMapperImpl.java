/*
 * Resolves the data-binding class for this module's only layout, fragment_channel_details. It
 * checks the inflated view's root tag and builds a FragmentChannelDetailsBindingImpl.
 * INTERNAL_LAYOUT_ID_LOOKUP filters layout ids first, so ids from other modules yield null here
 * and fall to the eight mappers from collectDependencies. getLayoutId turns a tag back into a
 * layout id, and convertBrIdToString names variable ids from a fixed table.
 */
package tv.molotov.android.channel;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.molotov.android.channel.databinding.FragmentChannelDetailsBindingImpl;

import unnamed.ChannelLayouts;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout id to a private index; SparseIntArray reads a missing key as 0, hence the id
     * <= 0 checks.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(1);
        INTERNAL_LAYOUT_ID_LOOKUP = sparseIntArray;
        sparseIntArray.put(ChannelLayouts.fragment_channel_details, 1);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // Eight mappers from other modules, so their layouts and variables can be resolved as
        // well; the capacity equals the count added.
        ArrayList arrayList = new ArrayList(8);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new tv.molotov.android.libs.design_system.DataBinderMapperImpl());
        arrayList.add(new tv.molotov.android.shared.DataBinderMapperImpl());
        arrayList.add(new tv.molotov.androidcore.DataBinderMapperImpl());
        arrayList.add(new tv.molotov.component.advertising.DataBinderMapperImpl());
        arrayList.add(new tv.molotov.component.cast.DataBinderMapperImpl());
        arrayList.add(new tv.molotov.component.feedback.DataBinderMapperImpl());
        arrayList.add(new tv.molotov.core.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        // Names exist for ids 0 to 5; any other id returns null.
        String str = BrIdNames.namesById.get(localId);
        return str;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int id = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Unowned layouts return null before the tag is checked, so an untagged view from another
        // module does not throw.
        if (id <= 0) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (id == 1) {
            // An exact match is required; any other non-null tag throws IllegalArgumentException
            // instead of returning null.
            if ("layout/fragment_channel_details_0".equals(tag)) {
                return new FragmentChannelDetailsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_channel_details is invalid. Received: " + tag);
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null or unknown tag gives 0; "layout/fragment_channel_details_0" gives
        // ChannelLayouts.fragment_channel_details.
        if (tag == null || (tmpVal = LayoutIdMap.layoutsByTag.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Null comes back for a null or empty array, an unowned layout, or a tagged first view;
        // the exception is reached only for an owned layout whose first view lacks a tag.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    private static class LayoutIdMap {
        static final HashMap<String, Integer> layoutsByTag;

        static {
            HashMap<String, Integer> map = new HashMap<>(1);
            layoutsByTag = map;
            map.put("layout/fragment_channel_details_0", Integer.valueOf((int) ChannelLayouts.fragment_channel_details));
        }

        private LayoutIdMap() {
        }
    }

    private static class BrIdNames {
        static final SparseArray<String> namesById;

        static {
            SparseArray<String> sparseArray = new SparseArray<>(6);
            namesById = sparseArray;
            sparseArray.put(0, "_all");
            sparseArray.put(1, "badge");
            sparseArray.put(2, "decoratedButtonUiModel");
            sparseArray.put(3, "isSelected");
            sparseArray.put(4, "uim");
            sparseArray.put(5, "vm");
        }

        private BrIdNames() {
        }
    }
}
