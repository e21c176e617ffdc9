/*
 * Declares the three icon views of the keyboard row with microphone, space and remove icons, plus
 * a static bind for an existing view of that row. bind uses the default DataBindingComponent and
 * delegates to bindWithComponent. bindWithComponent resolves the binding through
 * R.layout.layout_search_keyboard_mic_space_remove and casts it to this type. The keyboard table
 * bindings hold an instance of this type as an included, observed child.
 */
package tv.molotov.app.base.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.R;

public abstract class LayoutSearchKeyboardMicSpaceRemoveBinding
  extends ViewDataBinding
{
  @NonNull
  public final ImageView micIcon;
  @NonNull
  public final ImageView removeIcon;
  @NonNull
  public final ImageView spaceIcon;
  
  /**
   * The order is mic, space, remove, and the concrete subclass passes its slots to match.
   */
  protected LayoutSearchKeyboardMicSpaceRemoveBinding(Object paramObject, View paramView, int paramInt, ImageView paramImageView1, ImageView paramImageView2, ImageView paramImageView3)
  {
    super(paramObject, paramView, paramInt);
    this.micIcon = paramImageView1;
    this.spaceIcon = paramImageView2;
    this.removeIcon = paramImageView3;
  }
  
  @Deprecated
  public static LayoutSearchKeyboardMicSpaceRemoveBinding bindWithComponent(@NonNull View paramView, @Nullable Object paramObject)
  {
    // Fails if the view was not inflated from this row's layout, because the binding found for it
    // would not be of this type.
    return (LayoutSearchKeyboardMicSpaceRemoveBinding)bind(paramObject, paramView, R.layout.layout_search_keyboard_mic_space_remove);
  }
  
  public static LayoutSearchKeyboardMicSpaceRemoveBinding bind(@NonNull View paramView)
  {
    return bindWithComponent(paramView, DataBindingUtil.getDefaultComponent());
  }
}
