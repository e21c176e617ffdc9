/*
 * Declares the abstract binding for the avatar layout: a ConstraintLayout root with two guidelines
 * and an image view, plus a bindable AvatarUiModel item. setItem is abstract on this type, so a
 * holder such as the page-header binding can set the item on an included avatar through this type
 * alone.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.AvatarUiModel;
import unnamed.R;

public abstract class LayoutAvatarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Exposed as fields only; the concrete binding never writes to either guideline.
   */
  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final ImageView avatarImage;

  /**
   * The concrete binding reads this both when binding and when the image is tapped.
   */
  @Bindable
  protected AvatarUiModel mItem;

  protected LayoutAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, Guideline guidelineStart, Guideline guidelineEnd,
      ImageView avatarImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.avatarImage = avatarImage;
  }

  /**
   * Implementations store the item and schedule a rebind.
   */
  public abstract void setItem(@Nullable AvatarUiModel item);

  public static LayoutAvatarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAvatarBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutAvatarBinding)bind(component, view, R.layout.layout_avatar);
  }
}
