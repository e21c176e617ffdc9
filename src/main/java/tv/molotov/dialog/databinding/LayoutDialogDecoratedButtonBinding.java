/*
 * Declares the binding type for a single decorated button layout. It holds a button theme and a
 * button ui model, which concrete bindings turn into view state.
 */
package tv.molotov.dialog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.molotov.dialog.presentation.DialogUiModel;

import unnamed.DecoratedButtonUiModel;
import unnamed.R;

public abstract class LayoutDialogDecoratedButtonBinding extends ViewDataBinding {
    @Bindable
    protected DialogUiModel.ButtonTheme mTheme;
    @Bindable
    protected DecoratedButtonUiModel mUiModel;

    protected LayoutDialogDecoratedButtonBinding(Object _bindingComponent, View _root,
        int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Binds an already inflated view; the cast assumes the view was inflated from
     * layout_dialog_decorated_button.
     */
    @Deprecated
    public static LayoutDialogDecoratedButtonBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (LayoutDialogDecoratedButtonBinding)bind(component, view, R.layout.layout_dialog_decorated_button);
    }

    /**
     * Uses the default DataBindingComponent from DataBindingUtil, which may be null.
     */
    public static LayoutDialogDecoratedButtonBinding bind(@NonNull View view) {
        return LayoutDialogDecoratedButtonBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setTheme(@Nullable DialogUiModel.ButtonTheme Theme);

    public abstract void setUiModel(@Nullable DecoratedButtonUiModel UiModel);

}
