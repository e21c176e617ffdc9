/*
 * Declares the binding type for the universal advertising-section layout. It holds the bound item
 * and offers static bind methods that attach a binding to an already inflated view by that
 * layout's id.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.R;
import unnamed.SectionItem;

public abstract class ItemUniversalSectionAdvertisingBinding extends ViewDataBinding {
  /**
   * Written by the implementation's setItem, which also marks the binding dirty; assigning the
   * field directly schedules no rebind.
   */
  @Bindable
  protected SectionItem.SectionAdvertising mItem;

  protected ItemUniversalSectionAdvertisingBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Delegates to the two-argument form with DataBindingUtil's default component.
   */
  public static ItemUniversalSectionAdvertisingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUniversalSectionAdvertisingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view must carry a binding of this layout.
    return (ItemUniversalSectionAdvertisingBinding)bind(component, view, R.layout.item_universal_section_advertising);
  }
}
