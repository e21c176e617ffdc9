/*
 * Declares the view fields and the filterVm variable that the favorites filter layout exposes, and
 * leaves setFilterVm to a concrete subclass. The static bind methods attach such a binding to a
 * view that is already inflated.
 */
package tv.molotov.android.myPrograms.favorites.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.FavoritesFilterUiModel;
import unnamed.R;

public abstract class FragmentFavoritesFilterBinding extends ViewDataBinding {
  @NonNull
  public final Button filterButton;

  @NonNull
  public final FrameLayout filterContainer;

  @NonNull
  public final RelativeLayout filterRoot;

  @NonNull
  public final RecyclerView filterList;

  /**
   * Subclasses read this when binding, and setFilterVm in the subclass writes it.
   */
  @Bindable
  protected FavoritesFilterUiModel mFilterVm;

  protected FragmentFavoritesFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button filterButton, FrameLayout filterContainer, RelativeLayout filterRoot,
      RecyclerView filterList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterButton = filterButton;
    this.filterContainer = filterContainer;
    this.filterRoot = filterRoot;
    this.filterList = filterList;
  }

  public abstract void setFilterVm(@Nullable FavoritesFilterUiModel filterVm);

  public static FragmentFavoritesFilterBinding bind(@NonNull View view) {
    // Delegates to the two-argument overload with the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFavoritesFilterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind chooses the class from the layout id. The cast throws unless that class
    // is a subclass of this one.
    return (FragmentFavoritesFilterBinding)ViewDataBinding.bind(component, view, R.layout.fragment_favorites_filter);
  }
}
