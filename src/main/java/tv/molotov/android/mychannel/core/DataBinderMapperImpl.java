/*
 * Resolves layout resource ids and view tags to the binding classes of this module's layouts, so
 * the data-binding runtime can create the right binding object for an inflated view. A layout id
 * is first turned into a small local index through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then
 * checks the root view's tag and picks a concrete binding; fragment_my_channel splits into a
 * default and a television variant. getLayoutId goes the other way, from tag string to layout id,
 * and convertBrIdToString turns a bindable id into its property name. collectDependencies lists
 * the mappers of other modules whose bindings this one can also reach.
 */
package tv.molotov.android.mychannel.core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.molotov.android.mychannel.core.databinding.FragmentMyChannelBindingImpl;
import tv.molotov.android.mychannel.core.databinding.FragmentMyChannelBindingTelevisionImpl;
import tv.molotov.android.mychannel.core.databinding.FragmentMyChannelFilterBindingImpl;
import tv.molotov.android.mychannel.core.databinding.FragmentMyChannelMenuBindingImpl;
import tv.molotov.android.mychannel.core.databinding.FragmentMyChannelSortFilterBindingImpl;
import tv.molotov.android.mychannel.core.databinding.ItemElementMyChannelFilterBindingImpl;
import tv.molotov.android.mychannel.core.databinding.ItemTitleMyChannelFilterBindingImpl;
import tv.molotov.android.mychannel.core.databinding.LayoutMyChannelSectionListBindingImpl;
import tv.molotov.android.mychannel.core.databinding.LayoutMyChannelToolbarBindingImpl;

import unnamed.LayoutIdConstants;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so in
   * getDataBinder a 0 means the layout is not one of this module's.
   */
  private static final int LAYOUT_FRAGMENTMYCHANNEL = 1;

  private static final int LAYOUT_FRAGMENTMYCHANNELFILTER = 2;

  private static final int LAYOUT_FRAGMENTMYCHANNELMENU = 3;

  private static final int LAYOUT_FRAGMENTMYCHANNELSORTFILTER = 4;

  private static final int LAYOUT_ITEMELEMENTMYCHANNELFILTER = 5;

  private static final int LAYOUT_ITEMTITLEMYCHANNELFILTER = 6;

  private static final int LAYOUT_LAYOUTMYCHANNELSECTIONLIST = 7;

  private static final int LAYOUT_LAYOUTMYCHANNELTOOLBAR = 8;

  /**
   * Maps each layout resource id to its local index; the capacity of 8 fits the eight entries put
   * below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIdConstants.fragment_my_channel, LAYOUT_FRAGMENTMYCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIdConstants.fragment_my_channel_filter, LAYOUT_FRAGMENTMYCHANNELFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIdConstants.fragment_my_channel_menu, LAYOUT_FRAGMENTMYCHANNELMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIdConstants.fragment_my_channel_sort_filter, LAYOUT_FRAGMENTMYCHANNELSORTFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIdConstants.item_element_my_channel_filter, LAYOUT_ITEMELEMENTMYCHANNELFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIdConstants.item_title_my_channel_filter, LAYOUT_ITEMTITLEMYCHANNELFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIdConstants.layout_my_channel_section_list, LAYOUT_LAYOUTMYCHANNELSECTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIdConstants.layout_my_channel_toolbar, LAYOUT_LAYOUTMYCHANNELTOOLBAR);
  }

  /**
   * Builds a new list on every call, holding one new mapper instance per dependency module, nine
   * in all, in the order written below.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new tv.molotov.android.libs.design_system.DataBinderMapperImpl());
    result.add(new tv.molotov.android.mychannel.settings.DataBinderMapperImpl());
    result.add(new tv.molotov.android.shared.DataBinderMapperImpl());
    result.add(new tv.molotov.androidcore.DataBinderMapperImpl());
    result.add(new tv.molotov.component.feedback.DataBinderMapperImpl());
    result.add(new tv.molotov.core.DataBinderMapperImpl());
    result.add(new tv.molotov.navigation.DataBinderMapperImpl());
    result.add(new tv.molotov.network.phoenix.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null when layoutId is not one of this module's layouts. For a known layout the root
   * view must carry a tag naming the resource folder variant, and an unexpected tag throws
   * IllegalArgumentException. Example: for fragment_my_channel, the tag
   * "layout-television/fragment_my_channel_0" gives FragmentMyChannelBindingTelevisionImpl, while
   * "layout/fragment_my_channel_0" gives FragmentMyChannelBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // An unknown id comes back as 0, which skips the whole block and falls through to the null
    // return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Without a tag no variant can be chosen, so a known layout with a tagless view is treated
      // as a failure rather than a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTMYCHANNEL: {
          if ("layout/fragment_my_channel_0".equals(tag)) {
            return new FragmentMyChannelBindingImpl(component, view);
          }
          if ("layout-television/fragment_my_channel_0".equals(tag)) {
            return new FragmentMyChannelBindingTelevisionImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_channel is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYCHANNELFILTER: {
          if ("layout/fragment_my_channel_filter_0".equals(tag)) {
            return new FragmentMyChannelFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_channel_filter is invalid. Received: " + tag);
        }
        // fragment_my_channel_menu and fragment_my_channel_sort_filter accept only the
        // layout-television tag, so a view tagged for the default folder throws here.
        case  LAYOUT_FRAGMENTMYCHANNELMENU: {
          if ("layout-television/fragment_my_channel_menu_0".equals(tag)) {
            return new FragmentMyChannelMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_channel_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYCHANNELSORTFILTER: {
          if ("layout-television/fragment_my_channel_sort_filter_0".equals(tag)) {
            return new FragmentMyChannelSortFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_channel_sort_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMELEMENTMYCHANNELFILTER: {
          if ("layout/item_element_my_channel_filter_0".equals(tag)) {
            return new ItemElementMyChannelFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_element_my_channel_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTITLEMYCHANNELFILTER: {
          if ("layout/item_title_my_channel_filter_0".equals(tag)) {
            return new ItemTitleMyChannelFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_title_my_channel_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMYCHANNELSECTIONLIST: {
          if ("layout/layout_my_channel_section_list_0".equals(tag)) {
            return new LayoutMyChannelSectionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_my_channel_section_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMYCHANNELTOOLBAR: {
          if ("layout/layout_my_channel_toolbar_0".equals(tag)) {
            return new LayoutMyChannelToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_my_channel_toolbar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Returns 0 both for a null tag and for a tag missing from InnerLayoutIdLookup; the two
   * fragment_my_channel tags map to the same layout id.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns null for a null or empty array and for unknown layouts. For a known layout it only
   * requires the first view to have a tag and then returns null as well, so no layout in this
   * mapper yields a binding through this path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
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

  /**
   * An id absent from InnerBrLookup yields null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Kept in a nested class so the map is built only when getLayoutId first touches it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/fragment_my_channel_0", LayoutIdConstants.fragment_my_channel);
      sKeys.put("layout-television/fragment_my_channel_0", LayoutIdConstants.fragment_my_channel);
      sKeys.put("layout/fragment_my_channel_filter_0", LayoutIdConstants.fragment_my_channel_filter);
      sKeys.put("layout-television/fragment_my_channel_menu_0", LayoutIdConstants.fragment_my_channel_menu);
      sKeys.put("layout-television/fragment_my_channel_sort_filter_0", LayoutIdConstants.fragment_my_channel_sort_filter);
      sKeys.put("layout/item_element_my_channel_filter_0", LayoutIdConstants.item_element_my_channel_filter);
      sKeys.put("layout/item_title_my_channel_filter_0", LayoutIdConstants.item_title_my_channel_filter);
      sKeys.put("layout/layout_my_channel_section_list_0", LayoutIdConstants.layout_my_channel_section_list);
      sKeys.put("layout/layout_my_channel_toolbar_0", LayoutIdConstants.layout_my_channel_toolbar);
    }
  }

  /**
   * Ids 0 to 7 map to property names, with 0 as "_all"; the table is built when
   * convertBrIdToString first uses it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "badge");
      sKeys.put(2, "decoratedButtonUiModel");
      sKeys.put(3, "isSelected");
      sKeys.put(4, "settingsUim");
      sKeys.put(5, "storageOfferUim");
      sKeys.put(6, "uim");
      sKeys.put(7, "vm");
    }
  }
}
