/*
 * Data-binding mapper for a module with no bound layouts. Its tag and layout tables are empty, so
 * both getDataBinder overloads return null and getLayoutId returns 0, leaving real lookups to the
 * mappers from collectDependencies. It only translates binding ids 0 and 1 back to variable names.
 */
package tv.molotov.scroll_to_top;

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
   * Empty, and SparseIntArray.get yields 0 for a missing key, so tagId is never positive and the
   * tag check never runs.
   */
  private static final SparseIntArray tagIds;

  static  {
    tagIds = new SparseIntArray(0);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Two dependency mappers, matching the list's initial capacity.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new tv.molotov.androidcore.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int tagId = tagIds.get(layoutId);
    if (tagId > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final Integer layoutId = LayoutIdMap.ids.get(tag);
    return layoutId != null ? layoutId.intValue() : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 or 1.
    return BrIdStrings.values.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Guards the views[0] access below.
    if(views == null || views.length == 0) {
      return null;
    }
    int tagId = tagIds.get(layoutId);
    if (tagId > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class BrIdStrings {
    static final SparseArray<String> values;
    static {
      values = new SparseArray<String>(2);
      values.put(0, "_all");
      values.put(1, "uim");
    }
  }

  private static class LayoutIdMap {
    static final HashMap<String, Integer> ids;
    static {
      ids = new HashMap<String, Integer>(0);
    }
  }
}
