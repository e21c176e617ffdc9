/*
 * Abstract binding for the option card header that holds the card, its icon and a text view, plus
 * a bindable CardOptionUiModel item that a concrete subclass renders through setItem; the static
 * bind helpers attach it to a view that is already inflated.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.CardOptionUiModel;
import unnamed.R;

public abstract class LayoutOptionCardHeaderBinding extends ViewDataBinding {

  @NonNull
  public final com.google.android.material.card.MaterialCardView cardView;

  @NonNull
  public final android.widget.ImageView iconView;

  @NonNull
  public final android.widget.TextView titleView;

  /**
   * The item is written by the subclass's setItem, which then marks it dirty and requests a
   * rebind.
   */
  @Bindable
  protected CardOptionUiModel mItem;

  protected LayoutOptionCardHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.card.MaterialCardView cardView, android.widget.ImageView iconView, android.widget.TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.iconView = iconView;
    this.titleView = titleView;
  }

  public abstract void setItem(@Nullable CardOptionUiModel Item);

  @NonNull
  public static LayoutOptionCardHeaderBinding bind(@NonNull View view) {
    // Delegates to the deprecated overload with the default component, and that overload binds
    // against the layout_option_card_header layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutOptionCardHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutOptionCardHeaderBinding)bind(component, view, R.layout.layout_option_card_header);
  }
}
