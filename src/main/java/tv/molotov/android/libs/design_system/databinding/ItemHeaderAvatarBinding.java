/*
 * Declares the view fields and bindable avatar header model for a header layout with a square
 * button, two guidelines, an avatar image and three text lines. A subclass supplies setUiModel.
 * The static bind methods attach a binding to an already inflated view of that layout, using the
 * default binding component.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.molotov.designSystem.squareButton.SquareButtonView;

import unnamed.CarouselSection;
import unnamed.IncludeIds;

public abstract class ItemHeaderAvatarBinding extends ViewDataBinding {
  @NonNull
  public final SquareButtonView squareButton;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  /**
   * Holds the header being shown; subclasses read it when they rebind.
   */
  @Bindable
  protected CarouselSection.Header.Avatar uiModel;

  protected ItemHeaderAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SquareButtonView squareButton, Guideline startGuideline, Guideline endGuideline,
      ImageView avatarImage, TextView titleText, TextView subtitleText, TextView captionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.squareButton = squareButton;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind, so the views update on
   * the next binding pass rather than at once.
   */
  public abstract void setUiModel(@Nullable CarouselSection.Header.Avatar uiModel);

  @Deprecated
  public static ItemHeaderAvatarBinding bindWithComponent(@NonNull View view,
      @Nullable Object arg_bindingComponent) {
    // Looks the binding up by the layout id IncludeIds.layoutItemHeaderAvatar, so the view passed
    // in must be the root of that layout.
    return (ItemHeaderAvatarBinding)bind(arg_bindingComponent, view, IncludeIds.layoutItemHeaderAvatar);
  }

  public static ItemHeaderAvatarBinding bind(@NonNull View view) {
    // Preferred entry point; it just supplies DataBindingUtil's default component.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
