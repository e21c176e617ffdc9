/*
 * Abstract binding for the downloads screen. It exposes the included empty-state binding, the
 * included header binding and the list, and holds the screen's view model for a concrete subclass
 * to render. The static bind methods attach it to an already inflated view through
 * ViewDataBinding.bind with the fragment_my_programs_download id, and subclasses implement
 * setViewModel to push data into the views.
 */
package tv.molotov.android.myPrograms.download.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.BrIds;
import unnamed.MyProgramsDownloadViewModel;

public abstract class FragmentMyProgramsDownloadBinding extends ViewDataBinding {
  @NonNull
  public final LayoutMyProgramsDownloadedEmptyBinding emptyBinding;

  @NonNull
  public final LayoutMyProgramsDownloadHeaderBinding headerBinding;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Written by the subclass's setViewModel and read again on each data pass, so the binding keeps
   * no copy of the model's contents.
   */
  @Bindable
  protected MyProgramsDownloadViewModel mViewModel;

  protected FragmentMyProgramsDownloadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutMyProgramsDownloadedEmptyBinding emptyBinding,
      LayoutMyProgramsDownloadHeaderBinding headerBinding, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyBinding = emptyBinding;
    this.headerBinding = headerBinding;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable MyProgramsDownloadViewModel viewModel);

  /**
   * Delegates with DataBindingUtil's default component, so callers do not have to supply one.
   */
  public static FragmentMyProgramsDownloadBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyProgramsDownloadBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (FragmentMyProgramsDownloadBinding)bind(component, view, BrIds.fragment_my_programs_download);
  }
}
