/*
 * Resolves bindings for this module's ten settings layouts. A layout resource id is first
 * translated to a local number from 1 to 10, and the root view's tag string then picks between the
 * television variant and the default variant of that layout's binding class. getLayoutId runs the
 * reverse lookup from tag to layout id, convertBrIdToString turns a numeric binding variable id
 * into its name, and collectDependencies lists mappers from the libraries this module builds on.
 * The lookup tables are filled in static initializers and only read afterwards.
 */
package tv.molotov.android.mychannel.settings;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.LayoutIds;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to a local case number; SparseIntArray.get yields 0 for any id not
   * put here, which is why 0 means unknown and the case numbers start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // Case numbers follow the order of these puts and must match the switch cases in
    // getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragmentContainer, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragmentDownload, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragmentNotification, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragmentRecord, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragmentRecordToKeep, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragmentRoot, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragmentStorageOffer, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.itemRecordToKeep, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.itemRoot, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.itemStorageOffer, 10);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns a new list of six mappers on each call, one per dependency module, including the
    // base adapters mapper from the data binding library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new tv.molotov.android.libs.design_system.DataBinderMapperImpl());
    result.add(new tv.molotov.android.shared.DataBinderMapperImpl());
    result.add(new tv.molotov.androidcore.DataBinderMapperImpl());
    result.add(new tv.molotov.core.DataBinderMapperImpl());
    result.add(new tv.molotov.network.phoenix.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: LayoutIds.fragmentRoot gives 6, and a root tagged with the television root tag then
    // yields the television implementation; a layout id absent from the table gives 0 and falls
    // through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose view carries no tag cannot be matched to a variant, so this throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case tests the tags of its variants in turn; the order does not matter because no tag
      // string appears in two checks, and a tag matching neither variant throws with the received
      // tag in the message.
      switch(localizedLayoutId) {
        case  1: {
          // The container layout has both a television and a default binding class, and whichever
          // tag the inflated root carries picks the class.
          if("layout-television/fragment_my_channel_settings_container_0".equals(tag)) {
            return new tv.molotov.android.mychannel.settings.databinding.FragmentMyChannelSettingsContainerBindingTelevisionImpl(component, view);
          }
          if("layout/fragment_my_channel_settings_container_0".equals(tag)) {
            return new tv.molotov.android.mychannel.settings.databinding.FragmentMyChannelSettingsContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_channel_settings_container is invalid. Received: " + tag);
        }
        // The download layout has only the default variant, so a television tag here is rejected.
        case  2: {
          if("layout/fragment_my_channel_settings_download_0".equals(tag)) {
            return new tv.molotov.android.mychannel.settings.databinding.FragmentMyChannelSettingsDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_channel_settings_download is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/fragment_my_channel_settings_notification_0".equals(tag)) {
            return new tv.molotov.android.mychannel.settings.databinding.FragmentMyChannelSettingsNotificationBindingImpl(component, view);
          }
          if("layout-television/fragment_my_channel_settings_notification_0".equals(tag)) {
            return new tv.molotov.android.mychannel.settings.databinding.FragmentMyChannelSettingsNotificationBindingTelevisionImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_channel_settings_notification is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/fragment_my_channel_settings_record_0".equals(tag)) {
            return new tv.molotov.android.mychannel.settings.databinding.FragmentMyChannelSettingsRecordBindingImpl(component, view);
          }
          if("layout-television/fragment_my_channel_settings_record_0".equals(tag)) {
            return new tv.molotov.android.mychannel.settings.databinding.FragmentMyChannelSettingsRecordBindingTelevisionImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_channel_settings_record is invalid. Received: " + tag);
        }
        case  5: {
          if("layout-television/fragment_my_channel_settings_record_to_keep_0".equals(tag)) {
            return new tv.molotov.android.mychannel.settings.databinding.FragmentMyChannelSettingsRecordToKeepBindingTelevisionImpl(component, view);
          }
          if("layout/fragment_my_channel_settings_record_to_keep_0".equals(tag)) {
            return new tv.molotov.android.mychannel.settings.databinding.FragmentMyChannelSettingsRecordToKeepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_channel_settings_record_to_keep is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/fragment_my_channel_settings_root_0".equals(tag)) {
            return new tv.molotov.android.mychannel.settings.databinding.FragmentMyChannelSettingsRootBindingImpl(component, view);
          }
          if("layout-television/fragment_my_channel_settings_root_0".equals(tag)) {
            return new tv.molotov.android.mychannel.settings.databinding.FragmentMyChannelSettingsRootBindingTelevisionImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_channel_settings_root is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/fragment_my_channel_settings_storage_offer_0".equals(tag)) {
            return new tv.molotov.android.mychannel.settings.databinding.FragmentMyChannelSettingsStorageOfferBindingImpl(component, view);
          }
          if("layout-television/fragment_my_channel_settings_storage_offer_0".equals(tag)) {
            return new tv.molotov.android.mychannel.settings.databinding.FragmentMyChannelSettingsStorageOfferBindingTelevisionImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_channel_settings_storage_offer is invalid. Received: " + tag);
        }
        case  8: {
          if("layout-television/item_my_channel_settings_record_to_keep_0".equals(tag)) {
            return new tv.molotov.android.mychannel.settings.databinding.ItemMyChannelSettingsRecordToKeepBindingTelevisionImpl(component, view);
          }
          if("layout/item_my_channel_settings_record_to_keep_0".equals(tag)) {
            return new tv.molotov.android.mychannel.settings.databinding.ItemMyChannelSettingsRecordToKeepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_channel_settings_record_to_keep is invalid. Received: " + tag);
        }
        case  9: {
          if("layout-television/item_my_channel_settings_root_0".equals(tag)) {
            return new tv.molotov.android.mychannel.settings.databinding.ItemMyChannelSettingsRootBindingTelevisionImpl(component, view);
          }
          if("layout/item_my_channel_settings_root_0".equals(tag)) {
            return new tv.molotov.android.mychannel.settings.databinding.ItemMyChannelSettingsRootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_channel_settings_root is invalid. Received: " + tag);
        }
        // Case 10 is the last entry in the table, so a new layout needs a put above, a new case
        // here and matching tags in InnerLayoutIdLookup.
        case  10: {
          if("layout/item_my_channel_settings_storage_offer_0".equals(tag)) {
            return new tv.molotov.android.mychannel.settings.databinding.ItemMyChannelSettingsStorageOfferBindingImpl(component, view);
          }
          if("layout-television/item_my_channel_settings_storage_offer_0".equals(tag)) {
            return new tv.molotov.android.mychannel.settings.databinding.ItemMyChannelSettingsStorageOfferBindingTelevisionImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_channel_settings_storage_offer is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids outside this module's table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, which avoids the views[0] access below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout this only checks that the first view has a tag; every path past the check
    // returns null, so none of these layouts is bound from an array of views.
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
    // A null tag maps to 0, the same value as an unknown tag, so callers cannot tell the two
    // apart.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The default and the television tag of a layout both map to the same id; for example, either
    // root tag gives LayoutIds.fragmentRoot.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids outside 0 to 7, as SparseArray.get does for missing keys; for example,
    // 4 gives "settingsUim".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The table lives in a nested class, so it is filled only on the first use of
   * convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Maps a binding variable id to its name; id 0 is "_all", and the remaining ids follow the
     * names in alphabetical order.
     */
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

  /**
   * Nested for the same reason, so the map is built only when getLayoutId is first called.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Maps a tag to its layout id, the inverse of the per-case tag checks in getDataBinder. There
     * are nineteen tags, because the download layout has one variant and the other nine layouts
     * have two each.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      sKeys.put("layout-television/fragment_my_channel_settings_container_0", LayoutIds.fragmentContainer);
      sKeys.put("layout/fragment_my_channel_settings_container_0", LayoutIds.fragmentContainer);
      sKeys.put("layout/fragment_my_channel_settings_download_0", LayoutIds.fragmentDownload);
      sKeys.put("layout/fragment_my_channel_settings_notification_0", LayoutIds.fragmentNotification);
      sKeys.put("layout-television/fragment_my_channel_settings_notification_0", LayoutIds.fragmentNotification);
      sKeys.put("layout/fragment_my_channel_settings_record_0", LayoutIds.fragmentRecord);
      sKeys.put("layout-television/fragment_my_channel_settings_record_0", LayoutIds.fragmentRecord);
      sKeys.put("layout-television/fragment_my_channel_settings_record_to_keep_0", LayoutIds.fragmentRecordToKeep);
      sKeys.put("layout/fragment_my_channel_settings_record_to_keep_0", LayoutIds.fragmentRecordToKeep);
      sKeys.put("layout/fragment_my_channel_settings_root_0", LayoutIds.fragmentRoot);
      sKeys.put("layout-television/fragment_my_channel_settings_root_0", LayoutIds.fragmentRoot);
      sKeys.put("layout/fragment_my_channel_settings_storage_offer_0", LayoutIds.fragmentStorageOffer);
      sKeys.put("layout-television/fragment_my_channel_settings_storage_offer_0", LayoutIds.fragmentStorageOffer);
      sKeys.put("layout-television/item_my_channel_settings_record_to_keep_0", LayoutIds.itemRecordToKeep);
      sKeys.put("layout/item_my_channel_settings_record_to_keep_0", LayoutIds.itemRecordToKeep);
      sKeys.put("layout-television/item_my_channel_settings_root_0", LayoutIds.itemRoot);
      sKeys.put("layout/item_my_channel_settings_root_0", LayoutIds.itemRoot);
      sKeys.put("layout/item_my_channel_settings_storage_offer_0", LayoutIds.itemStorageOffer);
      sKeys.put("layout-television/item_my_channel_settings_storage_offer_0", LayoutIds.itemStorageOffer);
    }
  }
}
