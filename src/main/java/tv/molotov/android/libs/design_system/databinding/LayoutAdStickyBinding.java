/*
 * Declares the abstract binding for the sticky-ad layout, exposing its root FrameLayout as
 * rootLayout and static bind methods for an already inflated view of R.layout.layout_ad_sticky.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.R;

public abstract class LayoutAdStickyBinding extends ViewDataBinding {
  /**
   * Final and non-null, set once by the constructor from the binding array.
   */
  @NonNull
  public final FrameLayout rootLayout;

  protected LayoutAdStickyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  public static LayoutAdStickyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAdStickyBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutAdStickyBinding)bind(component, view, R.layout.layout_ad_sticky);
  }
}
