/*
 * Base binding for the options layout. It exposes the constraint root, recycler, title text and
 * toolbar, keeps a BundleOptionsViewModel that a subclass binds through setModel, and provides
 * static bind methods that attach an already inflated fragment_options view using the default
 * component.
 */
package tv.molotov.android.subscription.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.BundleOptionsViewModel;
import unnamed.R;

public abstract class FragmentOptionsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected BundleOptionsViewModel mModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; the Impl passes 3.
   */
  protected FragmentOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintRoot, RecyclerView recycler, TextView titleText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintRoot = constraintRoot;
    this.recycler = recycler;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  public abstract void setModel(@Nullable BundleOptionsViewModel model);

  @Deprecated
  public static FragmentOptionsBinding bindLegacy(@NonNull View view, @Nullable Object component) {
    // The returned binding is cast to this type. The component argument is passed through
    // unchanged, and the legacy path accepts null.
    return (FragmentOptionsBinding)bind(component, view, R.layout.fragment_options);
  }

  /**
   * The default component from DataBindingUtil is null unless one has been set.
   */
  public static FragmentOptionsBinding bind(@NonNull View view) {
    return bindLegacy(view, DataBindingUtil.getDefaultComponent());
  }
}
