/*
 * Declares the typed view holder for a multiple-bookmark row: four non-null views (checkmark,
 * thumbnail, title, subtitle) and a bindable BookmarkUiModel.Multiple that the concrete subclass
 * reads when it rebinds. The static bind methods attach a binding to an already inflated view
 * under the item_bookmark_multiple layout id, and the one-argument form uses the default binding
 * component.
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

import unnamed.BookmarkUiModel;
import unnamed.CommonViewIds;

public abstract class ItemBookmarkMultipleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * Written by the subclass's setBookmarkItem, which also marks it dirty so the next rebind reads
   * it.
   */
  @Bindable
  protected BookmarkUiModel.Multiple mBookmarkItem;

  protected ItemBookmarkMultipleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkmark, ImageView thumbnail, TextView title, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkmark = checkmark;
    this.thumbnail = thumbnail;
    this.title = title;
    this.subtitle = subtitle;
  }

  public static ItemBookmarkMultipleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBookmarkMultipleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from item_bookmark_multiple.
    return (ItemBookmarkMultipleBinding)ViewDataBinding.bind(component, view, CommonViewIds.item_bookmark_multiple);
  }
}
