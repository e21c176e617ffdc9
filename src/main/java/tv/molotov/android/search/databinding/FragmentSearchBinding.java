/*
 * Declares the binding for the search fragment layout. It holds final references to the search
 * view, the root ConstraintLayout and the three included bindings for the toolbar, suggestions and
 * results, plus the bound SearchViewModel. The concrete subclass implements setViewModel. bind
 * goes through the default binding component and the fragment_search layout id, so the object
 * returned is the implementation the layout mapper picks.
 */
package tv.molotov.android.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.molotov.android.search.presentation.SearchViewModel;

import unnamed.R;

public abstract class FragmentSearchBinding extends ViewDataBinding {
  @NonNull
  public final View searchView;

  @NonNull
  public final LayoutSearchResultBinding resultLayout;

  @NonNull
  public final LayoutSearchSuggestionBinding suggestionLayout;

  @NonNull
  public final LayoutSearchToolbarBinding toolbarLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @Bindable
  protected SearchViewModel mViewModel;

  protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View searchView, LayoutSearchResultBinding resultLayout,
      LayoutSearchSuggestionBinding suggestionLayout, LayoutSearchToolbarBinding toolbarLayout,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchView = searchView;
    this.resultLayout = resultLayout;
    this.suggestionLayout = suggestionLayout;
    this.toolbarLayout = toolbarLayout;
    this.rootLayout = rootLayout;
  }

  public abstract void setViewModel(@Nullable SearchViewModel viewModel);

  @Deprecated
  public static FragmentSearchBinding bindInternal(@NonNull View view, @Nullable Object component) {
    // The cast assumes the mapper returns a FragmentSearchBinding for this layout id; a view with
    // the wrong tag fails inside the lookup, before this cast.
    return (FragmentSearchBinding)bind(component, view, R.layout.fragment_search);
  }

  public static FragmentSearchBinding bind(@NonNull View view) {
    return bindInternal(view, DataBindingUtil.getDefaultComponent());
  }
}
