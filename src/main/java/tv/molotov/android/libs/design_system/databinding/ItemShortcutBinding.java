/*
 * Abstract data-binding base for the shortcut row, holding icon, title and subtitle views and the
 * bindable AccessibilityActionItem. It declares no setItem, so the subclass adds one. The static
 * bind methods attach a binding to a view inflated from item_shortcut.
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

import unnamed.AccessibilityActionItem;
import unnamed.R;

public abstract class ItemShortcutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * Set only through the subclass's setItem or setVariable, and read by its binding pass and click
   * callback; it may be null.
   */
  @Bindable
  protected AccessibilityActionItem item;

  protected ItemShortcutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView title, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Deprecated
  public static ItemShortcutBinding bindWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from the layout identified by
    // R.layout.item_shortcut.
    return (ItemShortcutBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_shortcut);}

  public static ItemShortcutBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

}
