/*
 * Abstract data-binding base for the customize-button layout, holding its icon and label views and
 * the bindable ExtraItemSection item. bind and bindWithComponent attach a binding to a view
 * already inflated from item_section_customize_button; bind passes the default component.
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

import unnamed.CarouselSection;
import unnamed.R;

public abstract class ItemSectionCustomizeButtonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * Written by the subclass's setItem and read back in its binding pass and click callback, so a
   * tap always acts on the latest item.
   */
  @Bindable
  protected CarouselSection.GenericSection.ExtraItemSection item;

  protected ItemSectionCustomizeButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }

  /**
   * The subclass stores the item and schedules a rebind; a null item clears the label on the next
   * pass.
   */
  public abstract void setItem(@Nullable CarouselSection.GenericSection.ExtraItemSection item);

  @Deprecated
  public static ItemSectionCustomizeButtonBinding bindWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from the layout identified by
    // R.layout.item_section_customize_button.
    return (ItemSectionCustomizeButtonBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_section_customize_button);}

  public static ItemSectionCustomizeButtonBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

}
