/*
 * Declares the abstract binding for the avatar overlays view-more layout: a guideline, two text
 * views and a bindable OverlayData value. The static bind methods attach to an already inflated
 * view and cast the result to this type.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.IncludeIds;
import unnamed.OverlayData;

public abstract class LayoutAvatarOverlaysViewMoreBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  /**
   * Only a field; the concrete binding writes the formatted count into labelText, not here.
   */
  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView labelText;

  /**
   * Named data, so it is set through setData rather than through a setItem like the other bindings
   * here.
   */
  @Bindable
  protected OverlayData mData;

  protected LayoutAvatarOverlaysViewMoreBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guideline, TextView countText, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.countText = countText;
    this.labelText = labelText;
  }

  /**
   * Uses the default DataBindingComponent and delegates to the overload.
   */
  public static LayoutAvatarOverlaysViewMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAvatarOverlaysViewMoreBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutAvatarOverlaysViewMoreBinding)bind(component, view, IncludeIds.layout_avatar_overlays_view_more);
  }
}
