/*
 * Base type for binding a landscape section item; the subclass stores the item and forwards it.
 * The static bind methods return the binding for a view of the item_universal_section_landscape
 * layout, using the default component unless one is given.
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

/**
 * Binding for the universal landscape section item. It holds the bindable item that the
 * implementation passes to the included section layout.
 */
public abstract class ItemUniversalSectionLandscapeBinding extends ViewDataBinding {
  /**
   * The item to show; it may be null, which leaves the included section null.
   */
  @Bindable
  protected SectionItem.SectionLandscape mItem;

  /**
   * The local field count tells the base class how many observable fields the subclass tracks.
   */
  protected ItemUniversalSectionLandscapeBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static ItemUniversalSectionLandscapeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUniversalSectionLandscapeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding by this layout id and casts it to this type.
    return (ItemUniversalSectionLandscapeBinding)bind(component, view, R.layout.item_universal_section_landscape);
  }
}
