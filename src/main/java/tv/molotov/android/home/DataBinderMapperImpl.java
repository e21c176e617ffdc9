/*
 * Maps its own two layouts to their binding classes and leaves every other layout to the
 * dependency mappers. getDataBinder turns a layout resource id into local index 1 or 2 through
 * layoutIds, then checks the root view's tag before building the binding. getLayoutId goes the
 * other way, from tag to resource id, and convertBrIdToString maps binding-variable ids to their
 * names.
 */
package tv.molotov.android.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.molotov.android.home.databinding.FragmentHomeBindingImpl;
import tv.molotov.android.home.databinding.LayoutSectionListBindingImpl;


public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps layout resource ids to local indices; SparseIntArray.get returns 0 for an unknown id, so
   * 0 means the layout is not one of these two.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(R.layout.fragment_home, 1);
    layoutIds.put(R.layout.layout_section_list, 2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each entry resolves another package's layouts; the capacity of 13 equals the number added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new tv.molotov.android.libs.design_system.DataBinderMapperImpl());
    result.add(new tv.molotov.android.shared.DataBinderMapperImpl());
    result.add(new tv.molotov.android.tracking.DataBinderMapperImpl());
    result.add(new tv.molotov.androidcore.DataBinderMapperImpl());
    result.add(new tv.molotov.component.advertising.DataBinderMapperImpl());
    result.add(new tv.molotov.component.cast.DataBinderMapperImpl());
    result.add(new tv.molotov.component.feedback.DataBinderMapperImpl());
    result.add(new tv.molotov.core.DataBinderMapperImpl());
    result.add(new tv.molotov.navigation.DataBinderMapperImpl());
    result.add(new tv.molotov.network.phoenix.DataBinderMapperImpl());
    result.add(new tv.molotov.persistence.DataBinderMapperImpl());
    result.add(new tv.molotov.scroll_to_top.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // A layout not listed yields 0 and falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must equal this exact string; any other tag on a known layout throws rather
          // than returning null.
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/layout_section_list_0".equals(tag)) {
            return new LayoutSectionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_section_list is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root variant: a null or empty array yields null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a known layout only the presence of a tag is checked; neither layout is matched here, so
    // a tagged view still yields null.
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
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0; for example "layout/fragment_home_0" gives R.layout.fragment_home.
    Integer tmpVal = LayoutIdMap.idsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Null for any id outside 0 to 6.
    String tmpVal = BrIdNames.namesById.get(localId);
    return tmpVal;
  }

  /**
   * Nested holder, so the map is built on first use by getLayoutId.
   */
  private static class LayoutIdMap {
    static final HashMap<String, Integer> idsByTag = new HashMap<String, Integer>(2);
    static {
      idsByTag.put("layout/fragment_home_0", R.layout.fragment_home);
      idsByTag.put("layout/layout_section_list_0", R.layout.layout_section_list);
    }
  }

  /**
   * Likewise built on first use, by convertBrIdToString.
   */
  private static class BrIdNames {
    static final SparseArray<String> namesById = new SparseArray<String>(7);
    static {
      namesById.put(0, "_all");
      namesById.put(1, "badge");
      namesById.put(2, "decoratedButtonUiModel");
      namesById.put(3, "isSelected");
      namesById.put(4, "swipeRefreshInCoordinator");
      namesById.put(5, "uim");
      namesById.put(6, "vm");
    }
  }
}
