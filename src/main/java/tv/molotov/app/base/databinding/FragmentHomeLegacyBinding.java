/*
 * Declares the typed holder for the legacy home layout. It exposes the nested sticky ad binding
 * along with a button, ad container, placeholder, MotionLayout, scrolling RecyclerView, swipe
 * refresh layout and content frame. All are assigned once in the constructor. The static bind
 * methods attach to an inflated fragment_home_legacy view instead of inflating.
 */
package tv.molotov.app.base.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.molotov.android.component.PlaceholderLayout;
import tv.molotov.android.component.layout.BetterScrollRecyclerView;
import tv.molotov.android.libs.design_system.databinding.LayoutAdStickyBinding;
import tv.molotov.designSystem.swipeRefresh.BetterSwipeRefreshLayout;

import unnamed.R;

public abstract class FragmentHomeLegacyBinding extends ViewDataBinding {
  /**
   * A child binding for an included layout rather than a view. Its own state has to be invalidated
   * and executed along with this one.
   */
  @NonNull
  public final LayoutAdStickyBinding stickyAdBinding;

  @NonNull
  public final Button button;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final PlaceholderLayout placeholder;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final BetterScrollRecyclerView recyclerView;

  @NonNull
  public final BetterSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * The subclass passes the nested binding and the views in this order. _localFieldCount tells the
   * parent how many observable fields it tracks.
   */
  protected FragmentHomeLegacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutAdStickyBinding stickyAdBinding, Button button, FrameLayout adContainer,
      PlaceholderLayout placeholder, MotionLayout motionLayout,
      BetterScrollRecyclerView recyclerView, BetterSwipeRefreshLayout swipeRefresh,
      FrameLayout contentFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stickyAdBinding = stickyAdBinding;
    this.button = button;
    this.adContainer = adContainer;
    this.placeholder = placeholder;
    this.motionLayout = motionLayout;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.contentFrame = contentFrame;
  }

  @Deprecated
  public static FragmentHomeLegacyBinding bind(@NonNull View _root,
      @Nullable Object _bindingComponent) {
    return (FragmentHomeLegacyBinding) ViewDataBinding.bind(_bindingComponent, _root, R.layout.fragment_home_legacy);
  }

  /**
   * Uses the default component, so callers can skip the deprecated overload.
   */
  public static FragmentHomeLegacyBinding bind(@NonNull View _root) {
    return bind(_root, DataBindingUtil.getDefaultComponent());
  }
}
