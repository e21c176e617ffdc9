/*
 * Base binding for the option details layout. It exposes the coordinator layout, the included
 * option-card binding, the card, the recycler view and the toolbar as final fields, and keeps the
 * OptionDetailsViewModel that a subclass binds through setModel. The static bind methods attach an
 * already inflated view to this type using the default component.
 */
package tv.molotov.android.subscription.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import tv.molotov.android.libs.design_system.databinding.ItemOptionCardBinding;

import unnamed.OptionDetailsViewModel;
import unnamed.R;

public abstract class FragmentOptionDetailsBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ItemOptionCardBinding optionCard;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The base class only stores the model; refreshing the views when it changes is left to the
   * subclass setModel.
   */
  @Bindable
  protected OptionDetailsViewModel mModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass tracks; the Impl
   * passes 2.
   */
  protected FragmentOptionDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinatorLayout, ItemOptionCardBinding optionCard, CardView cardView,
      RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.optionCard = optionCard;
    this.cardView = cardView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setModel(@Nullable OptionDetailsViewModel model);

  @Deprecated
  public static FragmentOptionDetailsBinding bindLegacy(@NonNull View view,
      @Nullable Object component) {
    return (FragmentOptionDetailsBinding)bind(component, view, R.layout.fragment_option_details);
  }

  /**
   * DataBindingUtil.getDefaultComponent returns null unless a default component was set, so the
   * legacy path may receive null.
   */
  public static FragmentOptionDetailsBinding bind(@NonNull View view) {
    return bindLegacy(view, DataBindingUtil.getDefaultComponent());
  }
}
