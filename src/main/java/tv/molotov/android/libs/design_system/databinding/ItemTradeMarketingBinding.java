/*
 * Abstract data-binding base for the trade marketing layout, exposing its ConstraintLayout and
 * ImageView and a bindable TradeMarketingUiModel item. The static bind methods cast the binding
 * produced for a view inflated from item_trade_marketing; bind uses the default component.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.R;
import unnamed.TradeMarketingUiModel;

public abstract class ItemTradeMarketingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView image;

  /**
   * Starts null, and this class provides no setter for it.
   */
  @Bindable
  protected TradeMarketingUiModel item;

  protected ItemTradeMarketingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.image = image;
  }

  @Deprecated
  public static ItemTradeMarketingBinding bindWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from the layout identified by
    // R.layout.item_trade_marketing.
    return (ItemTradeMarketingBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_trade_marketing);}

  /**
   * Passes DataBindingUtil's default component, which is null unless one was registered.
   */
  public static ItemTradeMarketingBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

}
