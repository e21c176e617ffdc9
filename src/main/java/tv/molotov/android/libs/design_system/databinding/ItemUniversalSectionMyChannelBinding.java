/*
 * Declares a binding with no exposed views, only a bindable SectionViewModel.SectionUiModel for
 * the concrete subclass to read on rebind. The static bind methods attach it to an inflated view
 * under the item_universal_section_my_channel layout id, and the one-argument form uses the
 * default binding component.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.SectionViewModel;
import unnamed.CommonViewIds;

public abstract class ItemUniversalSectionMyChannelBinding extends ViewDataBinding {
  @Bindable
  protected SectionViewModel.SectionUiModel mChannelItem;

  protected ItemUniversalSectionMyChannelBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static ItemUniversalSectionMyChannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUniversalSectionMyChannelBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemUniversalSectionMyChannelBinding)ViewDataBinding.bind(component, view, CommonViewIds.item_universal_section_my_channel);
  }
}
