/*
 * Abstract binding for the empty-state layout of the downloads list. It exposes the icon, title
 * and message views and holds a SectionListUiModel that the concrete subclass resolves into them.
 * bind attaches it to an inflated view by the id BrIds.layout_my_programs_downloaded_empty, using
 * the default component.
 */
package tv.molotov.android.myPrograms.download.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.BrIds;
import unnamed.SectionListUiModel;

public abstract class LayoutMyProgramsDownloadedEmptyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  /**
   * The containing downloads binding sets this from its UI model's empty message on every data
   * pass, possibly to null.
   */
  @Bindable
  protected SectionListUiModel mViewModel;

  protected LayoutMyProgramsDownloadedEmptyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, TextView titleText, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  public abstract void setViewModel(@Nullable SectionListUiModel viewModel);

  /**
   * Delegates with DataBindingUtil's default component.
   */
  public static LayoutMyProgramsDownloadedEmptyBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMyProgramsDownloadedEmptyBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (LayoutMyProgramsDownloadedEmptyBinding)bind(component, view, BrIds.layout_my_programs_downloaded_empty);
  }
}
