/*
 * The concrete subclass implements setItem to render the item, and the static bind helpers attach
 * the binding to a view that is already inflated, with the one-argument form using the default
 * component.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.R;
import unnamed.ViewMoreUiModel;

/**
 * Base binding for the poster "view more" overlay: title and action text views, plus a bindable
 * ViewMoreUiModel item.
 */
public abstract class LayoutPosterOverlaysViewMoreBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.TextView titleView;

  @NonNull
  public final android.widget.TextView actionView;

  @Bindable
  protected ViewMoreUiModel mItem;

  /**
   * Passes the local field count up to ViewDataBinding and keeps the two views that the subclass
   * supplies.
   */
  protected LayoutPosterOverlaysViewMoreBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleView, android.widget.TextView actionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.actionView = actionView;
  }

  public abstract void setItem(@Nullable ViewMoreUiModel Item);

  @NonNull
  public static LayoutPosterOverlaysViewMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPosterOverlaysViewMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The deprecated overload binds against the layout_poster_overlays_view_more layout id and
    // casts the result to this type.
    return (LayoutPosterOverlaysViewMoreBinding)bind(component, view, R.layout.layout_poster_overlays_view_more);
  }
}
