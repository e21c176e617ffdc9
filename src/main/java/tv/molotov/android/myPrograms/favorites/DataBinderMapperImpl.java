/*
 * Maps the favorites module's layout resource ids and root-view tags to their binding classes for
 * the data binding runtime. layoutIndices turns a layout id into a small local case number.
 * getDataBinder switches on that number, then checks the root view's tag to choose the phone or
 * television implementation. getLayoutId goes the other way, from tag to layout id, and
 * convertBrIdToString turns variable ids back into names. collectDependencies lists the mappers of
 * the modules this one builds on.
 */
package tv.molotov.android.myPrograms.favorites;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.molotov.android.myPrograms.favorites.databinding.FragmentFavoritesFilterBindingImpl;
import tv.molotov.android.myPrograms.favorites.databinding.FragmentMyProgramsFavoritesBindingImpl;
import tv.molotov.android.myPrograms.favorites.databinding.FragmentMyProgramsFavoritesBindingTelevisionImpl;
import tv.molotov.android.myPrograms.favorites.databinding.ItemElementFavoritesFilterBindingImpl;
import tv.molotov.android.myPrograms.favorites.databinding.ItemElementFavoritesFilterBindingTelevisionImpl;
import tv.molotov.android.myPrograms.favorites.databinding.ItemElementFavoritesSortBindingImpl;
import tv.molotov.android.myPrograms.favorites.databinding.ItemElementFavoritesSwitchBindingImpl;
import tv.molotov.android.myPrograms.favorites.databinding.ItemElementFavoritesTitleBindingImpl;
import tv.molotov.android.myPrograms.favorites.databinding.ItemUniversalFavoritesEmptyViewHeaderBindingImpl;
import tv.molotov.android.myPrograms.favorites.databinding.LayoutFavoritesEmptyBindingImpl;
import tv.molotov.android.myPrograms.favorites.databinding.LayoutFavoritesEmptyBindingTelevisionImpl;
import tv.molotov.android.myPrograms.favorites.databinding.LayoutFavoritesEmptyViewBindingImpl;
import tv.molotov.android.myPrograms.favorites.databinding.LayoutFavoritesEmptyViewHeaderBindingImpl;
import tv.molotov.android.myPrograms.favorites.databinding.LayoutFavoritesEmptyViewSectionsBindingImpl;
import tv.molotov.android.myPrograms.favorites.databinding.LayoutFavoritesFilterHeaderBindingImpl;

import unnamed.LayoutIds6;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local case numbers start at 1 because SparseIntArray.get returns 0 for an unknown layout id,
   * and getDataBinder treats any value not above 0 as a layout that is not handled here.
   */
  private static final int LAYOUT_FRAGMENTFAVORITESFILTER = 1;

  private static final int LAYOUT_FRAGMENTMYPROGRAMSFAVORITES = 2;

  private static final int LAYOUT_ITEMELEMENTFAVORITESFILTER = 3;

  private static final int LAYOUT_ITEMELEMENTFAVORITESSORT = 4;

  private static final int LAYOUT_ITEMELEMENTFAVORITESSWITCH = 5;

  private static final int LAYOUT_ITEMELEMENTFAVORITESTITLE = 6;

  private static final int LAYOUT_ITEMUNIVERSALFAVORITESEMPTYVIEWHEADER = 7;

  private static final int LAYOUT_LAYOUTFAVORITESEMPTY = 8;

  private static final int LAYOUT_LAYOUTFAVORITESEMPTYVIEW = 9;

  private static final int LAYOUT_LAYOUTFAVORITESEMPTYVIEWHEADER = 10;

  private static final int LAYOUT_LAYOUTFAVORITESEMPTYVIEWSECTIONS = 11;

  private static final int LAYOUT_LAYOUTFAVORITESFILTERHEADER = 12;

  /**
   * Keyed by layout resource id and sized for its twelve entries. Some keys come from R.layout and
   * others from LayoutIds6, and InnerLayoutIdLookup uses the same source for each layout.
   */
  private static final SparseIntArray layoutIndices = new SparseIntArray(12);

  static {
    layoutIndices.put(R.layout.fragment_favorites_filter, LAYOUT_FRAGMENTFAVORITESFILTER);
    layoutIndices.put(R.layout.fragment_my_programs_favorites, LAYOUT_FRAGMENTMYPROGRAMSFAVORITES);
    layoutIndices.put(R.layout.item_element_favorites_filter, LAYOUT_ITEMELEMENTFAVORITESFILTER);
    layoutIndices.put(R.layout.item_element_favorites_sort, LAYOUT_ITEMELEMENTFAVORITESSORT);
    layoutIndices.put(LayoutIds6.item_element_favorites_switch, LAYOUT_ITEMELEMENTFAVORITESSWITCH);
    layoutIndices.put(LayoutIds6.item_element_favorites_title, LAYOUT_ITEMELEMENTFAVORITESTITLE);
    layoutIndices.put(LayoutIds6.item_universal_favorites_empty_view_header, LAYOUT_ITEMUNIVERSALFAVORITESEMPTYVIEWHEADER);
    layoutIndices.put(LayoutIds6.layout_favorites_empty, LAYOUT_LAYOUTFAVORITESEMPTY);
    layoutIndices.put(R.layout.layout_favorites_empty_view, LAYOUT_LAYOUTFAVORITESEMPTYVIEW);
    layoutIndices.put(R.layout.layout_favorites_empty_view_header, LAYOUT_LAYOUTFAVORITESEMPTYVIEWHEADER);
    layoutIndices.put(R.layout.layout_favorites_empty_view_sections, LAYOUT_LAYOUTFAVORITESEMPTYVIEWSECTIONS);
    layoutIndices.put(R.layout.layout_favorites_filter_header, LAYOUT_LAYOUTFAVORITESFILTERHEADER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Nine mappers are listed and the capacity matches that count. A new instance of each is built
    // on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new tv.molotov.android.libs.design_system.DataBinderMapperImpl());
    result.add(new tv.molotov.android.myPrograms.shared.DataBinderMapperImpl());
    result.add(new tv.molotov.android.shared.DataBinderMapperImpl());
    result.add(new tv.molotov.androidcore.DataBinderMapperImpl());
    result.add(new tv.molotov.component.feedback.DataBinderMapperImpl());
    result.add(new tv.molotov.core.DataBinderMapperImpl());
    result.add(new tv.molotov.navigation.DataBinderMapperImpl());
    result.add(new tv.molotov.network.phoenix.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not registered in layoutIndices yields 0, so the method skips the switch and returns
    // null.
    int localizedLayoutId = layoutIndices.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the layout variant that was inflated. A mapped layout whose root view has no
      // tag cannot be matched, so the method fails at once.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tags listed for its layout. For example,
      // R.layout.fragment_my_programs_favorites gives case 2. A tag of
      // "layout-television/fragment_my_programs_favorites_0" then builds
      // FragmentMyProgramsFavoritesBindingTelevisionImpl, and any tag other than the two listed
      // throws IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTFAVORITESFILTER: {
          if ("layout/fragment_favorites_filter_0".equals(tag)) {
            return new FragmentFavoritesFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favorites_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYPROGRAMSFAVORITES: {
          if ("layout/fragment_my_programs_favorites_0".equals(tag)) {
            return new FragmentMyProgramsFavoritesBindingImpl(component, view);
          }
          if ("layout-television/fragment_my_programs_favorites_0".equals(tag)) {
            return new FragmentMyProgramsFavoritesBindingTelevisionImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_programs_favorites is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMELEMENTFAVORITESFILTER: {
          if ("layout/item_element_favorites_filter_0".equals(tag)) {
            return new ItemElementFavoritesFilterBindingImpl(component, view);
          }
          if ("layout-television/item_element_favorites_filter_0".equals(tag)) {
            return new ItemElementFavoritesFilterBindingTelevisionImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_element_favorites_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMELEMENTFAVORITESSORT: {
          if ("layout/item_element_favorites_sort_0".equals(tag)) {
            return new ItemElementFavoritesSortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_element_favorites_sort is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMELEMENTFAVORITESSWITCH: {
          if ("layout/item_element_favorites_switch_0".equals(tag)) {
            return new ItemElementFavoritesSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_element_favorites_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMELEMENTFAVORITESTITLE: {
          if ("layout/item_element_favorites_title_0".equals(tag)) {
            return new ItemElementFavoritesTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_element_favorites_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUNIVERSALFAVORITESEMPTYVIEWHEADER: {
          if ("layout/item_universal_favorites_empty_view_header_0".equals(tag)) {
            return new ItemUniversalFavoritesEmptyViewHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_universal_favorites_empty_view_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFAVORITESEMPTY: {
          if ("layout/layout_favorites_empty_0".equals(tag)) {
            return new LayoutFavoritesEmptyBindingImpl(component, view);
          }
          if ("layout-television/layout_favorites_empty_0".equals(tag)) {
            return new LayoutFavoritesEmptyBindingTelevisionImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_favorites_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFAVORITESEMPTYVIEW: {
          if ("layout/layout_favorites_empty_view_0".equals(tag)) {
            return new LayoutFavoritesEmptyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_favorites_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFAVORITESEMPTYVIEWHEADER: {
          if ("layout/layout_favorites_empty_view_header_0".equals(tag)) {
            return new LayoutFavoritesEmptyViewHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_favorites_empty_view_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFAVORITESEMPTYVIEWSECTIONS: {
          if ("layout/layout_favorites_empty_view_sections_0".equals(tag)) {
            return new LayoutFavoritesEmptyViewSectionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_favorites_empty_view_sections is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFAVORITESFILTERHEADER: {
          if ("layout/layout_favorites_filter_header_0".equals(tag)) {
            return new LayoutFavoritesFilterHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_favorites_filter_header is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in layoutIndices, because every case above either
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIndices.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a mapped layout only the first view's tag is checked, and a missing tag throws.
      // Whatever the tag, the method then returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a tag not in the table, and that null becomes 0. Unboxing the
    // null directly would throw.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id with no name, because SparseArray.get yields null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Names for the variable ids used by this module's bindings, indexed from 0. Entry 0 is "_all"
   * and the other six follow in alphabetical order.
   */
  private static class InnerBrLookup {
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

  /**
   * Fifteen tags cover twelve layouts. fragment_my_programs_favorites,
   * item_element_favorites_filter and layout_favorites_empty each have a layout tag and a
   * layout-television tag, and both tags map to the same layout id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/fragment_favorites_filter_0", R.layout.fragment_favorites_filter);
      sKeys.put("layout/fragment_my_programs_favorites_0", R.layout.fragment_my_programs_favorites);
      sKeys.put("layout-television/fragment_my_programs_favorites_0", R.layout.fragment_my_programs_favorites);
      sKeys.put("layout/item_element_favorites_filter_0", R.layout.item_element_favorites_filter);
      sKeys.put("layout-television/item_element_favorites_filter_0", R.layout.item_element_favorites_filter);
      sKeys.put("layout/item_element_favorites_sort_0", R.layout.item_element_favorites_sort);
      sKeys.put("layout/item_element_favorites_switch_0", LayoutIds6.item_element_favorites_switch);
      sKeys.put("layout/item_element_favorites_title_0", LayoutIds6.item_element_favorites_title);
      sKeys.put("layout/item_universal_favorites_empty_view_header_0", LayoutIds6.item_universal_favorites_empty_view_header);
      sKeys.put("layout/layout_favorites_empty_0", LayoutIds6.layout_favorites_empty);
      sKeys.put("layout-television/layout_favorites_empty_0", LayoutIds6.layout_favorites_empty);
      sKeys.put("layout/layout_favorites_empty_view_0", R.layout.layout_favorites_empty_view);
      sKeys.put("layout/layout_favorites_empty_view_header_0", R.layout.layout_favorites_empty_view_header);
      sKeys.put("layout/layout_favorites_empty_view_sections_0", R.layout.layout_favorites_empty_view_sections);
      sKeys.put("layout/layout_favorites_filter_header_0", R.layout.layout_favorites_filter_header);
    }
  }
}
