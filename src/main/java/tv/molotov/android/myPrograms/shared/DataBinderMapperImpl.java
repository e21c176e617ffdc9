/*
 * Data-binding mapper that names three other mappers as dependencies, converts binding variable
 * ids to names and resolves layout tags to ids; it owns no layouts itself, so its layout lookups
 * give 0 and its binder lookups give null.
 */
package tv.molotov.android.myPrograms.shared;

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
   * Empty, so get returns 0 for every layout id and the tag checks below cannot throw.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  /**
   * Returns a fresh list on each call in a fixed order: the base adapters mapper first, then the
   * design-system mapper, then the core mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new tv.molotov.android.libs.design_system.DataBinderMapperImpl());
    result.add(new tv.molotov.androidcore.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for any id outside 0 to 4.
    return BrIds.brNames.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if(tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
    }
    // No binding class exists here, so null is returned for any layout id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIds.get(tag);
    // The map is empty, so every tag, null or not, yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
        return null;
    }
    if(tagRequiredIds.get(layoutId) > 0 && views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  private static class LayoutIds {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  private static class BrIds {
    static final SparseArray<String> brNames = new SparseArray<String>(5);
    static {
      brNames.put(0, "_all");
      brNames.put(1, "badge");
      brNames.put(2, "decoratedButtonUiModel");
      brNames.put(3, "isSelected");
      brNames.put(4, "uim");
    }
  }
}
