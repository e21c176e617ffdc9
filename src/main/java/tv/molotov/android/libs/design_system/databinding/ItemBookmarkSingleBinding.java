/*
 * Declares the typed holder for a single-bookmark row: cover, thumbnail, action button, radio
 * button, four text views, a divider and an included download-icon binding, all non-null, plus a
 * bindable BookmarkUiModel.Single that the concrete subclass reads on rebind. The static bind
 * methods attach to an inflated view under the item_bookmark_single layout id, and the
 * one-argument form uses the default binding component.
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

import com.google.android.material.radiobutton.MaterialRadioButton;

import unnamed.BookmarkUiModel;
import unnamed.CommonViewIds;

public abstract class ItemBookmarkSingleBinding extends ViewDataBinding {
  /**
   * A nested binding for the included download-icon layout, not a plain view; the subclass
   * forwards lifecycle owner, invalidation and execution to it.
   */
  @NonNull
  public final LayoutDownloadIconBinding downloadIcon;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView actionButton;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final MaterialRadioButton radioButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView caption;

  @NonNull
  public final View divider;

  /**
   * Changed through the subclass's setBookmarkItem, which marks it dirty for the next rebind.
   */
  @Bindable
  protected BookmarkUiModel.Single mBookmarkItem;

  protected ItemBookmarkSingleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutDownloadIconBinding downloadIcon, ImageView thumbnail, ImageView actionButton,
      ImageView cover, MaterialRadioButton radioButton, TextView titleText, TextView statusText,
      TextView subtitle, TextView caption, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadIcon = downloadIcon;
    this.thumbnail = thumbnail;
    this.actionButton = actionButton;
    this.cover = cover;
    this.radioButton = radioButton;
    this.titleText = titleText;
    this.statusText = statusText;
    this.subtitle = subtitle;
    this.caption = caption;
    this.divider = divider;
  }

  public static ItemBookmarkSingleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBookmarkSingleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from item_bookmark_single.
    return (ItemBookmarkSingleBinding)ViewDataBinding.bind(component, view, CommonViewIds.item_bookmark_single);
  }
}
