/*
 * Abstract binding for the download list header. It exposes the title and subtitle text views and
 * holds a HeaderUiModel that the concrete subclass renders when setHeader is called. bind attaches
 * it to an inflated view using R.layout.layout_my_programs_download_header and the default
 * component.
 */
package tv.molotov.android.myPrograms.download.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.HeaderUiModel;
import unnamed.R;

public abstract class LayoutMyProgramsDownloadHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * May be null; the subclass then empties both texts and ignores clicks.
   */
  @Bindable
  protected HeaderUiModel mHeader;

  protected LayoutMyProgramsDownloadHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setHeader(@Nullable HeaderUiModel header);

  /**
   * Delegates with DataBindingUtil's default component.
   */
  public static LayoutMyProgramsDownloadHeaderBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMyProgramsDownloadHeaderBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (LayoutMyProgramsDownloadHeaderBinding)bind(component, view, R.layout.layout_my_programs_download_header);
  }
}
