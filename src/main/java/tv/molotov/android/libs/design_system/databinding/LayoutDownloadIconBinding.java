/*
 * Declares the binding for the download icon layout: four view references fixed at construction,
 * plus a bindable download state that subclasses apply through setDownloadState. The static bind
 * methods attach a binding to a view that is already inflated; the one-argument form uses the
 * default component.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.molotov.designSystem.bookmark.DownloadStateUiModel;
import tv.molotov.designSystem.customviews.CircleProgressBar;

import unnamed.R;

public abstract class LayoutDownloadIconBinding extends ViewDataBinding {
  @NonNull
  public final CircleProgressBar circleProgressBar;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar downloadingProgressBar;

  @NonNull
  public final ProgressBar notDownloadedIcon;

  /**
   * Kept here so implementations can read the latest state when rebinding. Subclasses assign it in
   * setDownloadState.
   */
  @Bindable
  protected DownloadStateUiModel downloadState;

  protected LayoutDownloadIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleProgressBar circleProgressBar, ImageView icon, ProgressBar downloadingProgressBar,
      ProgressBar notDownloadedIcon) {
    // _localFieldCount is passed unchanged to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.circleProgressBar = circleProgressBar;
    this.icon = icon;
    this.downloadingProgressBar = downloadingProgressBar;
    this.notDownloadedIcon = notDownloadedIcon;
  }

  public abstract void setDownloadState(@Nullable DownloadStateUiModel downloadState);

  public static LayoutDownloadIconBinding bind(@NonNull View view) {
    // Delegates using DataBindingUtil's default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDownloadIconBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from the layout keyed by
    // R.layout.layout_download_icon.
    return (LayoutDownloadIconBinding)ViewDataBinding.bind(component, view, R.layout.layout_download_icon);
  }
}
