/*
 * Maps layouts of the recorded-programs screens to their binding classes for the data binding
 * runtime. A layout id from unnamed.RecordedLayoutIds is first translated through
 * INTERNAL_LAYOUT_ID_LOOKUP into a local code from 1 to 10. getDataBinder then switches on that
 * code and compares the root view's tag string to pick the default or television implementation.
 * getLayoutId runs the reverse path, from a tag string back to a layout id, through
 * InnerLayoutIdLookup. collectDependencies returns the mappers of other modules for the caller to
 * consult as well, and convertBrIdToString turns bindable property ids into names.
 */
package tv.molotov.android.myPrograms.recorded;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.molotov.android.myPrograms.recorded.databinding.FragmentMyProgramsRecordedBindingImpl;
import tv.molotov.android.myPrograms.recorded.databinding.FragmentMyProgramsRecordedBindingTelevisionImpl;
import tv.molotov.android.myPrograms.recorded.databinding.ItemElementBookmarkFilterBindingImpl;
import tv.molotov.android.myPrograms.recorded.databinding.ItemRecordsCardBindingImpl;
import tv.molotov.android.myPrograms.recorded.databinding.ItemRecordsCategoryBindingImpl;
import tv.molotov.android.myPrograms.recorded.databinding.ItemRecordsGaugeBindingImpl;
import tv.molotov.android.myPrograms.recorded.databinding.ItemRecordsLatestBookmarksBindingImpl;
import tv.molotov.android.myPrograms.recorded.databinding.ItemUniversalRecordedEmptyViewHeaderBindingImpl;
import tv.molotov.android.myPrograms.recorded.databinding.LayoutRecordsEmptyViewBindingImpl;
import tv.molotov.android.myPrograms.recorded.databinding.LayoutRecordsEmptyViewBindingTelevisionImpl;
import tv.molotov.android.myPrograms.recorded.databinding.LayoutRecordsEmptyViewHeaderBindingImpl;
import tv.molotov.android.myPrograms.recorded.databinding.LayoutRecordsEmptyViewSectionsBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an unknown key, so 0 can only
   * mean the id is not one of these layouts.
   */
  private static final int LAYOUT_FRAGMENTMYPROGRAMSRECORDED = 1;

  private static final int LAYOUT_ITEMELEMENTBOOKMARKFILTER = 2;

  private static final int LAYOUT_ITEMRECORDSCARD = 3;

  private static final int LAYOUT_ITEMRECORDSCATEGORY = 4;

  private static final int LAYOUT_ITEMRECORDSGAUGE = 5;

  private static final int LAYOUT_ITEMRECORDSLATESTBOOKMARKS = 6;

  private static final int LAYOUT_ITEMUNIVERSALRECORDEDEMPTYVIEWHEADER = 7;

  private static final int LAYOUT_LAYOUTRECORDSEMPTYVIEW = 8;

  private static final int LAYOUT_LAYOUTRECORDSEMPTYVIEWHEADER = 9;

  private static final int LAYOUT_LAYOUTRECORDSEMPTYVIEWSECTIONS = 10;

  /**
   * Keys are layout ids from unnamed.RecordedLayoutIds, values the local codes above; sized for
   * the ten layouts.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // Each layout id gets exactly one code even when it has both a default and a television
    // variant; the variant is chosen later by tag, not here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.RecordedLayoutIds.fragmentMyProgramsRecorded, LAYOUT_FRAGMENTMYPROGRAMSRECORDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.RecordedLayoutIds.itemElementBookmarkFilter, LAYOUT_ITEMELEMENTBOOKMARKFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.RecordedLayoutIds.itemRecordsCard, LAYOUT_ITEMRECORDSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.RecordedLayoutIds.itemRecordsCategory, LAYOUT_ITEMRECORDSCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.RecordedLayoutIds.itemRecordsGauge, LAYOUT_ITEMRECORDSGAUGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.RecordedLayoutIds.itemRecordsLatestBookmarks, LAYOUT_ITEMRECORDSLATESTBOOKMARKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.RecordedLayoutIds.itemUniversalRecordedEmptyViewHeader, LAYOUT_ITEMUNIVERSALRECORDEDEMPTYVIEWHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.RecordedLayoutIds.layoutRecordsEmptyView, LAYOUT_LAYOUTRECORDSEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.RecordedLayoutIds.layoutRecordsEmptyViewHeader, LAYOUT_LAYOUTRECORDSEMPTYVIEWHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.RecordedLayoutIds.layoutRecordsEmptyViewSections, LAYOUT_LAYOUTRECORDSEMPTYVIEWSECTIONS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id reads back as 0, so the method skips straight to returning null for
    // layouts it does not handle.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the resource folder and layout, which is what separates variants that share
      // one layout id.
      final Object tag = view.getTag();
      // A missing tag is an error rather than a null result, because the id was recognised but no
      // variant can be chosen without it.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTMYPROGRAMSRECORDED: {
          // The television tag is tested first; for example a tag of
          // "layout/fragment_my_programs_recorded_0" fails this check and builds
          // FragmentMyProgramsRecordedBindingImpl on the next test.
          if ("layout-television/fragment_my_programs_recorded_0".equals(tag)) {
            return new FragmentMyProgramsRecordedBindingTelevisionImpl(component, view);
          }
          if ("layout/fragment_my_programs_recorded_0".equals(tag)) {
            return new FragmentMyProgramsRecordedBindingImpl(component, view);
          }
          // A recognised layout whose tag matches none of the listed variants throws instead of
          // returning null.
          throw new IllegalArgumentException("The tag for fragment_my_programs_recorded is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMELEMENTBOOKMARKFILTER: {
          // This layout is listed only with a television tag, so a tag from the default layout
          // folder is rejected.
          if ("layout-television/item_element_bookmark_filter_0".equals(tag)) {
            return new ItemElementBookmarkFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_element_bookmark_filter is invalid. Received: " + tag);
        }
        // From here on, each layout other than layout_records_empty_view accepts a single
        // default-folder tag.
        case  LAYOUT_ITEMRECORDSCARD: {
          if ("layout/item_records_card_0".equals(tag)) {
            return new ItemRecordsCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_records_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECORDSCATEGORY: {
          if ("layout/item_records_category_0".equals(tag)) {
            return new ItemRecordsCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_records_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECORDSGAUGE: {
          if ("layout/item_records_gauge_0".equals(tag)) {
            return new ItemRecordsGaugeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_records_gauge is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECORDSLATESTBOOKMARKS: {
          if ("layout/item_records_latest_bookmarks_0".equals(tag)) {
            return new ItemRecordsLatestBookmarksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_records_latest_bookmarks is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUNIVERSALRECORDEDEMPTYVIEWHEADER: {
          if ("layout/item_universal_recorded_empty_view_header_0".equals(tag)) {
            return new ItemUniversalRecordedEmptyViewHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_universal_recorded_empty_view_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRECORDSEMPTYVIEW: {
          // Same two-way choice as the fragment layout: the television tag first, then the default
          // folder.
          if ("layout-television/layout_records_empty_view_0".equals(tag)) {
            return new LayoutRecordsEmptyViewBindingTelevisionImpl(component, view);
          }
          if ("layout/layout_records_empty_view_0".equals(tag)) {
            return new LayoutRecordsEmptyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_records_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRECORDSEMPTYVIEWHEADER: {
          if ("layout/layout_records_empty_view_header_0".equals(tag)) {
            return new LayoutRecordsEmptyViewHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_records_empty_view_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRECORDSEMPTYVIEWSECTIONS: {
          if ("layout/layout_records_empty_view_sections_0".equals(tag)) {
            return new LayoutRecordsEmptyViewSectionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_records_empty_view_sections is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unrecognised ids, since every case of the switch either returns a binding
    // or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for any tag not in the table.
    if (tag == null) {
      return 0;
    }
    // Both tags of a two-variant layout give the same id; for example either
    // fragment_my_programs_recorded tag returns
    // unnamed.RecordedLayoutIds.fragmentMyProgramsRecorded.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Checking for null before unboxing makes a missing key return 0 instead of throwing a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Null or empty arrays return early, which guarantees views[0] exists below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for presence; no multi-root layout is
      // handled, so a recognised id with a tagged view still returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 9 matches the nine mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    // The list keeps the order of these adds, and each call creates new mapper instances.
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
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 6 return null, since SparseArray.get without a default gives null for a
    // missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    /**
     * Bindable property ids paired with their names, seven entries in all, starting at id 0.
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

  private static class InnerLayoutIdLookup {
    /**
     * Twelve tags for ten layouts: fragment_my_programs_recorded and layout_records_empty_view
     * each have a television and a default entry.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout-television/fragment_my_programs_recorded_0", unnamed.RecordedLayoutIds.fragmentMyProgramsRecorded);
      sKeys.put("layout/fragment_my_programs_recorded_0", unnamed.RecordedLayoutIds.fragmentMyProgramsRecorded);
      sKeys.put("layout-television/item_element_bookmark_filter_0", unnamed.RecordedLayoutIds.itemElementBookmarkFilter);
      sKeys.put("layout/item_records_card_0", unnamed.RecordedLayoutIds.itemRecordsCard);
      sKeys.put("layout/item_records_category_0", unnamed.RecordedLayoutIds.itemRecordsCategory);
      sKeys.put("layout/item_records_gauge_0", unnamed.RecordedLayoutIds.itemRecordsGauge);
      sKeys.put("layout/item_records_latest_bookmarks_0", unnamed.RecordedLayoutIds.itemRecordsLatestBookmarks);
      sKeys.put("layout/item_universal_recorded_empty_view_header_0", unnamed.RecordedLayoutIds.itemUniversalRecordedEmptyViewHeader);
      sKeys.put("layout-television/layout_records_empty_view_0", unnamed.RecordedLayoutIds.layoutRecordsEmptyView);
      sKeys.put("layout/layout_records_empty_view_0", unnamed.RecordedLayoutIds.layoutRecordsEmptyView);
      sKeys.put("layout/layout_records_empty_view_header_0", unnamed.RecordedLayoutIds.layoutRecordsEmptyViewHeader);
      sKeys.put("layout/layout_records_empty_view_sections_0", unnamed.RecordedLayoutIds.layoutRecordsEmptyViewSections);
    }
  }
}
