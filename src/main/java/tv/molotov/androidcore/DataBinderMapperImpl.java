/*
 * Maps the core module's one layout, item_base_viewholder, to its binding class, and names the
 * base adapters mapper as its only dependency. getDataBinder converts a CoreLayouts id through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and builds ItemBaseViewholderBindingImpl.
 * getLayoutId and convertBrIdToString answer tag and variable-name lookups from the two nested
 * tables.
 */
package tv.molotov.androidcore;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.molotov.androidcore.databinding.ItemBaseViewholderBindingImpl;

import unnamed.CoreLayouts;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The value is non-zero because the lookup returns 0 for ids it does not hold.
   */
  private static final int LAYOUT_ITEMBASEVIEWHOLDER = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(CoreLayouts.ITEM_BASE_VIEWHOLDER, LAYOUT_ITEMBASEVIEWHOLDER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Layout ids from other modules give 0 here and fall through to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMBASEVIEWHOLDER: {
          // A null tag has already thrown above; a different tag string throws
          // IllegalArgumentException.
          if ("layout/item_base_viewholder_0".equals(tag)) {
            return new ItemBaseViewholderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_base_viewholder is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked, and the method returns null for every input.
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
    Integer tmpVal = CoreLayoutIds.ids.get(tag);
    // Tags that are missing from the table give 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only indices 0 and 1 have names; any other index gives null.
    String tmpVal = CoreBrNames.names.get(localId);
    return tmpVal;
  }

  private static class CoreLayoutIds {
    static final HashMap<String, Integer> ids = new HashMap<String, Integer>(1);

    static {
      ids.put("layout/item_base_viewholder_0", CoreLayouts.ITEM_BASE_VIEWHOLDER);
    }
  }

  private static class CoreBrNames {
    static final SparseArray<String> names = new SparseArray<String>(2);

    static {
      names.put(0, "_all");
      names.put(1, "uim");
    }
  }
}
