/*
 * Holds the UiModel variable for the item_base_viewholder layout and offers static bind helpers
 * that find the binding for an inflated view by its CoreLayouts id, using the default component
 * unless another one is passed.
 */
package tv.molotov.androidcore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.CoreLayouts;
import unnamed.UiModel;

public abstract class ItemBaseViewholderBinding extends ViewDataBinding {
  @Bindable
  protected UiModel uim;

  protected ItemBaseViewholderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Deprecated
  public static ItemBaseViewholderBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Throws ClassCastException if the binding found for that layout is of another type.
    return (ItemBaseViewholderBinding)bind(bindingComponent, view, CoreLayouts.ITEM_BASE_VIEWHOLDER);
  }

  @NonNull
  public static ItemBaseViewholderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
