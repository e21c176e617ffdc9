/*
 * Declares the abstract binding for the avatar page header: an included avatar layout binding plus
 * title and subtitle text views, and a bindable AvatarUiModel that feeds all three. The static
 * bind methods attach to an already inflated view of R.layout.layout_avatar_page_header.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.AvatarUiModel;
import unnamed.R;

public abstract class LayoutAvatarPageHeaderBinding extends ViewDataBinding {
  /**
   * The nested avatar binding, not a view; the header passes its own item into it.
   */
  @NonNull
  public final LayoutAvatarBinding avatarLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * The same model supplies the texts here and the avatar's picture and tap action.
   */
  @Bindable
  protected AvatarUiModel mItem;

  protected LayoutAvatarPageHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutAvatarBinding avatarLayout, TextView titleText,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarLayout = avatarLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public static LayoutAvatarPageHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAvatarPageHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutAvatarPageHeaderBinding)bind(component, view, R.layout.layout_avatar_page_header);
  }
}
