/*
 * Abstract binding for the main toolbar layout that exposes the Toolbar view and a bindable
 * BadgeUiModel, which a concrete subclass renders through setBadge; the static bind helpers attach
 * it to a view that is already inflated.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.molotov.designSystem.toolbar.BadgeUiModel;

import unnamed.R;

public abstract class LayoutMainToolbarBinding extends ViewDataBinding {

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @Bindable
  protected BadgeUiModel mBadge;

  protected LayoutMainToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public abstract void setBadge(@Nullable BadgeUiModel Badge);

  @NonNull
  public static LayoutMainToolbarBinding bind(@NonNull View view) {
    // Delegates with the default data binding component, which is null when none has been set, and
    // the overload then binds against the layout_main_toolbar layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMainToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutMainToolbarBinding)bind(component, view, R.layout.layout_main_toolbar);
  }
}
