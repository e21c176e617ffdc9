/*
 * Declares the binding type for the alert variant of the vertical dialog button bar. It exposes
 * two decorated buttons, a spacer and the dialog model they are bound from.
 */
package tv.molotov.dialog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.R;

public abstract class LayoutDialogTemplateBottomVerticalAlertBinding extends ViewDataBinding {
    /**
     * The three view fields are final, so the constructor sets them once and nothing reassigns
     * them.
     */
    @NonNull
    public final tv.molotov.designSystem.decoratedButton.DecoratedButtonView buttonOne;
    @NonNull
    public final tv.molotov.designSystem.decoratedButton.DecoratedButtonView buttonTwo;
    @NonNull
    public final android.widget.Space spacer;
    @Bindable
    protected tv.molotov.dialog.presentation.DialogUiModel mUiModel;

    protected LayoutDialogTemplateBottomVerticalAlertBinding(Object _bindingComponent, View _root,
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
     * layout_dialog_template_bottom_vertical_alert.
     */
    @Deprecated
    public static LayoutDialogTemplateBottomVerticalAlertBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (LayoutDialogTemplateBottomVerticalAlertBinding)bind(component, view, R.layout.layout_dialog_template_bottom_vertical_alert);
    }

    /**
     * Same binding, using the default component from DataBindingUtil.
     */
    public static LayoutDialogTemplateBottomVerticalAlertBinding bind(@NonNull View view) {
        return LayoutDialogTemplateBottomVerticalAlertBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DialogTemplateTextOnlyBindingImpl passes its model here on each model change or refresh,
     * including while this bar is hidden.
     */
    public abstract void setUiModel(@Nullable tv.molotov.dialog.presentation.DialogUiModel UiModel);

}
