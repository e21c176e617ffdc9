/*
 * Declares the view fields of the option-card layout, including the included header's binding,
 * plus the bindable card model that a subclass applies through setOptionCardModel. bind(root)
 * attaches to an already inflated view using the default binding component.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import unnamed.CardOptionUiModel;
import unnamed.R;

public abstract class ItemOptionCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView description;

  /**
   * This is the binding of the included header layout, not a view; the subclass forwards
   * invalidation, lifecycle and the card model to it.
   */
  @NonNull
  public final LayoutOptionCardHeaderBinding header;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  /**
   * The shown subclass writes this only in setOptionCardModel and reads it at bind and click time.
   */
  @Bindable
  protected CardOptionUiModel optionCardModel;

  protected ItemOptionCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton, ImageView image, MaterialCardView card, TextView description,
      LayoutOptionCardHeaderBinding header, ConstraintLayout root, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.image = image;
    this.card = card;
    this.description = description;
    this.header = header;
    this.root = root;
    this.title = title;
  }

  @Deprecated
  public static ItemOptionCardBinding bindWithComponent(@NonNull View root,
      @Nullable Object component) {
    // The cast relies on bind returning the binding for R.layout.item_option_card, so root is
    // expected to come from that layout.
    return (ItemOptionCardBinding)bind(component, root, R.layout.item_option_card);
  }

  public static ItemOptionCardBinding bind(@NonNull View root) {
    return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setOptionCardModel(@Nullable CardOptionUiModel optionCardModel);
}
