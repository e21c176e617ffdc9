/*
 * Resolves the single splash layout to its binding class from a view's tag, and maps tag strings
 * and variable ids to layout ids and names. A layout resource id is first translated through
 * bindingLayoutIds into a local number, which selects the switch case. The root view's tag then
 * picks the concrete binding. getLayoutId works the other way, from tag to resource id, and
 * collectDependencies lists the seven mappers of the modules this one depends on.
 */
package tv.molotov.android.splash;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.molotov.android.splash.databinding.ActivitySplashRefactoBindingImpl;

import unnamed.SplashLayoutIds;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYSPLASHREFACTO = 1;

  /**
   * Keyed by layout resource id. SparseIntArray.get returns 0 for a missing key, so local numbers
   * start at 1 and a result of 0 means the layout is not handled here.
   */
  private static final SparseIntArray bindingLayoutIds = new SparseIntArray(1);

  static {
    bindingLayoutIds.put(SplashLayoutIds.activitySplashRefacto, LAYOUT_ACTIVITYSPLASHREFACTO);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new tv.molotov.android.cyrillx.tracker.DataBinderMapperImpl());
    result.add(new tv.molotov.androidcore.DataBinderMapperImpl());
    result.add(new tv.molotov.app.base.DataBinderMapperImpl());
    result.add(new tv.molotov.core.DataBinderMapperImpl());
    result.add(new tv.molotov.models.DataBinderMapperImpl());
    result.add(new tv.molotov.network.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = bindingLayoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A handled layout whose root has no tag cannot be matched to a binding, so the method
      // throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSPLASHREFACTO: {
          // For example, a root tagged "layout/activity_splash_refacto_0" gets an
          // ActivitySplashRefactoBindingImpl; any other tag reaching this case throws below.
          if ("layout/activity_splash_refacto_0".equals(tag)) {
            return new ActivitySplashRefactoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash_refacto is invalid. Received: " + tag);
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
    int localizedLayoutId = bindingLayoutIds.get(layoutId);
    // This overload only checks the first view's tag and never builds a binding, so it returns
    // null even for the splash layout.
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
    // Maps "layout/activity_splash_refacto_0" to SplashLayoutIds.activitySplashRefacto; an unknown
    // tag falls back to 0, like a null tag.
    Integer tmpVal = LayoutIdMap.ids.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIdNames.names.get(localId);
    return tmpVal;
  }

  private static class BrIdNames {
    static final SparseArray<String> names = new SparseArray<String>(13);

    static {
      names.put(0, "_all");
      names.put(1, "badge");
      names.put(2, "buttonTheme");
      names.put(3, "cgu_url");
      names.put(4, "cgv");
      names.put(5, "decoratedButtonUiModel");
      names.put(6, "filterVm");
      names.put(7, "fragment");
      names.put(8, "isLoading");
      names.put(9, "isSelected");
      names.put(10, "swipeRefreshInCoordinator");
      names.put(11, "uim");
      names.put(12, "vm");
    }
  }

  private static class LayoutIdMap {
    static final HashMap<String, Integer> ids = new HashMap<String, Integer>(1);

    static {
      ids.put("layout/activity_splash_refacto_0", SplashLayoutIds.activitySplashRefacto);
    }
  }
}
