/*
 * Resolves the subscription module's eleven layouts to their binding classes, and maps tag strings
 * and variable ids back to layout ids and names. A layout resource id is translated through
 * bindingLayoutIds into a local number from 1 to 11, which selects a switch case. Inside that
 * case, the root view's tag names the resource folder and layout and picks the concrete binding,
 * so one layout can have several variants. getLayoutId is the reverse table, from tag to resource
 * id. collectDependencies lists the eleven mappers of the modules this one depends on, including
 * the shared module's mapper.
 */
package tv.molotov.android.subscription;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.molotov.android.subscription.databinding.DialogBottomSheetCgvBindingImpl;
import tv.molotov.android.subscription.databinding.FragmentBundleOffersBindingImpl;
import tv.molotov.android.subscription.databinding.FragmentBundleOffersBindingTelevisionImpl;
import tv.molotov.android.subscription.databinding.FragmentCguBindingImpl;
import tv.molotov.android.subscription.databinding.FragmentOptionDetailsBindingImpl;
import tv.molotov.android.subscription.databinding.FragmentOptionsBindingImpl;
import tv.molotov.android.subscription.databinding.FragmentPaymentModalBindingImpl;
import tv.molotov.android.subscription.databinding.ItemOffersChannelBindingImpl;
import tv.molotov.android.subscription.databinding.ItemOffersClassificationBindingImpl;
import tv.molotov.android.subscription.databinding.ItemOffersContentBindingImpl;
import tv.molotov.android.subscription.databinding.ItemOffersDetailsBindingImpl;
import tv.molotov.android.subscription.databinding.LayoutBundleOfferBottomBindingImpl;
import tv.molotov.android.subscription.databinding.LayoutBundleOfferBottomBindingSw600dpImpl;

import unnamed.SubscriptionLayoutIds;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for an unknown key, and
   * the code below reads 0 as not handled here.
   */
  private static final int LAYOUT_DIALOGBOTTOMSHEETCGV = 1;

  private static final int LAYOUT_FRAGMENTBUNDLEOFFERS = 2;

  private static final int LAYOUT_FRAGMENTCGU = 3;

  private static final int LAYOUT_FRAGMENTOPTIONDETAILS = 4;

  private static final int LAYOUT_FRAGMENTOPTIONS = 5;

  private static final int LAYOUT_FRAGMENTPAYMENTMODAL = 6;

  private static final int LAYOUT_ITEMOFFERSCHANNEL = 7;

  private static final int LAYOUT_ITEMOFFERSCLASSIFICATION = 8;

  private static final int LAYOUT_ITEMOFFERSCONTENT = 9;

  private static final int LAYOUT_ITEMOFFERSDETAILS = 10;

  private static final int LAYOUT_LAYOUTBUNDLEOFFERBOTTOM = 11;

  /**
   * A layout missing here makes getDataBinder return null even if its tag is in LayoutIdMap; each
   * key needs a matching switch case below.
   */
  private static final SparseIntArray bindingLayoutIds = new SparseIntArray(11);

  static {
    // Keys are layout resource ids from SubscriptionLayoutIds; values are the local numbers above.
    bindingLayoutIds.put(SubscriptionLayoutIds.dialogBottomSheetCgv, LAYOUT_DIALOGBOTTOMSHEETCGV);
    bindingLayoutIds.put(SubscriptionLayoutIds.fragmentBundleOffers, LAYOUT_FRAGMENTBUNDLEOFFERS);
    bindingLayoutIds.put(SubscriptionLayoutIds.fragmentCgu, LAYOUT_FRAGMENTCGU);
    bindingLayoutIds.put(SubscriptionLayoutIds.fragmentOptionDetails, LAYOUT_FRAGMENTOPTIONDETAILS);
    bindingLayoutIds.put(SubscriptionLayoutIds.fragmentOptions, LAYOUT_FRAGMENTOPTIONS);
    bindingLayoutIds.put(SubscriptionLayoutIds.fragmentPaymentModal, LAYOUT_FRAGMENTPAYMENTMODAL);
    bindingLayoutIds.put(SubscriptionLayoutIds.itemOffersChannel, LAYOUT_ITEMOFFERSCHANNEL);
    bindingLayoutIds.put(SubscriptionLayoutIds.itemOffersClassification, LAYOUT_ITEMOFFERSCLASSIFICATION);
    bindingLayoutIds.put(SubscriptionLayoutIds.itemOffersContent, LAYOUT_ITEMOFFERSCONTENT);
    bindingLayoutIds.put(SubscriptionLayoutIds.itemOffersDetails, LAYOUT_ITEMOFFERSDETAILS);
    bindingLayoutIds.put(SubscriptionLayoutIds.layoutBundleOfferBottom, LAYOUT_LAYOUTBUNDLEOFFERBOTTOM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns a fresh list on each call. It includes the tv.molotov.android.shared mapper, whose
    // own list adds further modules.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new tv.molotov.android.libs.design_system.DataBinderMapperImpl());
    result.add(new tv.molotov.android.shared.DataBinderMapperImpl());
    result.add(new tv.molotov.androidcore.DataBinderMapperImpl());
    result.add(new tv.molotov.component.feedback.DataBinderMapperImpl());
    result.add(new tv.molotov.core.DataBinderMapperImpl());
    result.add(new tv.molotov.core_legacy.DataBinderMapperImpl());
    result.add(new tv.molotov.dialog.DataBinderMapperImpl());
    result.add(new tv.molotov.navigation.DataBinderMapperImpl());
    result.add(new tv.molotov.network.phoenix.DataBinderMapperImpl());
    result.add(new tv.molotov.payment.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, SubscriptionLayoutIds.fragmentCgu becomes 3, and a root tagged
    // "layout/fragment_cgu_0" then yields FragmentCguBindingImpl. A layout id from another module
    // becomes 0, and the method returns null.
    int localizedLayoutId = bindingLayoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A handled layout whose root has no tag throws rather than returning null, since the tag is
      // what selects the variant.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGBOTTOMSHEETCGV: {
          if ("layout/dialog_bottom_sheet_cgv_0".equals(tag)) {
            return new DialogBottomSheetCgvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_sheet_cgv is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBUNDLEOFFERS: {
          // fragment_bundle_offers has two variants: the default folder gives
          // FragmentBundleOffersBindingImpl and the layout-television folder gives
          // FragmentBundleOffersBindingTelevisionImpl. Any other tag throws.
          if ("layout/fragment_bundle_offers_0".equals(tag)) {
            return new FragmentBundleOffersBindingImpl(component, view);
          }
          if ("layout-television/fragment_bundle_offers_0".equals(tag)) {
            return new FragmentBundleOffersBindingTelevisionImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bundle_offers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCGU: {
          if ("layout/fragment_cgu_0".equals(tag)) {
            return new FragmentCguBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cgu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPTIONDETAILS: {
          if ("layout/fragment_option_details_0".equals(tag)) {
            return new FragmentOptionDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_option_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPTIONS: {
          if ("layout/fragment_options_0".equals(tag)) {
            return new FragmentOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_options is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTMODAL: {
          if ("layout/fragment_payment_modal_0".equals(tag)) {
            return new FragmentPaymentModalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_modal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOFFERSCHANNEL: {
          if ("layout/item_offers_channel_0".equals(tag)) {
            return new ItemOffersChannelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_offers_channel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOFFERSCLASSIFICATION: {
          if ("layout/item_offers_classification_0".equals(tag)) {
            return new ItemOffersClassificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_offers_classification is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOFFERSCONTENT: {
          if ("layout/item_offers_content_0".equals(tag)) {
            return new ItemOffersContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_offers_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOFFERSDETAILS: {
          if ("layout/item_offers_details_0".equals(tag)) {
            return new ItemOffersDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_offers_details is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBUNDLEOFFERBOTTOM: {
          // The sw600dp variant is tested first, but each test is an exact string match, so the
          // order of these two checks does not change the result.
          if ("layout-sw600dp/layout_bundle_offer_bottom_0".equals(tag)) {
            return new LayoutBundleOfferBottomBindingSw600dpImpl(component, view);
          }
          if ("layout/layout_bundle_offer_bottom_0".equals(tag)) {
            return new LayoutBundleOfferBottomBindingImpl(component, view);
          }
          // A tag from another layout reaching this case, such as "layout/fragment_cgu_0", ends
          // here, and the received tag goes into the message.
          throw new IllegalArgumentException("The tag for layout_bundle_offer_bottom is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id maps to 0, since every local number from 1 to 11 has a case
    // that returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload never builds a binding. After the null or empty guard and a tag check on
    // views[0], it returns null for every layout.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = bindingLayoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Both variant tags of a layout map to the same resource id, so
   * "layout-television/fragment_bundle_offers_0" and "layout/fragment_bundle_offers_0" each return
   * SubscriptionLayoutIds.fragmentBundleOffers. Unknown or null tags return 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.ids.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids outside 0 to 8, as SparseArray.get does for a missing key.
    String tmpVal = BrIdNames.names.get(localId);
    return tmpVal;
  }

  private static class BrIdNames {
    /**
     * Ids 0 to 8 are assigned in alphabetical order of name. The numbering is local to each
     * mapper, so the same id can name another variable elsewhere: id 2 is buttonTheme here but
     * decoratedButtonUiModel in the shared module.
     */
    static final SparseArray<String> names = new SparseArray<String>(9);

    static {
      names.put(0, "_all");
      names.put(1, "badge");
      names.put(2, "buttonTheme");
      names.put(3, "cgu_url");
      names.put(4, "cgv");
      names.put(5, "decoratedButtonUiModel");
      names.put(6, "isSelected");
      names.put(7, "uim");
      names.put(8, "vm");
    }
  }

  private static class LayoutIdMap {
    /**
     * Thirteen tags cover eleven layouts, because fragment_bundle_offers and
     * layout_bundle_offer_bottom each have two folder variants.
     */
    static final HashMap<String, Integer> ids = new HashMap<String, Integer>(13);

    static {
      ids.put("layout/dialog_bottom_sheet_cgv_0", SubscriptionLayoutIds.dialogBottomSheetCgv);
      ids.put("layout/fragment_bundle_offers_0", SubscriptionLayoutIds.fragmentBundleOffers);
      ids.put("layout-television/fragment_bundle_offers_0", SubscriptionLayoutIds.fragmentBundleOffers);
      ids.put("layout/fragment_cgu_0", SubscriptionLayoutIds.fragmentCgu);
      ids.put("layout/fragment_option_details_0", SubscriptionLayoutIds.fragmentOptionDetails);
      ids.put("layout/fragment_options_0", SubscriptionLayoutIds.fragmentOptions);
      ids.put("layout/fragment_payment_modal_0", SubscriptionLayoutIds.fragmentPaymentModal);
      ids.put("layout/item_offers_channel_0", SubscriptionLayoutIds.itemOffersChannel);
      ids.put("layout/item_offers_classification_0", SubscriptionLayoutIds.itemOffersClassification);
      ids.put("layout/item_offers_content_0", SubscriptionLayoutIds.itemOffersContent);
      ids.put("layout/item_offers_details_0", SubscriptionLayoutIds.itemOffersDetails);
      ids.put("layout-sw600dp/layout_bundle_offer_bottom_0", SubscriptionLayoutIds.layoutBundleOfferBottom);
      ids.put("layout/layout_bundle_offer_bottom_0", SubscriptionLayoutIds.layoutBundleOfferBottom);
    }
  }
}
