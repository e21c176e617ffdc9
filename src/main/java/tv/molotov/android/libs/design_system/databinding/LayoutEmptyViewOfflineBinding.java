/*
 * Abstract base for the offline empty-state layout binding. It exposes two buttons, an icon, a
 * title and a message view, and holds the ActionPromptState model that a concrete subclass writes
 * through setModel. bind attaches to a view that was already inflated, by looking it up against
 * layout_empty_view_offline.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import unnamed.ActionPromptState;
import unnamed.R;

public abstract class LayoutEmptyViewOfflineBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageView;

  @Bindable
  protected ActionPromptState model;

  protected LayoutEmptyViewOfflineBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton primaryButton, MaterialButton secondaryButton,
      ImageView iconView, TextView titleView, TextView messageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.iconView = iconView;
    this.titleView = titleView;
    this.messageView = messageView;
  }

  /**
   * Implementations store the state and request a rebind; a null state is allowed.
   */
  public abstract void setModel(@Nullable ActionPromptState model);

  public static LayoutEmptyViewOfflineBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEmptyViewOfflineBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for views inflated from layout_empty_view_offline.
    return (LayoutEmptyViewOfflineBinding)bind(component, view, R.layout.layout_empty_view_offline);
  }
}
