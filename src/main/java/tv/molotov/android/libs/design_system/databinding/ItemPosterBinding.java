/*
 * Declares the poster item layout's overlay view, poster image and two text views, plus the
 * bindable poster model that a subclass applies through setPosterModel; bind(root) attaches to an
 * inflated view with the default binding component.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.molotov.designSystem.poster.PosterUiModel;

import unnamed.R;

public abstract class ItemPosterBinding extends ViewDataBinding {
  @NonNull
  public final View overlayView;

  @NonNull
  public final ImageView posterImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * The shown subclass writes this only in setPosterModel, which setVariable reaches for either
   * BR.uim or BR.model.
   */
  @Bindable
  protected PosterUiModel poster;

  protected ItemPosterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View overlayView, ImageView posterImage, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.overlayView = overlayView;
    this.posterImage = posterImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Deprecated
  public static ItemPosterBinding bindWithComponent(@NonNull View root,
      @Nullable Object component) {
    // Casts the result of bind for R.layout.item_poster, so root is expected to come from that
    // layout.
    return (ItemPosterBinding)bind(component, root, R.layout.item_poster);
  }

  public static ItemPosterBinding bind(@NonNull View root) {
    return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setPosterModel(@Nullable PosterUiModel poster);
}
