package tv.molotov.app.base.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.R;

/**
 * Abstract binding for the space and remove icon row, the last row of a keyboard table when no
 * mic is shown. Keyboard tables include it as a child.
 */
public abstract class LayoutSearchKeyboardSpaceRemoveBinding
  extends ViewDataBinding
{
  @NonNull
  public final ImageView removeIcon;
  @NonNull
  public final ImageView spaceIcon;

  /**
   * The order is space, remove. Implementations must pass views in this order.
   */
  protected LayoutSearchKeyboardSpaceRemoveBinding(Object bindingComponent, View root, int localFieldCount, ImageView spaceIcon, ImageView removeIcon)
  {
    super(bindingComponent, root, localFieldCount);
    this.spaceIcon = spaceIcon;
    this.removeIcon = removeIcon;
  }

  @Deprecated
  public static LayoutSearchKeyboardSpaceRemoveBinding bindWithComponent(@NonNull View view, @Nullable Object component)
  {
    return (LayoutSearchKeyboardSpaceRemoveBinding)bind(component, view, R.layout.layout_search_keyboard_space_remove);
  }

  public static LayoutSearchKeyboardSpaceRemoveBinding bind(@NonNull View view)
  {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
