/*
 * Declares the binding type for the universal channel-carousel section layout. It keeps the bound
 * channel-carousel item and offers static bind methods that attach a binding to an already
 * inflated view using that layout's id.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.R;
import unnamed.SectionItem;

public abstract class ItemUniversalSectionChannelCarouselBinding extends ViewDataBinding {
  /**
   * Meant to be set through the implementation's setter, which marks the binding dirty; a plain
   * field write schedules no rebind.
   */
  @Bindable
  protected SectionItem.SectionChannelCarousel mItem;

  protected ItemUniversalSectionChannelCarouselBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Passes DataBindingUtil's default component to the overload below.
   */
  public static ItemUniversalSectionChannelCarouselBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUniversalSectionChannelCarouselBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only if the view holds a binding of this layout.
    return (ItemUniversalSectionChannelCarouselBinding)bind(component, view, R.layout.item_universal_section_channel_carousel);
  }
}
