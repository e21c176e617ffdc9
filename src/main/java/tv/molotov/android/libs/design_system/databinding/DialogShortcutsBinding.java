/*
 * Declares the typed view holder for the shortcuts dialog layout. A subclass constructor passes in
 * the container, image, badge, title and overlay views once, and they are kept as final fields.
 * The dialog's ShortcutDialogUiModel sits in a bindable field that subclasses fill through
 * setModel. The static bind methods attach this holder to a view that is already inflated.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.R;
import unnamed.ShortcutDialogUiModel;

public abstract class DialogShortcutsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView badge;

  @NonNull
  public final TextView title;

  @NonNull
  public final View overlay;

  @Bindable
  protected ShortcutDialogUiModel model;

  protected DialogShortcutsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ImageView image, TextView badge, TextView title, View overlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.image = image;
    this.badge = badge;
    this.title = title;
    this.overlay = overlay;
  }

  public abstract void setModel(@Nullable ShortcutDialogUiModel model);

  public static DialogShortcutsBinding bind(@NonNull View view) {
    // Uses the app-wide default DataBindingComponent, so binding adapters resolve the same way as
    // for layouts inflated without an explicit component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogShortcutsBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogShortcutsBinding)bind(component, view, R.layout.dialog_shortcuts);
  }
}
