/*
 * Declares the bindable empty-view header model for a layout that exposes no view fields of its
 * own. The static bind methods attach to an inflated view of that layout using the default
 * component; a subclass decides how the model is set.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.CarouselSection;
import unnamed.IncludeIds;

public abstract class ItemHeaderEmptyViewBinding extends ViewDataBinding {
  @Bindable
  protected CarouselSection.Header.EmptyView model;

  protected ItemHeaderEmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Deprecated
  public static ItemHeaderEmptyViewBinding bindWithComponent(@NonNull View view,
      @Nullable Object arg_bindingComponent) {
    // Resolves the binding by IncludeIds.layoutItemHeaderEmptyView, so the view must be that
    // layout's root.
    return (ItemHeaderEmptyViewBinding)bind(arg_bindingComponent, view, IncludeIds.layoutItemHeaderEmptyView);
  }

  public static ItemHeaderEmptyViewBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
