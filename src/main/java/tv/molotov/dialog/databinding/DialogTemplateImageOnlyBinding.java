/*
 * Holds the views of the image-only dialog layout (two guidelines, the image, a spacer and the
 * included bottom binding) plus the bound model. setUiModel is left to a subclass, and static bind
 * helpers attach to a view already inflated from dialog_template_image_only.
 */
package tv.molotov.dialog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.molotov.dialog.presentation.DialogUiModel;

import unnamed.R;

public abstract class DialogTemplateImageOnlyBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.Guideline endGuideline;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final tv.molotov.dialog.databinding.LayoutDialogTemplateBottomHorizontalBinding bottomBinding;
    @NonNull
    public final android.widget.Space spacer;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline startGuideline;
    /**
     * Model written by the subclass setter; it stays null until a model is set.
     */
    @Bindable
    protected DialogUiModel mUiModel;

    /**
     * The end guideline comes before the start guideline here, so subclasses must pass their views
     * in this exact order. _localFieldCount is the number of observed fields and is passed on to
     * ViewDataBinding.
     */
    protected DialogTemplateImageOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline endGuideline
        , androidx.constraintlayout.widget.Guideline startGuideline
        , android.widget.ImageView image
        , tv.molotov.dialog.databinding.LayoutDialogTemplateBottomHorizontalBinding bottomBinding
        , android.widget.Space spacer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.endGuideline = endGuideline;
        this.startGuideline = startGuideline;
        this.image = image;
        this.bottomBinding = bottomBinding;
        this.spacer = spacer;
    }
    public abstract void setUiModel(@Nullable tv.molotov.dialog.presentation.DialogUiModel UiModel);
    public static DialogTemplateImageOnlyBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogTemplateImageOnlyBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Looks up the binding for the dialog_template_image_only layout id and casts it to this
        // type.
        return (DialogTemplateImageOnlyBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_template_image_only);
    }
}
