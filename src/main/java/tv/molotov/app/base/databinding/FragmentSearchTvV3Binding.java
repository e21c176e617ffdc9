/*
 * Declares the typed holder for the v3 TV search layout: header view, icon image, results
 * LinearLayout, filter and empty-state FrameLayouts, a divider view and a title TextView, all
 * assigned once in the constructor. The static bind methods attach to a view inflated from
 * fragment_search_tv_v3 instead of inflating one.
 */
package tv.molotov.app.base.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.R;

public abstract class FragmentSearchTvV3Binding extends ViewDataBinding {
  @NonNull
  public final View headerView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout resultsLayout;

  @NonNull
  public final FrameLayout filterContainer;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  /**
   * The subclass passes the views in this parameter order after the component, root and observable
   * field count. Its casts must match each type listed.
   */
  protected FragmentSearchTvV3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      View headerView, ImageView iconImage, LinearLayout resultsLayout,
      FrameLayout filterContainer, FrameLayout emptyContainer, View divider, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.iconImage = iconImage;
    this.resultsLayout = resultsLayout;
    this.filterContainer = filterContainer;
    this.emptyContainer = emptyContainer;
    this.divider = divider;
    this.titleText = titleText;
  }

  @Deprecated
  public static FragmentSearchTvV3Binding bind(@NonNull View _root,
      @Nullable Object _bindingComponent) {
    return (FragmentSearchTvV3Binding) ViewDataBinding.bind(_bindingComponent, _root, R.layout.fragment_search_tv_v3);
  }

  /**
   * Uses DataBindingUtil's default component, so callers do not need the deprecated two-argument
   * form.
   */
  public static FragmentSearchTvV3Binding bind(@NonNull View _root) {
    return bind(_root, DataBindingUtil.getDefaultComponent());
  }
}
