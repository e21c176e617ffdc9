/*
 * Maps layouts and binding variable ids for the player module, and hands five other modules'
 * mappers back through collectDependencies. Its own tables are empty. As a result, getLayoutId
 * returns 0 for every tag and both getDataBinder overloads return null. A binding for any layout
 * must therefore come from one of the dependency mappers.
 */
package tv.molotov.android.player;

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
   * Empty, and SparseIntArray.get returns 0 for a missing key, so the tag checks in getDataBinder
   * never throw.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new tv.molotov.android.branoren.core.DataBinderMapperImpl());
    result.add(new tv.molotov.android.cyrillx.tracker.DataBinderMapperImpl());
    result.add(new tv.molotov.core_legacy.DataBinderMapperImpl());
    result.add(new tv.molotov.branoren.notifier.DataBinderMapperImpl());
    return result;
  }
  @Override
  public String convertBrIdToString(int id) {
    // Id 0 gives _all and id 1 gives uim; SparseArray.get returns null for any other id.
    return BrIdNames.names.get(id);
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if(tagRequiredIds.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and a tag missing from the empty map yield 0.
    if (tag == null) {
      return 0;
    }
    Integer id = LayoutIdMap.layoutIds.get(tag);
    return id == null ? 0 : id;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view,
      int layoutId) {
    // A null or empty view array returns null before view[0] is read.
    if(view == null || view.length == 0) {
      return null;
    }
    if(tagRequiredIds.get(layoutId) > 0) {
      if(view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  private static class LayoutIdMap {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
  private static class BrIdNames {
    static final SparseArray<String> names = new SparseArray<String>(2);
    static {
      names.put(0, "_all");
      names.put(1, "uim");
    }
  }
}
