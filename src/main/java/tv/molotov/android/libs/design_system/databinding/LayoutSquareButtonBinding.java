/*
 * Abstract base binding for the square button layout. It exposes the icon and label views, holds
 * the bound SquareButtonUiModel for subclasses, and offers static factories that inflate or bind
 * layout_square_button. Subclasses implement setModel and the actual binding work.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.R;
import unnamed.SquareButtonUiModel;

public abstract class LayoutSquareButtonBinding extends ViewDataBinding {

    @Bindable
    protected SquareButtonUiModel model;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;
    public abstract void setModel(@Nullable SquareButtonUiModel model);
    /**
     * Subclasses resolve the two views and pass them in; they are final, so they stay fixed for
     * the lifetime of the binding.
     */
    protected LayoutSquareButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
    }

    @Deprecated
    public static LayoutSquareButtonBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        return (LayoutSquareButtonBinding)bind(component, view, R.layout.layout_square_button);
    }

    @NonNull
    public static LayoutSquareButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to inflateWithComponent with the default DataBindingComponent from
        // DataBindingUtil. root and attachToRoot behave as they do for LayoutInflater.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutSquareButtonBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutSquareButtonBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates layout_square_button through ViewDataBinding and casts the resulting binding to
        // this type.
        return (LayoutSquareButtonBinding)inflateInternal(inflater, R.layout.layout_square_button,  root, attachToRoot, component);
    }
}
