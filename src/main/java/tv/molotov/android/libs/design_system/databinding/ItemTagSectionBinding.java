package tv.molotov.android.libs.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.BR;
import unnamed.R;
import unnamed.TagItem;

/**
 * View holder for a tag chip layout. The value lives in the field tag but is set through setItem
 * and bound under BR.item.
 */
public abstract class ItemTagSectionBinding extends ViewDataBinding {
  @Bindable
  protected TagItem tag;

  protected ItemTagSectionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable TagItem tag);

  @Deprecated
  public static ItemTagSectionBinding bindWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from the layout identified by
    // R.layout.item_tag_section.
    return (ItemTagSectionBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_tag_section);}

  /**
   * Same as bindWithComponent, but with the default binding component.
   */
  public static ItemTagSectionBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

}
