/*
 * Declares the typed view holder for the avatar card layout. A subclass constructor supplies the
 * follow button, the card, two guidelines, the title and subtitle, and the nested binding of the
 * avatar sub-layout once, and they are kept as final fields. The card's AvatarUiModel lives in a
 * bindable field. The static bind methods attach this holder to a view that is already inflated.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.AvatarUiModel;
import unnamed.R;

public abstract class ItemAvatarCardBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final CardView card;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  /**
   * The included avatar layout as its own binding object; its views and variables are reached
   * through it rather than directly through this class.
   */
  @NonNull
  public final LayoutAvatarBinding avatarBinding;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @Bindable
  protected AvatarUiModel model;

  protected ItemAvatarCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, CardView card, Guideline startGuideline, Guideline endGuideline,
      LayoutAvatarBinding avatarBinding, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.card = card;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.avatarBinding = avatarBinding;
    this.subtitle = subtitle;
    this.title = title;
  }

  public static ItemAvatarCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAvatarCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAvatarCardBinding)bind(component, view, R.layout.item_avatar_card);
  }
}
