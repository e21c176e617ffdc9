/*
 * Declares the typed binding for the item_landscape layout. It holds the three view fields, which
 * the subclass constructor fills, and the bindable item. Its static bind entry points look up the
 * generated binding already attached to an inflated view.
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

import unnamed.LandscapeItem;
import unnamed.R;

/**
 * Binding for the landscape tile (item_landscape) of a landscape section's carousel: the tile's
 * picture and its two labels, bound from a LandscapeItem.
 */
public abstract class ItemLandscapeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView posterImage;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView subtitleText;

  @Bindable
  protected LandscapeItem mItem;

  /**
   * The subclass passes the views in the order it pulls them from its mapped bindings array.
   */
  protected ItemLandscapeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView posterImage, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.posterImage = posterImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * The subclass implements this: it stores the item, sets a dirty bit and schedules a rebind.
   */
  public abstract void setItem(@Nullable LandscapeItem item);

  public static ItemLandscapeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLandscapeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the binding registered for R.layout.item_landscape extends this
    // type.
    return (ItemLandscapeBinding)bind(component, view, R.layout.item_landscape);
  }
}
