/*
 * Declares the binding type for a horizontal bar of two decorated buttons separated by a space. It
 * exposes the two button views, the spacer and the dialog model they are bound from.
 */
package tv.molotov.dialog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.R;

public abstract class LayoutDialogTemplateBottomHorizontalBinding extends ViewDataBinding {
    /**
     * buttonOne, buttonTwo and spacer are final and set once by the constructor from the views
     * that a concrete binding located.
     */
    @NonNull
    public final tv.molotov.designSystem.decoratedButton.DecoratedButtonView buttonOne;
    @NonNull
    public final tv.molotov.designSystem.decoratedButton.DecoratedButtonView buttonTwo;
    @NonNull
    public final android.widget.Space spacer;
    @Bindable
    protected tv.molotov.dialog.presentation.DialogUiModel mUiModel;

    protected LayoutDialogTemplateBottomHorizontalBinding(Object _bindingComponent, View _root,
        int _localFieldCount, tv.molotov.designSystem.decoratedButton.DecoratedButtonView buttonOne,
        tv.molotov.designSystem.decoratedButton.DecoratedButtonView buttonTwo,
        android.widget.Space spacer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.spacer = spacer;
    }
    /**
     * Binds an already inflated view; the cast assumes it came from
     * layout_dialog_template_bottom_horizontal.
     */
    @Deprecated
    public static LayoutDialogTemplateBottomHorizontalBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (LayoutDialogTemplateBottomHorizontalBinding)bind(component, view, R.layout.layout_dialog_template_bottom_horizontal);
    }

    /**
     * Same binding, using the default component from DataBindingUtil.
     */
    public static LayoutDialogTemplateBottomHorizontalBinding bind(@NonNull View view) {
        return LayoutDialogTemplateBottomHorizontalBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Concrete bindings store the model, which may be null, and schedule a rebind.
     */
    public abstract void setUiModel(@Nullable tv.molotov.dialog.presentation.DialogUiModel UiModel);

}
