/*
 * Declares the views, the included sub-layout bindings and the two bindable view models of the
 * my-programs favorites screen, and leaves the setters for the models to concrete subclasses.
 * Every view field except overlayView is @Nullable, so callers must check those fields before use.
 * The static bind methods attach such a binding to a view that is already inflated.
 */
package tv.molotov.android.myPrograms.favorites.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import tv.molotov.android.myPrograms.shared.presentation.MenuDrawerMotionLayout;

import unnamed.FavoritesFilterViewModel;
import unnamed.FavoritesViewModel;
import unnamed.R;

public abstract class FragmentMyProgramsFavoritesBinding extends ViewDataBinding {
  @Nullable
  public final RelativeLayout rootLayout;

  @Nullable
  public final ConstraintLayout constraintLayout;

  @Nullable
  public final View separatorView;

  @Nullable
  public final ImageView imageView;

  @Nullable
  public final FrameLayout frameLayout;

  @Nullable
  public final MenuDrawerMotionLayout drawerLayout;

  /**
   * Included layouts are exposed through their own binding types: the empty, empty-sections and
   * filter-header bindings.
   */
  @Nullable
  public final LayoutFavoritesEmptyBinding emptyLayout;

  @Nullable
  public final LayoutFavoritesEmptyViewSectionsBinding emptySectionsLayout;

  @Nullable
  public final LayoutFavoritesFilterHeaderBinding filterHeaderLayout;

  @Nullable
  public final FrameLayout contentFrame;

  @Nullable
  public final RecyclerView recyclerView;

  @NonNull
  public final View overlayView;

  /**
   * Subclasses read these two models when binding, and each is written only through its abstract
   * setter.
   */
  @Bindable
  protected FavoritesViewModel mProgramsVm;

  @Bindable
  protected FavoritesFilterViewModel mMenuVm;

  /**
   * Stores each argument as given, with no null checks, so a null argument leaves that field null.
   */
  protected FragmentMyProgramsFavoritesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout rootLayout, ConstraintLayout constraintLayout,
      View separatorView, ImageView imageView, FrameLayout frameLayout,
      MenuDrawerMotionLayout drawerLayout, LayoutFavoritesEmptyBinding emptyLayout,
      LayoutFavoritesEmptyViewSectionsBinding emptySectionsLayout,
      LayoutFavoritesFilterHeaderBinding filterHeaderLayout, FrameLayout contentFrame,
      RecyclerView recyclerView, View overlayView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.constraintLayout = constraintLayout;
    this.separatorView = separatorView;
    this.imageView = imageView;
    this.frameLayout = frameLayout;
    this.drawerLayout = drawerLayout;
    this.emptyLayout = emptyLayout;
    this.emptySectionsLayout = emptySectionsLayout;
    this.filterHeaderLayout = filterHeaderLayout;
    this.contentFrame = contentFrame;
    this.recyclerView = recyclerView;
    this.overlayView = overlayView;
  }

  public abstract void setProgramsVm(@Nullable FavoritesViewModel programsVm);

  public abstract void setMenuVm(@Nullable FavoritesFilterViewModel menuVm);

  public static FragmentMyProgramsFavoritesBinding bind(@NonNull View view) {
    // Delegates to the two-argument overload with the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyProgramsFavoritesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind picks the class from the layout id. The cast throws unless that class
    // extends this one.
    return (FragmentMyProgramsFavoritesBinding)ViewDataBinding.bind(component, view, R.layout.fragment_my_programs_favorites);
  }
}
