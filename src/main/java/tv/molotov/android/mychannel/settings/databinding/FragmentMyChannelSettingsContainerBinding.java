/*
 * Declares the typed holder for the channel settings container layout: references to its views
 * plus the bindable view model whose title the subclasses write into title. The two subclasses in
 * this package pass different view sets, so toolbar, separatorTop and separatorBottom may be null,
 * while container and title are always supplied.
 */
package tv.molotov.android.mychannel.settings.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import tv.molotov.android.mychannel.settings.MyChannelSettingsViewModel;

import unnamed.LayoutIds;

public abstract class FragmentMyChannelSettingsContainerBinding extends ViewDataBinding {

    @NonNull
    public final FragmentContainerView container;

    @Nullable
    public final Toolbar toolbar;

    @Nullable
    public final View separatorTop;

    @Nullable
    public final View separatorBottom;

    @NonNull
    public final TextView title;

    /**
     * Written only by the subclasses' setViewModel, which also sets a dirty bit and schedules a
     * rebind; assigning the field directly would leave the title stale.
     */
    @Bindable
    protected MyChannelSettingsViewModel mViewModel;

    protected FragmentMyChannelSettingsContainerBinding(Object _bindingComponent,
                                                        View _root,
                                                        int _localFieldCount,
                                                        FragmentContainerView container,
                                                        Toolbar toolbar,
                                                        View separatorTop,
                                                        View separatorBottom,
                                                        TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
        this.separatorTop = separatorTop;
        this.separatorBottom = separatorBottom;
        this.title = title;
    }

    /**
     * Implementations store the model, mark it dirty and request a rebind; null is allowed and
     * empties the title on the next pass.
     */
    public abstract void setViewModel(@Nullable MyChannelSettingsViewModel viewModel);

    public static FragmentMyChannelSettingsContainerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMyChannelSettingsContainerBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks the binding up by this layout's id; the cast holds only if the view was bound from
        // that layout.
        return (FragmentMyChannelSettingsContainerBinding)bind(component, view, LayoutIds.fragment_my_channel_settings_container);
    }
}
