/*
 * Maps layout ids and view tags to concrete binding classes for the layouts of this module, and
 * lists the mappers of the other modules it depends on. A caller turns a view's tag into a layout
 * id with getLayoutId, then passes that id with the inflated root view to getDataBinder.
 * getDataBinder finds the layout's case number in layoutIndexByBrId, checks the tag against the
 * expected resource path and constructs the matching binding. Layouts with a large-screen variant
 * accept two tags and pick the binding class by which tag the view carries. All lookup tables are
 * static, filled once in static initializers and only read afterwards.
 */
package tv.molotov.app.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.molotov.app.base.databinding.ActivityCastBindingImpl;
import tv.molotov.app.base.databinding.FragmentCatalogBundleBindingImpl;
import tv.molotov.app.base.databinding.FragmentChannelDetailTvBindingImpl;
import tv.molotov.app.base.databinding.FragmentHomeLegacyBindingImpl;
import tv.molotov.app.base.databinding.FragmentPersonTvBindingImpl;
import tv.molotov.app.base.databinding.FragmentSearchTvV3BindingImpl;
import tv.molotov.app.base.databinding.ItemPaywallBannerBindingImpl;
import tv.molotov.app.base.databinding.LayoutLoaderBindingImpl;
import tv.molotov.app.base.databinding.LayoutNumericKeyboardBindingImpl;
import tv.molotov.app.base.databinding.LayoutOfferHeaderBindingImpl;
import tv.molotov.app.base.databinding.LayoutOfferHeaderBindingSw600dpImpl;
import tv.molotov.app.base.databinding.LayoutPaywallBannerBindingImpl;
import tv.molotov.app.base.databinding.LayoutPaywallBannerBindingSw600dpImpl;
import tv.molotov.app.base.databinding.LayoutPaywallBannerPlayerBindingImpl;
import tv.molotov.app.base.databinding.LayoutPaywallBannerTvBindingImpl;
import tv.molotov.app.base.databinding.LayoutSearchKeyboardAccentsBindingImpl;
import tv.molotov.app.base.databinding.LayoutSearchKeyboardGoogleBindingImpl;
import tv.molotov.app.base.databinding.LayoutSearchKeyboardLowerCaseBindingImpl;
import tv.molotov.app.base.databinding.LayoutSearchKeyboardMicSpaceRemoveBindingImpl;
import tv.molotov.app.base.databinding.LayoutSearchKeyboardSignsBindingImpl;
import tv.molotov.app.base.databinding.LayoutSearchKeyboardSpaceRemoveBindingImpl;
import tv.molotov.app.base.databinding.LayoutSearchKeyboardUpperCaseBindingImpl;
import tv.molotov.app.base.databinding.OverlayPaywallBannerBindingImpl;
import tv.molotov.app.base.databinding.OverlayWatchNextBindingImpl;
import tv.molotov.app.base.databinding.PaymentSidePanelBindingImpl;
import tv.molotov.app.base.databinding.ViewToolbarHomeBindingImpl;

import unnamed.LayoutIds;

/**
 * Covers 24 layouts of this module. For any other layout id both getDataBinder overloads return
 * null, and for any other tag getLayoutId returns 0, so those results mean "not handled here"
 * rather than an error.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are LayoutIds values, not names, and values are the case numbers 1 to 24 used in
   * getDataBinder; the capacity matches the 24 entries. SparseIntArray.get returns 0 for a missing
   * key, which is why 0 is never used as a case number and lookups test for a value above 0.
   */
  private static final SparseIntArray layoutIndexByBrId = new SparseIntArray(24);

  static {
    // The number given to each layout here must match its case in getDataBinder; renumbering one
    // side alone would build the wrong binding class or match no case and return null.
    layoutIndexByBrId.put(LayoutIds.activity_cast,1);

    layoutIndexByBrId.put(LayoutIds.fragment_catalog_bundle,2);

    layoutIndexByBrId.put(LayoutIds.fragment_channel_detail_tv,3);

    layoutIndexByBrId.put(LayoutIds.fragment_home_legacy,4);

    layoutIndexByBrId.put(LayoutIds.fragment_person_tv,5);

    layoutIndexByBrId.put(LayoutIds.fragment_search_tv_v3,6);

    layoutIndexByBrId.put(LayoutIds.item_paywall_banner,7);

    layoutIndexByBrId.put(LayoutIds.layout_loader,8);

    layoutIndexByBrId.put(LayoutIds.layout_numeric_keyboard,9);

    layoutIndexByBrId.put(LayoutIds.layout_offer_header,10);

    layoutIndexByBrId.put(LayoutIds.layout_paywall_banner,11);

    layoutIndexByBrId.put(LayoutIds.layout_paywall_banner_player,12);

    layoutIndexByBrId.put(LayoutIds.layout_paywall_banner_tv,13);

    layoutIndexByBrId.put(LayoutIds.layout_search_keyboard_accents,14);

    layoutIndexByBrId.put(LayoutIds.layout_search_keyboard_google,15);

    layoutIndexByBrId.put(LayoutIds.layout_search_keyboard_lower_case,16);

    layoutIndexByBrId.put(LayoutIds.layout_search_keyboard_mic_space_remove,17);

    layoutIndexByBrId.put(LayoutIds.layout_search_keyboard_signs,18);

    layoutIndexByBrId.put(LayoutIds.layout_search_keyboard_space_remove,19);

    layoutIndexByBrId.put(LayoutIds.layout_search_keyboard_upper_case,20);

    layoutIndexByBrId.put(LayoutIds.overlay_paywall_banner,21);

    layoutIndexByBrId.put(LayoutIds.overlay_watch_next,22);

    layoutIndexByBrId.put(LayoutIds.payment_side_panel,23);

    layoutIndexByBrId.put(LayoutIds.view_toolbar_home,24);
  }

  /**
   * Returns a fresh list of 38 mappers, the base adapters mapper plus one per dependency module,
   * each newly constructed on every call. The initial capacity equals that count, so adding a
   * module means adding a line here and raising the number to keep the two in step.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(38);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new tv.molotov.android.catalog.DataBinderMapperImpl());
    result.add(new tv.molotov.android.branoren.core.DataBinderMapperImpl());
    result.add(new tv.molotov.android.cyrillx.tracker.DataBinderMapperImpl());
    result.add(new tv.molotov.android.debug.DataBinderMapperImpl());
    result.add(new tv.molotov.android.deleteadvertising.DataBinderMapperImpl());
    result.add(new tv.molotov.android.environment.DataBinderMapperImpl());
    result.add(new tv.molotov.android.grid.DataBinderMapperImpl());
    result.add(new tv.molotov.android.home.DataBinderMapperImpl());
    result.add(new tv.molotov.android.libs.design_system.DataBinderMapperImpl());
    result.add(new tv.molotov.android.myPrograms.favorites.DataBinderMapperImpl());
    result.add(new tv.molotov.android.notification.DataBinderMapperImpl());
    result.add(new tv.molotov.android.parentalcontrol.DataBinderMapperImpl());
    result.add(new tv.molotov.android.payment.recap.DataBinderMapperImpl());
    result.add(new tv.molotov.android.paymentselector.DataBinderMapperImpl());
    result.add(new tv.molotov.android.player.DataBinderMapperImpl());
    result.add(new tv.molotov.android.search.DataBinderMapperImpl());
    result.add(new tv.molotov.android.shared.DataBinderMapperImpl());
    result.add(new tv.molotov.android.subscription.DataBinderMapperImpl());
    result.add(new tv.molotov.android.webview.DataBinderMapperImpl());
    result.add(new tv.molotov.androidcore.DataBinderMapperImpl());
    result.add(new tv.molotov.bottomnavigation.DataBinderMapperImpl());
    result.add(new tv.molotov.component.adjust.DataBinderMapperImpl());
    result.add(new tv.molotov.component.advertising.DataBinderMapperImpl());
    result.add(new tv.molotov.component.cast.DataBinderMapperImpl());
    result.add(new tv.molotov.component.consent.DataBinderMapperImpl());
    result.add(new tv.molotov.component.feedback.DataBinderMapperImpl());
    result.add(new tv.molotov.component.liveChannel.DataBinderMapperImpl());
    result.add(new tv.molotov.component.tooltip.DataBinderMapperImpl());
    result.add(new tv.molotov.core.DataBinderMapperImpl());
    result.add(new tv.molotov.core_legacy.DataBinderMapperImpl());
    result.add(new tv.molotov.branoren.notifier.DataBinderMapperImpl());
    result.add(new tv.molotov.models.DataBinderMapperImpl());
    result.add(new tv.molotov.navigation.DataBinderMapperImpl());
    result.add(new tv.molotov.network.DataBinderMapperImpl());
    result.add(new tv.molotov.network.phoenix.DataBinderMapperImpl());
    result.add(new tv.molotov.tooltip.DataBinderMapperImpl());
    result.add(new tv.molotov.viewpagerindicator.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds a new binding for a single root view on each call. Example:
   * getLayoutId("layout/overlay_watch_next_0") gives LayoutIds.overlay_watch_next, which maps to
   * 22 here, and case 22 sees the same tag and returns an OverlayWatchNextBindingImpl. Layout ids
   * outside this module map to 0 and return null without reading the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIndexByBrId.get(layoutId);
    // Only for this module's layouts is the tag read; a null tag is then an error, because the
    // cases below choose the binding class by the tag alone.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on the constant string, so a tag that is not a String, or a String
      // for another layout, falls through to an IllegalArgumentException naming the layout and the
      // tag received.
      switch(localizedLayoutId) {
        case  1: {
          // The expected tag in each case is the same string keyed to that layout in
          // LayoutTagLookup; the two must be edited together.
          if("layout/activity_cast_0".equals(tag)) {
            return new ActivityCastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cast is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/fragment_catalog_bundle_0".equals(tag)) {
            return new FragmentCatalogBundleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_catalog_bundle is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/fragment_channel_detail_tv_0".equals(tag)) {
            return new FragmentChannelDetailTvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_channel_detail_tv is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/fragment_home_legacy_0".equals(tag)) {
            return new FragmentHomeLegacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_legacy is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/fragment_person_tv_0".equals(tag)) {
            return new FragmentPersonTvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_person_tv is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/fragment_search_tv_v3_0".equals(tag)) {
            return new FragmentSearchTvV3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_tv_v3 is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/item_paywall_banner_0".equals(tag)) {
            return new ItemPaywallBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_paywall_banner is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/layout_loader_0".equals(tag)) {
            return new LayoutLoaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_loader is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/layout_numeric_keyboard_0".equals(tag)) {
            return new LayoutNumericKeyboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_numeric_keyboard is invalid. Received: " + tag);
        }
        case  10: {
          // The sw600dp tag is tested first, but the two checks exclude each other since the tags
          // differ, so their order does not change the result; both tags reach this case because
          // LayoutTagLookup maps them to the same layout id.
          if("layout-sw600dp/layout_offer_header_0".equals(tag)) {
            return new LayoutOfferHeaderBindingSw600dpImpl(component, view);
          }
          if("layout/layout_offer_header_0".equals(tag)) {
            return new LayoutOfferHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_offer_header is invalid. Received: " + tag);
        }
        case  11: {
          // As in case 10, the sw600dp variant and the default one share this case and differ only
          // in the binding class built.
          if("layout-sw600dp/layout_paywall_banner_0".equals(tag)) {
            return new LayoutPaywallBannerBindingSw600dpImpl(component, view);
          }
          if("layout/layout_paywall_banner_0".equals(tag)) {
            return new LayoutPaywallBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_paywall_banner is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/layout_paywall_banner_player_0".equals(tag)) {
            return new LayoutPaywallBannerPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_paywall_banner_player is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/layout_paywall_banner_tv_0".equals(tag)) {
            return new LayoutPaywallBannerTvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_paywall_banner_tv is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/layout_search_keyboard_accents_0".equals(tag)) {
            return new LayoutSearchKeyboardAccentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_search_keyboard_accents is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/layout_search_keyboard_google_0".equals(tag)) {
            return new LayoutSearchKeyboardGoogleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_search_keyboard_google is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/layout_search_keyboard_lower_case_0".equals(tag)) {
            return new LayoutSearchKeyboardLowerCaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_search_keyboard_lower_case is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/layout_search_keyboard_mic_space_remove_0".equals(tag)) {
            return new LayoutSearchKeyboardMicSpaceRemoveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_search_keyboard_mic_space_remove is invalid. Received: " + tag);
        }
        case  18: {
          if("layout/layout_search_keyboard_signs_0".equals(tag)) {
            return new LayoutSearchKeyboardSignsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_search_keyboard_signs is invalid. Received: " + tag);
        }
        case  19: {
          if("layout/layout_search_keyboard_space_remove_0".equals(tag)) {
            return new LayoutSearchKeyboardSpaceRemoveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_search_keyboard_space_remove is invalid. Received: " + tag);
        }
        case  20: {
          if("layout/layout_search_keyboard_upper_case_0".equals(tag)) {
            return new LayoutSearchKeyboardUpperCaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_search_keyboard_upper_case is invalid. Received: " + tag);
        }
        case  21: {
          if("layout/overlay_paywall_banner_0".equals(tag)) {
            return new OverlayPaywallBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for overlay_paywall_banner is invalid. Received: " + tag);
        }
        case  22: {
          if("layout/overlay_watch_next_0".equals(tag)) {
            return new OverlayWatchNextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for overlay_watch_next is invalid. Received: " + tag);
        }
        case  23: {
          if("layout/payment_side_panel_0".equals(tag)) {
            return new PaymentSidePanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for payment_side_panel is invalid. Received: " + tag);
        }
        case  24: {
          if("layout/view_toolbar_home_0".equals(tag)) {
            return new ViewToolbarHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_toolbar_home is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the layout id is not in layoutIndexByBrId, or when its number has no case
    // above, which cannot happen while each of the numbers 1 to 24 has a case.
    return null;
  }

  /**
   * Returns the layout id for a tag, or 0 when the tag is null or unknown, so 0 stands for no
   * match. Two tags map to one id for layout_offer_header and for layout_paywall_banner.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to LayoutTagLookup here loads that class and fills its map, so the cost is
    // paid only when a tag is first looked up.
    Integer tmpVal = LayoutTagLookup.idByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns an id from 0 to 12 into its name in BrIdNameLookup; any other id yields null, since
   * SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIdNameLookup.namesById.get(localId);
    return tmpVal;
  }

  /**
   * Takes several root views for one layout but reads only the tag of the first. For a null or
   * empty array it returns null at once; for one of this module's layouts it throws when the first
   * view has no tag; every other path returns null, so no binding is built by this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view overload: 0 means the layout is not one of this module's
    // 24.
    int localizedLayoutId = layoutIndexByBrId.get(layoutId);
    if(localizedLayoutId > 0) {
      // Indexing views[0] relies on the empty check above; the other views in the array are not
      // examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Holder class loaded on first access from getLayoutId, so its map is built lazily and once;
   * class initialization runs the static block a single time even with concurrent callers.
   */
  private static class LayoutTagLookup {
    /**
     * Keys are the full tag strings, a resource folder, a slash, the layout name and "_0"; values
     * are LayoutIds constants. These strings must stay identical to those compared in
     * getDataBinder, or a tag resolves here but fails there.
     */
    static final HashMap<String, Integer> idByTag = new HashMap<String, Integer>(26);

    static {
      idByTag.put("layout/activity_cast_0", LayoutIds.activity_cast);
      idByTag.put("layout/fragment_catalog_bundle_0", LayoutIds.fragment_catalog_bundle);
      idByTag.put("layout/fragment_channel_detail_tv_0", LayoutIds.fragment_channel_detail_tv);
      idByTag.put("layout/fragment_home_legacy_0", LayoutIds.fragment_home_legacy);
      idByTag.put("layout/fragment_person_tv_0", LayoutIds.fragment_person_tv);
      idByTag.put("layout/fragment_search_tv_v3_0", LayoutIds.fragment_search_tv_v3);
      idByTag.put("layout/item_paywall_banner_0", LayoutIds.item_paywall_banner);
      idByTag.put("layout/layout_loader_0", LayoutIds.layout_loader);
      idByTag.put("layout/layout_numeric_keyboard_0", LayoutIds.layout_numeric_keyboard);
      // The sw600dp and default tags of layout_offer_header resolve to one id, so the layout id
      // alone cannot tell which variant was inflated; getDataBinder rereads the tag to decide.
      idByTag.put("layout-sw600dp/layout_offer_header_0", LayoutIds.layout_offer_header);
      idByTag.put("layout/layout_offer_header_0", LayoutIds.layout_offer_header);
      idByTag.put("layout-sw600dp/layout_paywall_banner_0", LayoutIds.layout_paywall_banner);
      idByTag.put("layout/layout_paywall_banner_0", LayoutIds.layout_paywall_banner);
      idByTag.put("layout/layout_paywall_banner_player_0", LayoutIds.layout_paywall_banner_player);
      idByTag.put("layout/layout_paywall_banner_tv_0", LayoutIds.layout_paywall_banner_tv);
      idByTag.put("layout/layout_search_keyboard_accents_0", LayoutIds.layout_search_keyboard_accents);
      idByTag.put("layout/layout_search_keyboard_google_0", LayoutIds.layout_search_keyboard_google);
      idByTag.put("layout/layout_search_keyboard_lower_case_0", LayoutIds.layout_search_keyboard_lower_case);
      idByTag.put("layout/layout_search_keyboard_mic_space_remove_0", LayoutIds.layout_search_keyboard_mic_space_remove);
      idByTag.put("layout/layout_search_keyboard_signs_0", LayoutIds.layout_search_keyboard_signs);
      idByTag.put("layout/layout_search_keyboard_space_remove_0", LayoutIds.layout_search_keyboard_space_remove);
      idByTag.put("layout/layout_search_keyboard_upper_case_0", LayoutIds.layout_search_keyboard_upper_case);
      idByTag.put("layout/overlay_paywall_banner_0", LayoutIds.overlay_paywall_banner);
      idByTag.put("layout/overlay_watch_next_0", LayoutIds.overlay_watch_next);
      idByTag.put("layout/payment_side_panel_0", LayoutIds.payment_side_panel);
      idByTag.put("layout/view_toolbar_home_0", LayoutIds.view_toolbar_home);
    }
  }

  /**
   * Holder class loaded on the first call of convertBrIdToString and filled once with 13 names
   * keyed 0 to 12.
   */
  private static class BrIdNameLookup {
    static final SparseArray<String> namesById = new SparseArray<String>(13);

    static {
      // Ids run densely from 0 with the names in alphabetical order; the SparseArray capacity of
      // 13 matches the entry count.
      namesById.put(0, "_all");
      namesById.put(1, "badge");
      namesById.put(2, "buttonTheme");
      namesById.put(3, "cgu_url");
      namesById.put(4, "cgv");
      namesById.put(5, "decoratedButtonUiModel");
      namesById.put(6, "filterVm");
      namesById.put(7, "fragment");
      namesById.put(8, "isLoading");
      namesById.put(9, "isSelected");
      namesById.put(10, "swipeRefreshInCoordinator");
      namesById.put(11, "uim");
      namesById.put(12, "vm");
    }
  }
}
