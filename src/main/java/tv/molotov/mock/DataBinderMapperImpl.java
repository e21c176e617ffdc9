/*
 * Acts as a data binding mapper with no layouts of its own: tag lookups yield 0, both
 * getDataBinder overloads return null, and only BR id 0 is named; other mappers come from the base
 * adapters dependency.
 */
package tv.molotov.mock;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Empty, so get returns 0 for any layout id and neither tag check can throw.
     */
    private static final SparseIntArray tagRequirements = new SparseIntArray(0);

    private static class LayoutIds {
        @SuppressWarnings("UseSparseArrays")
        static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
    }

    private static class BrIds {
        static final SparseArray<String> brIds = new SparseArray<>(1);

        static {

            // Any id other than 0 gives null from convertBrIdToString.
            brIds.put(0, "_all");
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int id) {
        return BrIds.brIds.get(id);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Throws only for a layout listed with a positive requirement and an untagged view;
        // otherwise returns null.
        if (tagRequirements.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both give 0.
        if (tag == null) {
            return 0;
        }
        final Integer tmpVal = LayoutIds.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Checks only the first view's tag; a null or empty array returns null.
        if (views == null || views.length == 0 || tagRequirements.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}
