/*
 * Declares the binding for the toolbar layout, which holds the title, badge and label views and
 * the bound ToolbarUiModel; subclasses supply setModel and the logic that updates the views. The
 * static bind methods attach a binding to a view that is already inflated.
 */
package tv.molotov.android.mychannel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutIdConstants;
import unnamed.ToolbarUiModel;

public abstract class LayoutMyChannelToolbarBinding extends ViewDataBinding {

    /**
     * Last model passed to setModel; it is read each time the bindings are executed.
     */
    @Bindable
    protected ToolbarUiModel mModel;

    @NonNull
    public final ImageView badgeView;

    @NonNull
    public final TextView labelView;

    @NonNull
    public final TextView titleView;

    protected LayoutMyChannelToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleView, ImageView badgeView, TextView labelView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.badgeView = badgeView;
        this.labelView = labelView;
    }

    public static LayoutMyChannelToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMyChannelToolbarBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for views of this layout id; the component is passed through
        // unchanged, and the one-argument overload supplies the default component.
        return (LayoutMyChannelToolbarBinding)ViewDataBinding.bind(component, view, LayoutIdConstants.layoutMyChannelToolbar);
    }

    public abstract void setModel(@Nullable ToolbarUiModel model);
}
