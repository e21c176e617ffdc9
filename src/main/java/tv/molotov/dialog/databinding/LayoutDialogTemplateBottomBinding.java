/*
 * Abstract data-binding class for the bottom dialog template layout. It exposes two buttons, a
 * message text, two spacing views and a bindable dialog model whose setter the implementation
 * class provides. The static bind methods attach to a view already inflated from that layout,
 * using the default binding component or a given one.
 */
package tv.molotov.dialog.databinding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import tv.molotov.dialog.presentation.DialogUiModel;

import unnamed.R;

public abstract class LayoutDialogTemplateBottomBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton secondaryButton;
    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final Space leadingSpace;
    @NonNull
    public final Space trailingSpace;
    @NonNull
    public final TextView messageText;
    /**
     * The implementation reads this on each rebind and at click time, and a null model hides both
     * buttons and the message.
     */
    @Bindable
    protected DialogUiModel dialogUiModel;

    protected LayoutDialogTemplateBottomBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton secondaryButton, MaterialButton primaryButton, Space leadingSpace, Space trailingSpace, TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.secondaryButton = secondaryButton;
        this.primaryButton = primaryButton;
        this.leadingSpace = leadingSpace;
        this.trailingSpace = trailingSpace;
        this.messageText = messageText;
    }

    public abstract void setDialogUiModel(@Nullable DialogUiModel dialogUiModel);

    public static LayoutDialogTemplateBottomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutDialogTemplateBottomBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from the bottom dialog template layout.
        return ((LayoutDialogTemplateBottomBinding)ViewDataBinding.bind(component, view, R.layout.layout_dialog_template_bottom));
    }
}
