/*
 * Declares the binding for a live section row: a RecyclerView taken from the inflated layout plus
 * a bindable live item. The static bind helpers attach to a view that is already inflated, and the
 * concrete subclass decides how the item reaches the list.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.R;
import unnamed.SectionItem;

/**
 * Binding for the universal live section item: the row's list, which shows the live section itself
 * through the section's own adapter.
 */
public abstract class ItemUniversalSectionLiveBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor from the view the subclass maps, and final, so it is the same
   * list for the binding's whole life.
   */
  @NonNull
  public final RecyclerView list;

  /**
   * Written by the subclass setter, which also marks the binding dirty.
   */
  @Bindable
  protected SectionItem.SectionLive mItem;

  protected ItemUniversalSectionLiveBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  public static ItemUniversalSectionLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUniversalSectionLiveBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from this layout.
    return (ItemUniversalSectionLiveBinding)bind(component, view, R.layout.item_universal_section_live);
  }
}
