/*
 * Declares the binding contract shared by two layouts of the bundle offers screen, each exposing a
 * subset of the view fields plus a bindable BundleOfferViewModel. FragmentBundleOffersBindingImpl
 * fills every field except priceView, while FragmentBundleOffersBindingTelevisionImpl fills only
 * priceView and pager, so every field but pager is nullable. Code written against this base class
 * must null-check those fields before use. bind attaches a binding to an inflated
 * fragment_bundle_offers view.
 */
package tv.molotov.android.subscription.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import unnamed.BundleOfferViewModel;
import unnamed.R;

public abstract class FragmentBundleOffersBinding extends ViewDataBinding {
  @Nullable
  public final Guideline guideline;

  @Nullable
  public final ItemOffersDetailsBinding offersDetails;

  @Nullable
  public final NestedScrollView scrollView;

  @Nullable
  public final RecyclerView recyclerView;

  @Nullable
  public final TextView titleView;

  @Nullable
  public final TextView priceView;

  @Nullable
  public final LayoutBundleOfferBottomBinding bottomBar;

  @Nullable
  public final View divider;

  @NonNull
  public final ViewPager pager;

  /**
   * Set through setViewModel in each variant; both read its LiveData properties in executeBindings
   * and re-register their observers whenever it changes.
   */
  @Bindable
  protected BundleOfferViewModel mViewModel;

  protected FragmentBundleOffersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, ItemOffersDetailsBinding offersDetails, NestedScrollView scrollView,
      RecyclerView recyclerView, TextView titleView, TextView priceView,
      LayoutBundleOfferBottomBinding bottomBar, View divider, ViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.offersDetails = offersDetails;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.priceView = priceView;
    this.bottomBar = bottomBar;
    this.divider = divider;
    this.pager = pager;
  }

  public abstract void setViewModel(@Nullable BundleOfferViewModel viewModel);

  public static FragmentBundleOffersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBundleOffersBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentBundleOffersBinding)bind(component, view, R.layout.fragment_bundle_offers);
  }
}
