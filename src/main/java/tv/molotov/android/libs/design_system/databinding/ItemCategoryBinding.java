/*
 * Declares the typed view holder for the category item layout. A subclass constructor hands in an
 * image and three text views (title, subtitle, label) once, and they are kept final. The item's
 * CategoryUiModel sits in a bindable field. Subclasses must implement setModel, and the static
 * bind methods attach this holder to a view that is already inflated.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.CategoryUiModel;
import unnamed.R;

public abstract class ItemCategoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView label;

  @Bindable
  protected CategoryUiModel model;

  protected ItemCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView title, TextView subtitle, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
    this.label = label;
  }

  public abstract void setModel(@Nullable CategoryUiModel model);

  /**
   * Uses the default DataBindingComponent, the same one used when no component is given at
   * inflation.
   */
  public static ItemCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCategoryBinding)bind(component, view, R.layout.item_category);
  }
}
