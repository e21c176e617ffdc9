/*
 * Maps layout ids and tag strings to binding classes for the web view module's single layout, and
 * lists the other mappers whose layouts it must also reach. A layout id from WebViewLayouts is
 * translated through INTERNAL_LAYOUT_ID_LOOKUP to a local constant. The root view's tag string is
 * then checked before FragmentWebViewBindingImpl is built. getLayoutId does the reverse step from
 * tag to layout id, and convertBrIdToString turns a bindable variable index into its name.
 */
package tv.molotov.android.webview;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.molotov.android.webview.databinding.FragmentWebViewBindingImpl;

import unnamed.WebViewLayouts;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because a SparseIntArray lookup yields 0 for an unknown key, so 0 has to
   * mean a layout this mapper does not own.
   */
  private static final int LAYOUT_FRAGMENTWEBVIEW = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(WebViewLayouts.FRAGMENT_WEB_VIEW, LAYOUT_FRAGMENTWEBVIEW);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 matches the seven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new tv.molotov.android.libs.design_system.DataBinderMapperImpl());
    result.add(new tv.molotov.androidcore.DataBinderMapperImpl());
    result.add(new tv.molotov.component.adjust.DataBinderMapperImpl());
    result.add(new tv.molotov.component.feedback.DataBinderMapperImpl());
    result.add(new tv.molotov.core.DataBinderMapperImpl());
    result.add(new tv.molotov.network.phoenix.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: an id that was never put in the lookup gives 0, fails the > 0 test and falls
    // through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTWEBVIEW: {
          // The tag must equal the exact string registered for this layout; any other non-null tag
          // throws instead of returning null.
          if ("layout/fragment_web_view_0".equals(tag)) {
            return new FragmentWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Unlike the single-view form, this one checks only the first view's tag and returns null in
    // every case, even for a known layout.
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
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags map to 0, the same no-layout value the lookup table yields.
    Integer tmpVal = WebViewLayoutIds.ids.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Any index outside 0 to 5 gives null, since SparseArray.get returns null for a missing key.
    String tmpVal = WebViewBrNames.names.get(localId);
    return tmpVal;
  }

  private static class WebViewLayoutIds {
    static final HashMap<String, Integer> ids = new HashMap<String, Integer>(1);

    static {
      ids.put("layout/fragment_web_view_0", WebViewLayouts.FRAGMENT_WEB_VIEW);
    }
  }

  private static class WebViewBrNames {
    static final SparseArray<String> names = new SparseArray<String>(6);

    static {
      names.put(0, "_all");
      names.put(1, "badge");
      names.put(2, "decoratedButtonUiModel");
      names.put(3, "isSelected");
      names.put(4, "uim");
      names.put(5, "vm");
    }
  }
}
