/*
 * Abstract data-binding base for the section card layout. It holds the chip, icon, title and
 * subtitle views that the subclass constructor passes in, plus the bindable GutterItemSection
 * item. The static bind methods attach a binding to a view already inflated from
 * item_section_card, and bind supplies the default binding component.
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

import com.google.android.material.chip.Chip;

import unnamed.CarouselSection;
import unnamed.R;

public abstract class ItemSectionCardBinding extends ViewDataBinding {
  @NonNull
  public final Chip chip;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * Read by the subclass on each binding pass and by its click callbacks; assigning it without
   * setItem marks nothing dirty, so the views would not update.
   */
  @Bindable
  protected CarouselSection.GenericSection.GutterItemSection item;

  protected ItemSectionCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Chip chip, ImageView icon, TextView title, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chip = chip;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }

  /**
   * The subclass stores the item, raises its dirty bit and schedules a rebind; null is accepted
   * and blanks the card on the next pass.
   */
  public abstract void setItem(@Nullable CarouselSection.GenericSection.GutterItemSection item);

  @Deprecated
  public static ItemSectionCardBinding bindWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from the layout identified by
    // R.layout.item_section_card.
    return (ItemSectionCardBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_section_card);}

  public static ItemSectionCardBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

}
