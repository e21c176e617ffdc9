/*
 * Maps the landing payment layout to its binding class and names the module's bindable properties,
 * leaving every other layout to the mappers of the dependency modules. A layout id is first turned
 * into a local case number through layoutIds. An id that is not in that table gives 0, and the
 * lookup then returns null so the caller can try the mappers returned by collectDependencies. Tags
 * and property ids are resolved by the two nested lookup tables, which are filled once in static
 * initializers.
 */
package tv.molotov.android.iap;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.molotov.android.iap.databinding.ActivityLandingPaymentBindingImpl;

import unnamed.Layouts;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout id to a local case number. SparseIntArray.get returns 0 for an absent key, which
   * is why case numbers start at 1.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(Layouts.activityLandingPayment, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Ten mappers are added below, so the initial capacity matches the list exactly.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new tv.molotov.android.libs.design_system.DataBinderMapperImpl());
    result.add(new tv.molotov.android.shared.DataBinderMapperImpl());
    result.add(new tv.molotov.androidcore.DataBinderMapperImpl());
    result.add(new tv.molotov.component.feedback.DataBinderMapperImpl());
    result.add(new tv.molotov.component.iap.DataBinderMapperImpl());
    result.add(new tv.molotov.core.DataBinderMapperImpl());
    result.add(new tv.molotov.dialog.DataBinderMapperImpl());
    result.add(new tv.molotov.navigation.DataBinderMapperImpl());
    result.add(new tv.molotov.network.phoenix.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // activity_landing_payment
        case 1: {
          // Only the tag of this single layout variant is accepted; any other tag raises
          // IllegalArgumentException instead of returning null.
          if ("layout/activity_landing_payment_0".equals(tag)) {
            return new ActivityLandingPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_landing_payment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // This is the reverse of the layout lookup: a null or unknown tag gives 0, meaning this mapper
    // has no such layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.ids.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id outside 0 to 5.
    return BrIdLookup.ids.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null in every path; for a mapped layout it still throws first when the first view
    // has no tag.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class BrIdLookup {
    static final SparseArray<String> ids = new SparseArray<String>(6);

    static {
      ids.put(0, "_all");
      ids.put(1, "badge");
      ids.put(2, "decoratedButtonUiModel");
      ids.put(3, "isSelected");
      ids.put(4, "uim");
      ids.put(5, "vm");
    }
  }

  private static class LayoutIdLookup {
    static final HashMap<String, Integer> ids = new HashMap<String, Integer>(1);

    static {
      ids.put("layout/activity_landing_payment_0", Layouts.activityLandingPayment);
    }
  }
}
