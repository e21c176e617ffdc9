/*
 * Declares the views of the image-top dialog layout (guidelines, image, scroll view, spacer, three
 * text views, a divider and the included bottom binding) plus the bound model, with setUiModel
 * left to a subclass. The static bind helpers attach to a view already inflated from
 * dialog_template_image_top; the one-argument form uses the default binding component.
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

public abstract class DialogTemplateImageTopBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.Guideline endGuideline;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final tv.molotov.dialog.databinding.LayoutDialogTemplateBottomHorizontalBinding bottomBinding;
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final android.widget.Space spacer;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView descriptionText;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline startGuideline;
    /**
     * Model written by the subclass setter and read during its binding pass; it stays null until a
     * model is set.
     */
    @Bindable
    protected DialogUiModel mUiModel;

    /**
     * The parameter order differs from the field order: the end guideline comes before the start
     * guideline, and the three text views arrive as title, subtitle, description. Subclass
     * constructors must match this order exactly. _localFieldCount is passed on to
     * ViewDataBinding.
     */
    protected DialogTemplateImageTopBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline endGuideline
        , androidx.constraintlayout.widget.Guideline startGuideline
        , android.widget.ImageView image
        , tv.molotov.dialog.databinding.LayoutDialogTemplateBottomHorizontalBinding bottomBinding
        , android.widget.ScrollView scrollView
        , android.widget.Space spacer
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.widget.TextView descriptionText
        , android.view.View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.endGuideline = endGuideline;
        this.startGuideline = startGuideline;
        this.image = image;
        this.bottomBinding = bottomBinding;
        this.scrollView = scrollView;
        this.spacer = spacer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.divider = divider;
    }
    public abstract void setUiModel(@Nullable tv.molotov.dialog.presentation.DialogUiModel UiModel);
    public static DialogTemplateImageTopBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogTemplateImageTopBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Looks up the binding for the dialog_template_image_top layout id and casts it to this
        // type, so the view must come from that layout.
        return (DialogTemplateImageTopBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_template_image_top);
    }
}
