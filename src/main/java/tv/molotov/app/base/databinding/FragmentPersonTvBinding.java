/*
 * Declares the typed holder for the person TV layout: a leanback VerticalGridView for the cast and
 * a ProgressBar, both set once in the constructor. Static bind methods attach it to a view already
 * inflated from fragment_person_tv.
 */
package tv.molotov.app.base.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import unnamed.R;

public abstract class FragmentPersonTvBinding extends ViewDataBinding {
  @NonNull
  public final VerticalGridView castGrid;

  @NonNull
  public final ProgressBar loadingBar;

  /**
   * The subclass passes the grid, then the progress bar, after the component, root and observable
   * field count.
   */
  protected FragmentPersonTvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VerticalGridView castGrid, ProgressBar loadingBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.castGrid = castGrid;
    this.loadingBar = loadingBar;
  }

  @Deprecated
  public static FragmentPersonTvBinding bind(@NonNull View _root,
      @Nullable Object _bindingComponent) {
    return (FragmentPersonTvBinding) ViewDataBinding.bind(_bindingComponent, _root, R.layout.fragment_person_tv);
  }

  /**
   * Delegates with DataBindingUtil's default component.
   */
  public static FragmentPersonTvBinding bind(@NonNull View _root) {
    return bind(_root, DataBindingUtil.getDefaultComponent());
  }
}
