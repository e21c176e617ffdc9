/*
 * Maps layout ids and view tags to binding classes for this module's single layout,
 * fragment_person. getDataBinder turns a global layout id into a local code through layoutCodes,
 * checks the root view's tag and builds a FragmentPersonBindingImpl. Ids it does not know yield
 * null, leaving them to the mappers returned by collectDependencies. getLayoutId resolves a tag
 * string back to its layout id, and convertBrIdToString names bindable property ids.
 */
package tv.molotov.android.person;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.molotov.android.person.databinding.FragmentPersonBindingImpl;

import unnamed.PersonLayout;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTPERSON = 1;

  /**
   * SparseIntArray.get returns 0 for a missing key, so local codes start at 1 and lookups treat
   * only values above zero as known layouts.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(1);

  static {
    layoutCodes.put(PersonLayout.fragmentPerson, LAYOUT_FRAGMENTPERSON);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Mappers of the modules this one depends on, so their layouts can be resolved too; the
    // capacity of 6 matches the entries added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new tv.molotov.android.libs.design_system.DataBinderMapperImpl());
    result.add(new tv.molotov.android.shared.DataBinderMapperImpl());
    result.add(new tv.molotov.androidcore.DataBinderMapperImpl());
    result.add(new tv.molotov.core.DataBinderMapperImpl());
    result.add(new tv.molotov.network.phoenix.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTPERSON: {
          // The tag must match exactly; a root inflated for this layout id but carrying another
          // tag string throws instead of returning null.
          if ("layout/fragment_person_0".equals(tag)) {
            return new FragmentPersonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_person is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only the first view's tag is checked; for a known layout this still returns null once a tag
    // is present, since no case builds a binding here.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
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
    // A null tag and an unknown tag both give 0, meaning no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 5 return null, because SparseArray.get yields null for missing keys.
    String tmpVal = BrIdNameMap.brNames.get(localId);
    return tmpVal;
  }

  private static class LayoutIdMap {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(1);

    static {
      layoutIds.put("layout/fragment_person_0", PersonLayout.fragmentPerson);
    }
  }

  private static class BrIdNameMap {
    static final SparseArray<String> brNames = new SparseArray<String>(6);

    static {
      brNames.put(0, "_all");
      brNames.put(1, "badge");
      brNames.put(2, "decoratedButtonUiModel");
      brNames.put(3, "isSelected");
      brNames.put(4, "uim");
      brNames.put(5, "vm");
    }
  }
}
