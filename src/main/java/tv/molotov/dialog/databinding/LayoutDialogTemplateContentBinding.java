/*
 * Declares the binding for the dialog content layout: two image views, two spaces and three text
 * views, plus the DialogUiModel they show. A subclass implements setUiModel and fills the views.
 * bind() resolves the binding for layout_dialog_template_content through the default
 * DataBindingComponent.
 */
package tv.molotov.dialog.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import unnamed.R;

public abstract class LayoutDialogTemplateContentBinding extends ViewDataBinding {
    /**
     * All seven view fields are NonNull, so each must be present in the layout.
     */
    @NonNull
    public final ImageView startIcon;
    @NonNull
    public final ImageView endIcon;
    @NonNull
    public final Space startSpace;
    @NonNull
    public final Space endSpace;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView bodyView;
    /**
     * Written by the subclass's setUiModel and read when bindings execute.
     */
    @Bindable
    protected tv.molotov.dialog.presentation.DialogUiModel mUiModel;

    protected LayoutDialogTemplateContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView startIcon
        , ImageView endIcon
        , Space startSpace
        , Space endSpace
        , TextView titleView
        , TextView subtitleView
        , TextView bodyView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.startSpace = startSpace;
        this.endSpace = endSpace;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.bodyView = bodyView;
    }
    public abstract void setUiModel(@Nullable tv.molotov.dialog.presentation.DialogUiModel uiModel);

    @Deprecated
    public static LayoutDialogTemplateContentBinding bindWithComponent(@NonNull View root, @Nullable Object bindingComponent) {
        // The result of bind is cast to this type for layout_dialog_template_content, so the root
        // must belong to that layout.
        return (LayoutDialogTemplateContentBinding) bind(bindingComponent, root, R.layout.layout_dialog_template_content);
    }
    public static LayoutDialogTemplateContentBinding bind(@NonNull View root) {
        return bindWithComponent(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
