/*
 * Data binding mapper for the environment module, which owns one bound layout,
 * fragment_environment_settings. A layout resource id is first turned into a local code through
 * bindingCodes. getDataBinder then checks the root view's tag and builds a
 * FragmentEnvironmentSettingsBindingImpl, while getLayoutId does the reverse lookup from tag text
 * to resource id. collectDependencies lists six mappers of other modules for the library to
 * consult as well.
 */
package tv.molotov.android.environment;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.molotov.android.environment.databinding.FragmentEnvironmentSettingsBindingImpl;


public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * This is the local code for the one layout; codes start at 1 because bindingCodes.get returns 0
   * for unknown ids.
   */
  private static final int LAYOUT_FRAGMENTENVIRONMENTSETTINGS = 1;

  private static final SparseIntArray bindingCodes;

  static  {
    bindingCodes = new SparseIntArray(1);
    bindingCodes.put(R.layout.fragment_environment_settings, LAYOUT_FRAGMENTENVIRONMENTSETTINGS);
  }

  public DataBinderMapperImpl() {
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new tv.molotov.android.libs.design_system.DataBinderMapperImpl());
    result.add(new tv.molotov.androidcore.DataBinderMapperImpl());
    result.add(new tv.molotov.component.feedback.DataBinderMapperImpl());
    result.add(new tv.molotov.core.DataBinderMapperImpl());
    result.add(new tv.molotov.network.phoenix.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layout ids give 0 and fall through to return null.
    int localizedLayoutId = bindingCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTENVIRONMENTSETTINGS: {
          // The root must carry exactly this tag; a tagged root with any other text is rejected
          // with IllegalArgumentException rather than returning null.
          if ("layout/fragment_environment_settings_0".equals(tag)) {
            return new FragmentEnvironmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_environment_settings is invalid. Received: " + tag);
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
    int localizedLayoutId = bindingCodes.get(layoutId);
    // Even the known layout returns null here, since no case handles it for an array of roots;
    // only a missing tag on views[0] throws.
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
    // Only "layout/fragment_environment_settings_0" maps to a resource id; any other tag gives 0,
    // just as null does.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "badge");
      sKeys.put(2, "decoratedButtonUiModel");
      sKeys.put(3, "isSelected");
      sKeys.put(4, "uim");
      // These are the same ids 0 to 4 as in the devices module, plus 5 for "vm".
      sKeys.put(5, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/fragment_environment_settings_0", R.layout.fragment_environment_settings);
    }
  }
}
