/*
 * Maps the layout ids of three layouts to their binding classes and lists other mappers for
 * layouts outside this set. getDataBinder turns a layout id into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected string before
 * building the matching binding. A missing tag throws RuntimeException and a mismatched tag throws
 * IllegalArgumentException. getLayoutId goes the other way, from a tag string to a layout id, and
 * convertBrIdToString turns a variable id into its name. Unknown ids give null or 0.
 */
package tv.molotov.android.myPrograms.download;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.molotov.android.myPrograms.download.databinding.FragmentMyProgramsDownloadBindingImpl;
import tv.molotov.android.myPrograms.download.databinding.LayoutMyProgramsDownloadHeaderBindingImpl;
import tv.molotov.android.myPrograms.download.databinding.LayoutMyProgramsDownloadedEmptyBindingImpl;

import unnamed.BrIds;

public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 8 matches the eight mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new tv.molotov.android.libs.design_system.DataBinderMapperImpl());
    result.add(new tv.molotov.androidcore.DataBinderMapperImpl());
    result.add(new tv.molotov.component.download.DataBinderMapperImpl());
    result.add(new tv.molotov.component.feedback.DataBinderMapperImpl());
    result.add(new tv.molotov.core.DataBinderMapperImpl());
    result.add(new tv.molotov.navigation.DataBinderMapperImpl());
    result.add(new tv.molotov.network.phoenix.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, and the local constants start at 1, so 0
    // means the layout is not one of these three.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTMYPROGRAMSDOWNLOAD: {
          // The tag must match exactly. For example, a view tagged
          // "layout/layout_my_programs_download_header_0" passed with
          // BrIds.fragmentMyProgramsDownload resolves to case 1, fails this comparison and throws.
          if ("layout/fragment_my_programs_download_0".equals(tag)) {
            return new FragmentMyProgramsDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_programs_download is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMYPROGRAMSDOWNLOADHEADER: {
          if ("layout/layout_my_programs_download_header_0".equals(tag)) {
            return new LayoutMyProgramsDownloadHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_my_programs_download_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMYPROGRAMSDOWNLOADEDEMPTY: {
          if ("layout/layout_my_programs_downloaded_empty_0".equals(tag)) {
            return new LayoutMyProgramsDownloadedEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_my_programs_downloaded_empty is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // For multi-root views, a known layout id only gets its first view's tag checked. Every path
    // then returns null.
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
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Null is checked before unboxing, so a tag not in the map gives 0 instead of throwing.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 5 give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static final int LAYOUT_FRAGMENTMYPROGRAMSDOWNLOAD = 1;

  private static final int LAYOUT_LAYOUTMYPROGRAMSDOWNLOADHEADER = 2;

  private static final int LAYOUT_LAYOUTMYPROGRAMSDOWNLOADEDEMPTY = 3;

  /**
   * Keys are layout ids from BrIds, and values are the constants 1 to 3 that the switch in
   * getDataBinder uses.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(BrIds.fragmentMyProgramsDownload, LAYOUT_FRAGMENTMYPROGRAMSDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(BrIds.layoutMyProgramsDownloadHeader, LAYOUT_LAYOUTMYPROGRAMSDOWNLOADHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(BrIds.layoutMyProgramsDownloadedEmpty, LAYOUT_LAYOUTMYPROGRAMSDOWNLOADEDEMPTY);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "badge");
      sKeys.put(2, "decoratedButtonUiModel");
      sKeys.put(3, "isSelected");
      sKeys.put(4, "uim");
      sKeys.put(5, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Each tag maps to the same BrIds id used as a key in INTERNAL_LAYOUT_ID_LOOKUP, so
     * getLayoutId and getDataBinder agree on all three layouts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/fragment_my_programs_download_0", BrIds.fragmentMyProgramsDownload);
      sKeys.put("layout/layout_my_programs_download_header_0", BrIds.layoutMyProgramsDownloadHeader);
      sKeys.put("layout/layout_my_programs_downloaded_empty_0", BrIds.layoutMyProgramsDownloadedEmpty);
    }
  }
}
