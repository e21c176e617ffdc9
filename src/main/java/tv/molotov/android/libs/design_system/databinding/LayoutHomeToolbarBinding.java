/*
 * Abstract data-binding class for the home toolbar layout, exposing the toolbar view and a
 * bindable badge model whose setter the implementation class supplies. The static bind methods
 * attach to a view already inflated from that layout.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.molotov.designSystem.toolbar.BadgeUiModel;

import unnamed.R;

public abstract class LayoutHomeToolbarBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @Bindable
    protected BadgeUiModel badgeUiModel;

    protected LayoutHomeToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }

    /**
     * Implementations store the model and schedule a rebind that refreshes the badge image and its
     * description.
     */
    public abstract void setBadgeUiModel(@Nullable BadgeUiModel badgeUiModel);

    public static LayoutHomeToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutHomeToolbarBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having come from the home toolbar layout.
        return ((LayoutHomeToolbarBinding)ViewDataBinding.bind(component, view, R.layout.layout_home_toolbar));
    }
}
