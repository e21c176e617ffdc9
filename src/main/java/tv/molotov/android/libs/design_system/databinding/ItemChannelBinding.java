/*
 * Declares the typed view holder for the channel item layout. A subclass constructor passes in a
 * card, start and end guidelines, a logo and a thumbnail image once, and they are kept as final
 * fields. The static bind methods attach this holder to a view that is already inflated, using the
 * default binding component unless one is given.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.ChannelItem;
import unnamed.R;

public abstract class ItemChannelBinding extends ViewDataBinding {
  @NonNull
  public final CardView card;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Bindable variable holding this item's ChannelItem; this class declares no setter, so
   * subclasses store and read it.
   */
  @Bindable
  protected ChannelItem model;

  protected ItemChannelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, Guideline startGuideline, Guideline endGuideline, ImageView logo,
      ImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.logo = logo;
    this.thumbnail = thumbnail;
  }

  public static ItemChannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChannelBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemChannelBinding)bind(component, view, R.layout.item_channel);
  }
}
