/*
 * Resolves layout resource ids to the binding classes of this module, choosing among
 * resource-qualifier variants by the tag string on the inflated root view. layoutTypes turns a
 * layout id into a local case number of 1 or 2, and getDataBinder compares the tag against that
 * layout's known variant tags. getLayoutId performs the reverse lookup from tag to layout id, and
 * convertBrIdToString maps binding variable ids to their names. collectDependencies lists the
 * mappers of other modules so the data binding library can also consult them for layouts that are
 * not resolved here.
 */
package tv.molotov.android.paymentselector;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.molotov.android.paymentselector.databinding.FragmentPaymentSelectorBindingImpl;
import tv.molotov.android.paymentselector.databinding.FragmentPaymentSelectorBindingSw600dpImpl;
import tv.molotov.android.paymentselector.databinding.FragmentPaymentSelectorBindingSw600dpLandImpl;
import tv.molotov.android.paymentselector.databinding.FragmentPaymentSelectorBindingTelevisionImpl;
import tv.molotov.android.paymentselector.databinding.LayoutBillingPeriodOfferCardBindingImpl;
import tv.molotov.android.paymentselector.databinding.LayoutBillingPeriodOfferCardBindingTelevisionImpl;

import unnamed.LayoutResources;

public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 11 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new tv.molotov.android.libs.design_system.DataBinderMapperImpl());
    result.add(new tv.molotov.android.shared.DataBinderMapperImpl());
    result.add(new tv.molotov.android.webview.DataBinderMapperImpl());
    result.add(new tv.molotov.androidcore.DataBinderMapperImpl());
    result.add(new tv.molotov.component.feedback.DataBinderMapperImpl());
    result.add(new tv.molotov.component.iap.DataBinderMapperImpl());
    result.add(new tv.molotov.core.DataBinderMapperImpl());
    result.add(new tv.molotov.navigation.DataBinderMapperImpl());
    result.add(new tv.molotov.network.phoenix.DataBinderMapperImpl());
    result.add(new tv.molotov.payment.DataBinderMapperImpl());
    return result;
  }

  /**
   * Only the two layouts of this module are registered, so every other id maps to no local case.
   */
  private static final SparseIntArray layoutTypes = new SparseIntArray(2);

  static {
    layoutTypes.put(LayoutResources.FRAGMENT_PAYMENT_SELECTOR, 1);
    layoutTypes.put(LayoutResources.LAYOUT_BILLING_PERIOD_OFFER_CARD, 2);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so an unknown layout id skips the whole
    // block and yields null.
    int localizedLayoutId = layoutTypes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout whose root has no tag cannot be matched to a variant, so this is
      // treated as an error rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // For example, a root tagged "layout-sw600dp/fragment_payment_selector_0" finds case 1,
          // fails this first test and passes the next one, producing the Sw600dp binding.
          if ("layout/fragment_payment_selector_0".equals(tag)) {
            return new FragmentPaymentSelectorBindingImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/fragment_payment_selector_0".equals(tag)) {
            return new FragmentPaymentSelectorBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-land/fragment_payment_selector_0".equals(tag)) {
            return new FragmentPaymentSelectorBindingSw600dpLandImpl(bindingComponent, view);
          }
          if ("layout-television/fragment_payment_selector_0".equals(tag)) {
            return new FragmentPaymentSelectorBindingTelevisionImpl(bindingComponent, view);
          }
          // The layout id is known but no variant tag matches, so the received tag is included in
          // the error.
          throw new IllegalArgumentException("The tag for fragment_payment_selector is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout-television/layout_billing_period_offer_card_0".equals(tag)) {
            return new LayoutBillingPeriodOfferCardBindingTelevisionImpl(bindingComponent, view);
          }
          if ("layout/layout_billing_period_offer_card_0".equals(tag)) {
            return new LayoutBillingPeriodOfferCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_billing_period_offer_card is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty view array yields null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutTypes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; for a registered layout with a tag the method still
      // falls through to null, since no multi-view bindings are created here.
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
    // An unknown tag gives a null Integer, which is turned into 0 instead of being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    /**
     * Ids 0 to 6 hold the names in alphabetical order, with "_all" at 0.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "badge");
      sKeys.put(2, "decoratedButtonUiModel");
      sKeys.put(3, "fragment");
      sKeys.put(4, "isSelected");
      sKeys.put(5, "uim");
      sKeys.put(6, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Several tags point at the same layout id, so a single layout id can be reached from the tag
     * of any of its variants.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/fragment_payment_selector_0", LayoutResources.FRAGMENT_PAYMENT_SELECTOR);
      sKeys.put("layout-sw600dp/fragment_payment_selector_0", LayoutResources.FRAGMENT_PAYMENT_SELECTOR);
      sKeys.put("layout-sw600dp-land/fragment_payment_selector_0", LayoutResources.FRAGMENT_PAYMENT_SELECTOR);
      sKeys.put("layout-television/fragment_payment_selector_0", LayoutResources.FRAGMENT_PAYMENT_SELECTOR);
      sKeys.put("layout-television/layout_billing_period_offer_card_0", LayoutResources.LAYOUT_BILLING_PERIOD_OFFER_CARD);
      sKeys.put("layout/layout_billing_period_offer_card_0", LayoutResources.LAYOUT_BILLING_PERIOD_OFFER_CARD);
    }
  }
}
