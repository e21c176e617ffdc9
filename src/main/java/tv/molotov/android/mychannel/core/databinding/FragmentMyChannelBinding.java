/*
 * Base type for the fragment_my_channel binding, extended by the default and the television
 * implementations below. The four view fields are nullable because each variant fills only some of
 * them: the default one passes container and toolbar, and the television one passes drawer and
 * overlayFrame. Subclasses supply setViewModel, which stores mVm and schedules a rebind.
 */
package tv.molotov.android.mychannel.core.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import tv.molotov.android.mychannel.core.MyChannelViewModel;

import unnamed.LayoutIdConstants;

public abstract class FragmentMyChannelBinding extends ViewDataBinding {
    @Nullable
    public final FrameLayout container;
    @Nullable
    public final DrawerLayout drawer;
    @Nullable
    public final FrameLayout overlayFrame;
    @Nullable
    public final Toolbar toolbar;

    /**
     * Both variants read this field in executeBindings and in their callbacks.
     */
    @Bindable
    protected MyChannelViewModel mVm;

    protected FragmentMyChannelBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, DrawerLayout drawer, FrameLayout overlayFrame, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.drawer = drawer;
        this.overlayFrame = overlayFrame;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable MyChannelViewModel vm);

    /**
     * The second argument, whatever its name, goes to ViewDataBinding.bind as the binding
     * component, and the view is the root.
     */
    @Deprecated
    public static FragmentMyChannelBinding bindWithComponent(@NonNull View view, @Nullable Object root) {
        return (FragmentMyChannelBinding) ViewDataBinding.bind(root, view, LayoutIdConstants.fragment_my_channel);
    }

    public static FragmentMyChannelBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
}
