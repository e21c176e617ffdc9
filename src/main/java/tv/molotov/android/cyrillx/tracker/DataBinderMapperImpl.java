/*
 * Data binding mapper for the tracker module, with the base adapters mapper as its one dependency.
 * Its layout table and view-type table are empty, so every tag maps to 0 and neither getDataBinder
 * overload ever returns a binding.
 */
package tv.molotov.android.cyrillx.tracker;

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

    /**
     * No entries are ever added, so get returns its default of 0 and neither tag check can throw.
     */
    private static final SparseIntArray emptyViewTypes = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 fits the single dependency added on the next line.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    private static class LayoutIds {
        final static HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(0);
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same result as a tag missing from the map.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIds.layoutIdMap.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for any id other than 0, which maps to "_all".
        String tmpVal = BrIds.brIdNames.get(localId);
        return tmpVal;
    }

    private static class BrIds {
        final static SparseArray<String> brIdNames = new SparseArray<String>(1);

        static {
            brIdNames.put(0, "_all");
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The tag check applies only to layouts registered with a positive count; the method
        // returns null either way.
        if (emptyViewTypes.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Guards against a null or empty array before views[0] is read.
        if (views == null || views.length == 0) {
            return null;
        }
        if (emptyViewTypes.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

}
