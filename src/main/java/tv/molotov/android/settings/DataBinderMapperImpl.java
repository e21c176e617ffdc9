/*
 * Registers this module with the data binding library. It binds no layouts of its own, names its
 * bindable property ids and lists the mappers of the modules it depends on. Because tagRequiredIds
 * and the layout map are empty, both getDataBinder overloads always return null and getLayoutId
 * always returns 0. Layout lookups are therefore left to the dependency mappers.
 */
package tv.molotov.android.settings;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The five mappers cover the base adapters library and four project modules; a new list is
        // built on each call.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(5);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new tv.molotov.android.libs.design_system.DataBinderMapperImpl());
        arrayList.add(new tv.molotov.android.shared.DataBinderMapperImpl());
        arrayList.add(new tv.molotov.androidcore.DataBinderMapperImpl());
        arrayList.add(new tv.molotov.core.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Ids 0 to 4 have names; any other id gives null from SparseArray.get.
        return BrIdNames.brNames.get(id);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (tagRequiredIds.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array also gives null.
        if (views != null) {
            if (views.length != 0) {
                if (tagRequiredIds.get(layoutId) > 0) {
                    if (views[0].getTag() == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                }
                return null;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String string) {
        // A null name or a name missing from the map gives 0.
        if (string == null) return 0;
        Integer n = LayoutIdMap.layoutIds.get(string);
        if (n == null) return 0;
        return n;
    }

    private static class BrIdNames {

        static final SparseArray<String> brNames = new SparseArray<>(5);

        static {
            // Id 0, _all, stands for a change of the whole object; the other ids name single
            // bindable properties.
            brNames.put(0, "_all");
            brNames.put(1, "badge");
            brNames.put(2, "decoratedButtonUiModel");
            brNames.put(3, "isSelected");
            brNames.put(4, "uim");
        }
    }

    private static class LayoutIdMap {

        static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
    }
}
