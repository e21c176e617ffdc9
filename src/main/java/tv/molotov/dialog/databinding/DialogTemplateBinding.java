/*
 * Declares the common type for the dialog_template layout binding: eight nullable handles to
 * included sub-layout bindings, the bindable DialogUiModel field, and static bind methods.
 * Subclasses fill the handles their layout variant includes, pass null for the rest, and implement
 * setUim. bind(view) uses the default component and passes the view and R.layout.dialog_template
 * to ViewDataBinding.bind, so the concrete class returned depends on the mapper's check of the
 * root view's tag.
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

public abstract class DialogTemplateBinding extends ViewDataBinding {
    /**
     * Each handle is null when the chosen layout variant has no such include, so callers check
     * before using it.
     */
    @Nullable
    public final DialogTemplateFullscreenBinding fullscreenBinding;
    @Nullable
    public final DialogTemplateNotFullscreenBinding notFullscreenBinding;
    @Nullable
    public final DialogTemplateImageFullBinding imageFullBinding;
    @Nullable
    public final DialogTemplateImageLeftBinding imageLeftBinding;
    @Nullable
    public final DialogTemplateImageMiddleBinding imageMiddleBinding;
    @Nullable
    public final DialogTemplateImageOnlyBinding imageOnlyBinding;
    @Nullable
    public final DialogTemplateImageTopBinding imageTopBinding;
    @Nullable
    public final DialogTemplateTextOnlyBinding textOnlyBinding;
    /**
     * Written only through setUim in subclasses, and a null model is allowed.
     */
    @Bindable
    protected DialogUiModel mUim;

    protected DialogTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount, DialogTemplateFullscreenBinding fullscreenBinding, DialogTemplateNotFullscreenBinding notFullscreenBinding, DialogTemplateImageFullBinding imageFullBinding, DialogTemplateImageLeftBinding imageLeftBinding, DialogTemplateImageMiddleBinding imageMiddleBinding, DialogTemplateImageOnlyBinding imageOnlyBinding, DialogTemplateImageTopBinding imageTopBinding, DialogTemplateTextOnlyBinding textOnlyBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fullscreenBinding = fullscreenBinding;
        this.notFullscreenBinding = notFullscreenBinding;
        this.imageFullBinding = imageFullBinding;
        this.imageLeftBinding = imageLeftBinding;
        this.imageMiddleBinding = imageMiddleBinding;
        this.imageOnlyBinding = imageOnlyBinding;
        this.imageTopBinding = imageTopBinding;
        this.textOnlyBinding = textOnlyBinding;
    }

    public static DialogTemplateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogTemplateBinding bind(@NonNull View view, @Nullable Object component) {
        // A root tag that matches no dialog_template variant makes the mapper throw
        // IllegalArgumentException before this cast is reached.
        return (DialogTemplateBinding) ViewDataBinding.bind(component, view, R.layout.dialog_template);
    }

    public abstract void setUim(@Nullable DialogUiModel uim);
}
