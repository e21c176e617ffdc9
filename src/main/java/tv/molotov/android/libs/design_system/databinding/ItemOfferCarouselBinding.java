/*
 * Declares the root layout, image view and bindable image model for an offer carousel item. A
 * subclass supplies setModel, which records the model and schedules a rebind. The static bind
 * methods attach a binding to a view already inflated from R.layout.item_offer_carousel, using the
 * default binding component.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.OfferCarouselImageUiModel;
import unnamed.R;

public abstract class ItemOfferCarouselBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView carouselImage;

  /**
   * The image model currently shown; subclasses read it during a rebind.
   */
  @Bindable
  protected OfferCarouselImageUiModel model;

  protected ItemOfferCarouselBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView carouselImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.carouselImage = carouselImage;
  }

  /**
   * Implementations flag the change and schedule a rebind, so views update later rather than
   * during this call.
   */
  public abstract void setModel(@Nullable OfferCarouselImageUiModel model);

  @Deprecated
  public static ItemOfferCarouselBinding bindWithComponent(@NonNull View view,
      @Nullable Object arg_bindingComponent) {
    // Resolves by R.layout.item_offer_carousel, so the view must be the root of that layout.
    return (ItemOfferCarouselBinding)bind(arg_bindingComponent, view, R.layout.item_offer_carousel);
  }

  public static ItemOfferCarouselBinding bind(@NonNull View view) {
    // Preferred entry point; it only supplies DataBindingUtil's default component.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
