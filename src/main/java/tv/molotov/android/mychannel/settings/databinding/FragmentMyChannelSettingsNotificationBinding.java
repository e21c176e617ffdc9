/*
 * Declares the typed holder for the notification settings layout: the push and email switches, two
 * dividers and the bindable settings item that drives them. The subclass supplies the views and
 * implements setSettings, and the static bind methods attach it to a view already inflated from
 * that layout.
 */
package tv.molotov.android.mychannel.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.ChannelSettingsItem;
import unnamed.LayoutIds;

public abstract class FragmentMyChannelSettingsNotificationBinding extends ViewDataBinding {

    @NonNull
    public final SwitchCompat pushSwitch;

    @Nullable
    public final View topDivider;

    @Nullable
    public final View bottomDivider;

    @NonNull
    public final SwitchCompat emailSwitch;

    /**
     * Set through setSettings, which marks the binding dirty and requests a rebind; toggle
     * handlers read it when a switch changes.
     */
    @Bindable
    protected ChannelSettingsItem mSettings;

    /**
     * Views are passed by position from the subclass's slot array; the two SwitchCompat parameters
     * must keep their order or push and email would be swapped.
     */
    protected FragmentMyChannelSettingsNotificationBinding(Object _bindingComponent,
                                                           View _root,
                                                           int _localFieldCount,
                                                           SwitchCompat pushSwitch,
                                                           View topDivider,
                                                           View bottomDivider,
                                                           SwitchCompat emailSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pushSwitch = pushSwitch;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.emailSwitch = emailSwitch;
    }

    public abstract void setSettings(@Nullable ChannelSettingsItem settings);

    public static FragmentMyChannelSettingsNotificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMyChannelSettingsNotificationBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks the binding up by this layout's id; the cast assumes the view came from that
        // layout.
        return (FragmentMyChannelSettingsNotificationBinding)bind(component, view, LayoutIds.fragment_my_channel_settings_notification);
    }
}
