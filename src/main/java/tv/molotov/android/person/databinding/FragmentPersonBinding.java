/*
 * Declares the typed view references and the view-model slot for the person screen's layout, and
 * leaves setViewModel to a subclass. The static bind methods hand an already inflated view to the
 * data binding runtime with the person layout id. They cast the binding it returns.
 */
package tv.molotov.android.person.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import tv.molotov.designSystem.swipeRefresh.BetterSwipeRefreshLayout;

import unnamed.PersonLayout;
import tv.molotov.android.person.presentation.PersonViewModel;

public abstract class FragmentPersonBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BetterSwipeRefreshLayout swipeRefresh;

  /**
   * Holds the model last passed to setViewModel, possibly null; the subclass reads it when it
   * rebinds.
   */
  @Bindable
  protected PersonViewModel mViewModel;

  protected FragmentPersonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, RecyclerView recyclerView, BetterSwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  public abstract void setViewModel(@Nullable PersonViewModel viewModel);

  public static FragmentPersonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPersonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding resolved for this layout id is a FragmentPersonBinding.
    return (FragmentPersonBinding)bind(component, view, PersonLayout.fragmentPerson);
  }
}
