/*
 * Resolves the binding class for this module's one layout, fragment_grid, and translates between
 * layout tags, layout ids and binding variable names. getDataBinder first turns the app layout id
 * into a local id through layoutIds, then checks the view's tag before creating
 * FragmentGridBindingImpl. Lookups for anything it does not know return null or 0, and
 * collectDependencies names the mappers of seven other modules to use alongside this one.
 */
package tv.molotov.android.grid;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.molotov.android.grid.databinding.FragmentGridBindingImpl;

import unnamed.LayoutIds;

/**
 * Maps the grid module's layouts and binding ids to their data binding classes.
 */
@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are app layout ids and values local ids starting at 1; SparseIntArray.get returns 0 for
     * an absent key, which the > 0 tests use to reject layouts from other modules.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(LayoutIds.fragmentGrid, 1);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // A known layout on a view without a tag throws instead of returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // Only the tag layout/fragment_grid_0 is accepted; any other tag for this
                    // layout throws, quoting the received tag.
                    if ("layout/fragment_grid_0".equals(tag)) {
                        return new FragmentGridBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_grid is invalid. Received: " + tag);
                }
            }
        }
        // Unknown layout ids fall through to null.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This form builds no binding here: it returns null for every input and throws only when a
        // known layout's first view lacks a tag.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Reverse lookup from tag to layout id; a null or unknown tag gives 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // An unknown id gives null from SparseArray.get.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The base adapters mapper plus one mapper per library module; the list is returned in
        // this order.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new tv.molotov.android.libs.design_system.DataBinderMapperImpl());
        result.add(new tv.molotov.android.shared.DataBinderMapperImpl());
        result.add(new tv.molotov.androidcore.DataBinderMapperImpl());
        result.add(new tv.molotov.core.DataBinderMapperImpl());
        result.add(new tv.molotov.network.phoenix.DataBinderMapperImpl());
        result.add(new tv.molotov.persistence.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        /**
         * Binding variable ids to names, with 0 reserved for _all; read by convertBrIdToString.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(6);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "badge");
            sKeys.put(2, "decoratedButtonUiModel");
            sKeys.put(3, "isSelected");
            sKeys.put(4, "uim");
            sKeys.put(5, "vm");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * Its single entry pairs the same tag getDataBinder accepts with the fragment_grid layout
         * id, so both lookups agree.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

        static {
            sKeys.put("layout/fragment_grid_0", LayoutIds.fragmentGrid);
        }
    }
}
