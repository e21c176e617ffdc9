/*
 * Resolves data-binding classes for this module's only layout, fragment_catalog. Given a layout id
 * and an inflated view, it checks the view's root tag and builds a FragmentCatalogBindingImpl.
 * Layout ids are first filtered through INTERNAL_LAYOUT_ID_LOOKUP, so ids from other modules get
 * null here and are left to the mappers returned by collectDependencies. getLayoutId maps a tag
 * string back to a layout id, and convertBrIdToString names variable ids from a fixed table.
 */
package tv.molotov.android.catalog;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.molotov.android.catalog.databinding.FragmentCatalogBindingImpl;

import unnamed.CatalogLayouts;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource id to a private index. SparseIntArray.get returns 0 for an absent
     * key, which is why callers treat id <= 0 as a layout this module does not own.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(1);
        INTERNAL_LAYOUT_ID_LOOKUP = sparseIntArray;
        sparseIntArray.put(CatalogLayouts.fragment_catalog, 1);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // Lists nine mappers from other modules so that layouts and variables declared there can
        // also be resolved; the capacity matches the number added.
        ArrayList arrayList = new ArrayList(9);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new tv.molotov.android.libs.design_system.DataBinderMapperImpl());
        arrayList.add(new tv.molotov.android.shared.DataBinderMapperImpl());
        arrayList.add(new tv.molotov.androidcore.DataBinderMapperImpl());
        arrayList.add(new tv.molotov.component.advertising.DataBinderMapperImpl());
        arrayList.add(new tv.molotov.component.cast.DataBinderMapperImpl());
        arrayList.add(new tv.molotov.component.feedback.DataBinderMapperImpl());
        arrayList.add(new tv.molotov.core.DataBinderMapperImpl());
        arrayList.add(new tv.molotov.network.phoenix.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        // Ids 0 to 5 have names; SparseArray.get returns null for any other id.
        String str = BrIdNames.namesById.get(localId);
        return str;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int id = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Layouts this module does not own return null before the tag is read, so a foreign layout
        // whose view has no tag does not throw.
        if (id <= 0) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (id == 1) {
            // The tag must equal this exact string; any other non-null tag throws
            // IllegalArgumentException rather than returning null.
            if ("layout/fragment_catalog_0".equals(tag)) {
                return new FragmentCatalogBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_catalog is invalid. Received: " + tag);
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null or unknown tag gives 0; for example "layout/fragment_catalog_0" gives
        // CatalogLayouts.fragment_catalog.
        if (tag == null || (tmpVal = LayoutIdMap.layoutsByTag.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returns null for a null or empty array, for a layout not owned here, or when the first
        // view has a tag; the exception is reached only for an owned layout whose first view has
        // no tag.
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
            map.put("layout/fragment_catalog_0", Integer.valueOf((int) CatalogLayouts.fragment_catalog));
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
