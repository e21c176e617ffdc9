/*
 * Data-binding mapper for a module that declares no binding layouts of its own. With empty tag and
 * layout tables, getLayoutId returns 0 and both getDataBinder forms return null.
 * collectDependencies lists three further mappers, and convertBrIdToString maps ids 0 to 4 to
 * variable names.
 */
package tv.molotov.tooltip;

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
   * Empty, so get returns the default 0 for every layout id and no view tag is ever required.
   */
  private static final SparseIntArray tagIds;

  static  {
    tagIds = new SparseIntArray(0);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new tv.molotov.android.libs.design_system.DataBinderMapperImpl());
    result.add(new tv.molotov.core_legacy.DataBinderMapperImpl());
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
    // The map is empty, so every non-null tag also yields 0.
    final Integer layoutId = LayoutIdMap.ids.get(tag);
    return layoutId != null ? layoutId.intValue() : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids outside 0 to 4.
    return BrIdStrings.values.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty input returns before views[0] is read.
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
      // Five entries keyed by consecutive ids starting at 0.
      values = new SparseArray<String>(5);
      values.put(0, "_all");
      values.put(1, "badge");
      values.put(2, "decoratedButtonUiModel");
      values.put(3, "isSelected");
      values.put(4, "uim");
    }
  }

  private static class LayoutIdMap {
    static final HashMap<String, Integer> ids;
    static {
      ids = new HashMap<String, Integer>(0);
    }
  }
}
