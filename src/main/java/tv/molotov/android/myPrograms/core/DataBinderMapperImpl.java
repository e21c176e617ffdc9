/*
 * Maps this module's three layouts to their binding classes. A layout resource id is first turned
 * into a local constant, the root view's tag is checked against the one expected tag string, and
 * then the matching binding implementation is built. Layouts not listed here give null, and
 * collectDependencies names the other modules' mappers that the data binding library asks about
 * layouts and ids outside this module. getLayoutId and convertBrIdToString do the reverse lookups,
 * from tag strings to layout ids and from BR ids to variable names. Each uses a nested holder
 * class that loads on first access.
 */
package tv.molotov.android.myPrograms.core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.molotov.android.myPrograms.core.databinding.FragmentMyProgramsBindingImpl;
import tv.molotov.android.myPrograms.core.databinding.FragmentMyProgramsTvBindingImpl;
import tv.molotov.android.myPrograms.core.databinding.LayoutMyProgramsToolbarBindingImpl;


public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTMYPROGRAMS = 1;

  private static final int LAYOUT_FRAGMENTMYPROGRAMSTV = 2;

  private static final int LAYOUT_LAYOUTMYPROGRAMSTOOLBAR = 3;

  /**
   * Keys are R.layout ids and values are the local constants 1 to 3. Because SparseIntArray.get
   * returns 0 for a missing key, 0 means "not this module's layout".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_programs, LAYOUT_FRAGMENTMYPROGRAMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_programs_tv, LAYOUT_FRAGMENTMYPROGRAMSTV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_my_programs_toolbar, LAYOUT_LAYOUTMYPROGRAMSTOOLBAR);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 9 matches the nine mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new tv.molotov.android.libs.design_system.DataBinderMapperImpl());
    result.add(new tv.molotov.android.myPrograms.favorites.DataBinderMapperImpl());
    result.add(new tv.molotov.android.myPrograms.recorded.DataBinderMapperImpl());
    result.add(new tv.molotov.android.myPrograms.shared.DataBinderMapperImpl());
    result.add(new tv.molotov.android.shared.DataBinderMapperImpl());
    result.add(new tv.molotov.androidcore.DataBinderMapperImpl());
    result.add(new tv.molotov.core.DataBinderMapperImpl());
    result.add(new tv.molotov.navigation.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 6 resolve to variable names. SparseArray.get returns null for any other id.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id from another module maps to 0, skips the switch and falls through to return
    // null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is what proves which layout variant the view was inflated from, so a view without
      // one cannot be bound.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTMYPROGRAMS: {
          // Only an exact tag match builds the binding. Any other tag on a known layout throws, it
          // does not return null.
          if ("layout/fragment_my_programs_0".equals(tag)) {
            return new FragmentMyProgramsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_programs is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYPROGRAMSTV: {
          if ("layout/fragment_my_programs_tv_0".equals(tag)) {
            return new FragmentMyProgramsTvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_programs_tv is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMYPROGRAMSTOOLBAR: {
          if ("layout/layout_my_programs_toolbar_0".equals(tag)) {
            return new LayoutMyProgramsToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_my_programs_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Returning null lets the caller try the next mapper for this layout id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both return 0. That is the same value the lookup table uses
    // for "not found".
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The multi-root variant only checks the first view's tag. It returns null in every case that
    // does not throw, so none of these three layouts is bound from a view array here.
    if(views == null || views.length == 0) {
      return  null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class InnerLayoutIdLookup {
    /**
     * Reverse of the tag check in getDataBinder. Each tag string maps to the R.layout id it was
     * checked against there.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/fragment_my_programs_0", R.layout.fragment_my_programs);
      sKeys.put("layout/fragment_my_programs_tv_0", R.layout.fragment_my_programs_tv);
      sKeys.put("layout/layout_my_programs_toolbar_0", R.layout.layout_my_programs_toolbar);
    }
  }

  private static class InnerBrLookup {
    /**
     * Indexes follow the BR constants used by the bindings, for example 1 is "badge" (read by the
     * toolbar binding) and 6 is "vm" (read by both fragment bindings).
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "badge");
      sKeys.put(2, "decoratedButtonUiModel");
      sKeys.put(3, "filterVm");
      sKeys.put(4, "isSelected");
      sKeys.put(5, "uim");
      sKeys.put(6, "vm");
    }
  }
}
