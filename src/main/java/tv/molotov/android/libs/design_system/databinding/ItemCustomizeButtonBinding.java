/*
 * Abstract data-binding class for the customize-button layout. It exposes the icon image and label
 * text views and holds the bindable button model that the implementation class reads whenever it
 * rebinds. The static bind methods attach to a view that is already inflated, using either the
 * library's default binding component or a given one.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.CustomizeButtonUiModel;
import unnamed.R;

public abstract class ItemCustomizeButtonBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;
    /**
     * The implementation reads this on each rebind and on each click, so a null model clears the
     * label and makes clicks do nothing.
     */
    @Bindable
    protected CustomizeButtonUiModel buttonUiModel;

    protected ItemCustomizeButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
    }

    public static ItemCustomizeButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCustomizeButtonBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to the library with this layout's resource id, and the cast assumes the view
        // was inflated from that layout.
        return ((ItemCustomizeButtonBinding)ViewDataBinding.bind(component, view, R.layout.item_customize_button));
    }
}
