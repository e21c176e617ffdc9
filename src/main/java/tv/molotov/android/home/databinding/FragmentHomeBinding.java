/*
 * Declares the binding for fragment_home: views located in the layout become final fields, the
 * three included layouts appear as their own bindings, and the HomeViewModel variable sits in
 * mViewModel for the generated subclass to read and apply. The static bind methods wrap a view
 * that is already inflated.
 */
package tv.molotov.android.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jetradarmobile.snowfall.SnowfallView;

import tv.molotov.android.libs.design_system.databinding.LayoutAdStickyBinding;
import tv.molotov.android.libs.design_system.databinding.LayoutMainToolbarBinding;
import tv.molotov.designSystem.swipeRefresh.BetterSwipeRefreshLayout;

import unnamed.HomeViewModel;
import unnamed.R;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  /**
   * Written only by the subclass's setViewModel; getViewModel returns it as is, null until set.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LayoutMainToolbarBinding toolbarBinding;

  @NonNull
  public final LayoutAdStickyBinding adStickyBinding;

  @NonNull
  public final LayoutSectionListBinding sectionListBinding;

  @NonNull
  public final SnowfallView snowfall;

  @NonNull
  public final BetterSwipeRefreshLayout swipeRefresh;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; the views arrive
   * already located.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinator, LayoutMainToolbarBinding toolbarBinding,
      LayoutAdStickyBinding adStickyBinding, LayoutSectionListBinding sectionListBinding,
      SnowfallView snowfall, BetterSwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinator = coordinator;
    this.toolbarBinding = toolbarBinding;
    this.adStickyBinding = adStickyBinding;
    this.sectionListBinding = sectionListBinding;
    this.snowfall = snowfall;
    this.swipeRefresh = swipeRefresh;
  }

  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Goes through ViewDataBinding.bind, which picks the concrete binding from the view's tag for
   * R.layout.fragment_home.
   */
  @Deprecated
  public static FragmentHomeBinding bindView(@NonNull View view,
      @Nullable Object component) {
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }

  /**
   * Uses the default DataBindingComponent.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }
}
