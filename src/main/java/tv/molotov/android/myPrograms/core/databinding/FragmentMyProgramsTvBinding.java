/*
 * Declares the typed handle for the TV variant of the my-programs screen. It holds two tab labels
 * with their indicators inside a tab container, and a MyProgramsTvViewModel. The subclass decides
 * how the selected tab is shown, and bind attaches this type to an already inflated view after its
 * layout tag has been checked.
 */
package tv.molotov.android.myPrograms.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.MyProgramsTvViewModel;
import unnamed.R;

public abstract class FragmentMyProgramsTvBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final View favoritesIndicator;

  @NonNull
  public final View recordsIndicator;

  @NonNull
  public final TextView favoritesLabel;

  @NonNull
  public final TextView recordsLabel;

  @Bindable
  protected MyProgramsTvViewModel mViewModel;

  /**
   * The labels and indicators are passed in already resolved. Only the labels get their tags
   * cleared in the subclass, because they are the only views it updates.
   */
  protected FragmentMyProgramsTvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout tabContainer, View favoritesIndicator, View recordsIndicator,
      TextView favoritesLabel, TextView recordsLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabContainer = tabContainer;
    this.favoritesIndicator = favoritesIndicator;
    this.recordsIndicator = recordsIndicator;
    this.favoritesLabel = favoritesLabel;
    this.recordsLabel = recordsLabel;
  }

  public abstract void setViewModel(@Nullable MyProgramsTvViewModel viewModel);

  @Deprecated
  public static FragmentMyProgramsTvBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Resolves through the registered mappers with this layout id. A view with a different root
    // tag makes this throw instead of returning a wrong binding.
    return (FragmentMyProgramsTvBinding)bind(component, view, R.layout.fragment_my_programs_tv);
  }

  public static FragmentMyProgramsTvBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
