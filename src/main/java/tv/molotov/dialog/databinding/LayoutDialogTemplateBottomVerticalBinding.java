/*
 * Declares the binding for the bottom vertical dialog layout and the views and model that its
 * implementations fill in. Each shown subclass uses one of two forms of that layout. In one form
 * the buttons are plain DecoratedButtonView fields. In the other they come from two included
 * decorated-button layouts. The pair that a form does not use is passed as null. bind() resolves
 * the layout's binding through the default DataBindingComponent.
 */
package tv.molotov.dialog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import unnamed.R;

public abstract class LayoutDialogTemplateBottomVerticalBinding extends ViewDataBinding {
    /**
     * These two button fields are set by the television implementation and are null in the
     * implementation that uses included layouts.
     */
    @Nullable
    public final tv.molotov.designSystem.decoratedButton.DecoratedButtonView primaryButton;
    @Nullable
    public final tv.molotov.designSystem.decoratedButton.DecoratedButtonView secondaryButton;
    /**
     * These included child bindings are set only by the implementation that declares layout
     * includes, and are null in the television implementation.
     */
    @Nullable
    public final tv.molotov.dialog.databinding.LayoutDialogDecoratedButtonBinding primaryButtonBinding;
    @Nullable
    public final tv.molotov.dialog.databinding.LayoutDialogDecoratedButtonBinding secondaryButtonBinding;
    @NonNull
    public final android.widget.Space spacer;
    /**
     * Written by each subclass's setUiModel and read during executeBindings.
     */
    @Bindable
    protected tv.molotov.dialog.presentation.DialogUiModel mUiModel;

    protected LayoutDialogTemplateBottomVerticalBinding(Object _bindingComponent, View _root, int _localFieldCount
        , tv.molotov.designSystem.decoratedButton.DecoratedButtonView primaryButton
        , tv.molotov.designSystem.decoratedButton.DecoratedButtonView secondaryButton
        , tv.molotov.dialog.databinding.LayoutDialogDecoratedButtonBinding primaryButtonBinding
        , tv.molotov.dialog.databinding.LayoutDialogDecoratedButtonBinding secondaryButtonBinding
        , android.widget.Space spacer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.primaryButtonBinding = primaryButtonBinding;
        this.secondaryButtonBinding = secondaryButtonBinding;
        this.spacer = spacer;
    }
    public abstract void setUiModel(@Nullable tv.molotov.dialog.presentation.DialogUiModel uiModel);

    @Deprecated
    public static LayoutDialogTemplateBottomVerticalBinding bindWithComponent(@NonNull View root, @Nullable Object bindingComponent) {
        // The result of bind is cast to this type for layout_dialog_template_bottom_vertical, so
        // the root must belong to that layout.
        return (LayoutDialogTemplateBottomVerticalBinding) bind(bindingComponent, root, R.layout.layout_dialog_template_bottom_vertical);
    }
    public static LayoutDialogTemplateBottomVerticalBinding bind(@NonNull View root) {
        return bindWithComponent(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
