/*
 * Data binding mapper for the app module. Both of its layout lookups are empty, so it binds no
 * layout itself: getDataBinder returns null and getLayoutId returns 0 for every tag. Actual
 * bindings are left to the 47 library and feature-module mappers that collectDependencies returns.
 * It still maps binding-variable ids to their names through a fixed table.
 */
package tv.molotov.android;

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
   * Created with capacity 0 and never filled, so get returns 0 for any layout id, and the "> 0"
   * branches in both getDataBinder overloads never run.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity matches the 47 mappers added below, so the list never has to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(47);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new tv.molotov.android.catalog.DataBinderMapperImpl());
    result.add(new tv.molotov.android.channel.DataBinderMapperImpl());
    result.add(new tv.molotov.android.branoren.core.DataBinderMapperImpl());
    result.add(new tv.molotov.android.cyrillx.tracker.DataBinderMapperImpl());
    result.add(new tv.molotov.android.debug.DataBinderMapperImpl());
    result.add(new tv.molotov.android.deleteadvertising.DataBinderMapperImpl());
    result.add(new tv.molotov.android.devices.DataBinderMapperImpl());
    result.add(new tv.molotov.android.environment.DataBinderMapperImpl());
    result.add(new tv.molotov.android.grid.DataBinderMapperImpl());
    result.add(new tv.molotov.android.home.DataBinderMapperImpl());
    result.add(new tv.molotov.android.libs.design_system.DataBinderMapperImpl());
    result.add(new tv.molotov.android.login.DataBinderMapperImpl());
    result.add(new tv.molotov.android.myPrograms.core.DataBinderMapperImpl());
    result.add(new tv.molotov.android.myPrograms.favorites.DataBinderMapperImpl());
    result.add(new tv.molotov.android.myPrograms.recorded.DataBinderMapperImpl());
    result.add(new tv.molotov.android.notification.DataBinderMapperImpl());
    result.add(new tv.molotov.android.parentalcontrol.DataBinderMapperImpl());
    result.add(new tv.molotov.android.payment.recap.DataBinderMapperImpl());
    result.add(new tv.molotov.android.paymentselector.DataBinderMapperImpl());
    result.add(new tv.molotov.android.player.DataBinderMapperImpl());
    result.add(new tv.molotov.android.search.DataBinderMapperImpl());
    result.add(new tv.molotov.android.shared.DataBinderMapperImpl());
    result.add(new tv.molotov.android.splash.DataBinderMapperImpl());
    result.add(new tv.molotov.android.subscription.DataBinderMapperImpl());
    result.add(new tv.molotov.android.tracking.DataBinderMapperImpl());
    result.add(new tv.molotov.android.webview.DataBinderMapperImpl());
    result.add(new tv.molotov.androidcore.DataBinderMapperImpl());
    result.add(new tv.molotov.app.base.DataBinderMapperImpl());
    result.add(new tv.molotov.component.adjust.DataBinderMapperImpl());
    result.add(new tv.molotov.component.advertising.DataBinderMapperImpl());
    result.add(new tv.molotov.component.consent.DataBinderMapperImpl());
    result.add(new tv.molotov.component.feedback.DataBinderMapperImpl());
    result.add(new tv.molotov.component.fingerprint.DataBinderMapperImpl());
    result.add(new tv.molotov.component.iap.DataBinderMapperImpl());
    result.add(new tv.molotov.core.DataBinderMapperImpl());
    result.add(new tv.molotov.core_legacy.DataBinderMapperImpl());
    result.add(new tv.molotov.branoren.notifier.DataBinderMapperImpl());
    result.add(new tv.molotov.dialog.DataBinderMapperImpl());
    result.add(new tv.molotov.mock.DataBinderMapperImpl());
    result.add(new tv.molotov.models.DataBinderMapperImpl());
    result.add(new tv.molotov.navigation.DataBinderMapperImpl());
    result.add(new tv.molotov.network.DataBinderMapperImpl());
    result.add(new tv.molotov.network.phoenix.DataBinderMapperImpl());
    result.add(new tv.molotov.payment.DataBinderMapperImpl());
    result.add(new tv.molotov.persistence.DataBinderMapperImpl());
    result.add(new tv.molotov.scroll_to_top.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // With the lookup empty, localizedLayoutId is 0 for any layoutId, the tag check is skipped,
    // and null is returned to signal that this mapper has no binding for the layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The map is empty, so tmpVal is always null here and the result is 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty views array returns null before any lookup. Otherwise only the tag of
    // views[0] would be checked.
    if(views == null || views.length == 0) {
      return null;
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

  @Override
  public String convertBrIdToString(int id) {
    // Ids 0 to 12 resolve to names, for example 8 gives "isLoading". Any other id gets null from
    // SparseArray.get.
    return InnerBrLookup.sKeys.get(id);
  }

  private static class InnerBrLookup {
    /**
     * Thirteen consecutive ids from 0 to 12, matching the initial capacity. Id 0 maps to "_all".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "badge");
      sKeys.put(2, "buttonTheme");
      sKeys.put(3, "cgu_url");
      sKeys.put(4, "cgv");
      sKeys.put(5, "decoratedButtonUiModel");
      sKeys.put(6, "filterVm");
      sKeys.put(7, "fragment");
      sKeys.put(8, "isLoading");
      sKeys.put(9, "isSelected");
      sKeys.put(10, "swipeRefreshInCoordinator");
      sKeys.put(11, "uim");
      sKeys.put(12, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Capacity 0 and no static initializer, so getLayoutId finds no tag in this map.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
