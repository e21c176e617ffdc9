/*
 * Declares the typed handle for the toolbar layout that both the fragment and its parent binding
 * drive. It exposes the Toolbar and a BadgeUiModel, which the fragment binding pushes in through
 * setBadge each time its badge LiveData changes.
 */
package tv.molotov.android.myPrograms.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.molotov.designSystem.toolbar.BadgeUiModel;

import unnamed.R;

public abstract class LayoutMyProgramsToolbarBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected BadgeUiModel mBadge;

  protected LayoutMyProgramsToolbarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public abstract void setBadge(@Nullable BadgeUiModel badge);

  @Deprecated
  public static LayoutMyProgramsToolbarBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Goes through the mappers with this layout id. The root tag must be the toolbar's own tag or
    // binding throws.
    return (LayoutMyProgramsToolbarBinding)bind(component, view, R.layout.layout_my_programs_toolbar);
  }

  public static LayoutMyProgramsToolbarBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
