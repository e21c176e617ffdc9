/*
 * Declares the abstract binding for a section-tag item layout, holding the bindable SectionTag
 * item and offering static bind methods for an already inflated view of
 * R.layout.item_universal_section_tag.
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

public abstract class ItemUniversalSectionTagBinding extends ViewDataBinding {
  @Bindable
  protected SectionItem.SectionTag mItem;

  protected ItemUniversalSectionTagBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses the default DataBindingComponent; the overload casts the result, so the view must come
   * from this layout.
   */
  public static ItemUniversalSectionTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUniversalSectionTagBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemUniversalSectionTagBinding)bind(component, view, R.layout.item_universal_section_tag);
  }
}
