/*
 * Data-binding mapper for a module with no bound layouts of its own. It lists seven dependency
 * mappers, resolves variable ids 0 to 4 to names, and maps no layout ids or tags.
 */
package tv.molotov.android.download.settings;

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
  // This module declares no bound layouts of its own.
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the seven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new tv.molotov.android.libs.design_system.DataBinderMapperImpl());
    result.add(new tv.molotov.androidcore.DataBinderMapperImpl());
    result.add(new tv.molotov.component.feedback.DataBinderMapperImpl());
    result.add(new tv.molotov.core.DataBinderMapperImpl());
    result.add(new tv.molotov.navigation.DataBinderMapperImpl());
    result.add(new tv.molotov.network.phoenix.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int brId) {
    // Ids 0 to 4 return names, for example 4 gives "uim"; any other id returns null from the
    // SparseArray.
    return BrIdLookup.KEYS.get(brId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray returns 0 for absent keys and LAYOUT_IDS is empty, so this check never throws
    // and null is returned for every layout id.
    if (LAYOUT_IDS.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for any tag, since the lookup table is empty.
    if (tag == null) {
      return 0;
    }
    Integer layoutId = LayoutIdLookup.KEYS.get(tag);
    return layoutId != null ? layoutId.intValue() : 0;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Same check as the single-view form, guarded against a null or empty array before views[0] is
    // read.
    if (views != null && views.length != 0 && LAYOUT_IDS.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  private static class LayoutIdLookup {
    static final HashMap<String, Integer> KEYS = new HashMap<>(0);
  }

  private static class BrIdLookup {
    static final SparseArray<String> KEYS = new SparseArray<>(5);

    static {
      KEYS.put(0, "_all");
      KEYS.put(1, "badge");
      KEYS.put(2, "decoratedButtonUiModel");
      KEYS.put(3, "isSelected");
      KEYS.put(4, "uim");
    }
  }
}
