/*
 * Declares the typed holder for the download settings layout: twelve non-null view references and
 * the bindable settings item whose state drives the download and Wi-Fi switches. The subclass
 * fills the fields from its mapped view array, implements setSettings to refresh the switches, and
 * routes switch toggles back to callbacks on the same item. The static bind methods attach this
 * type to a view already inflated from that layout.
 */
package tv.molotov.android.mychannel.settings.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.ChannelSettingsItem;
import unnamed.LayoutIds;

public abstract class FragmentMyChannelSettingsDownloadBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final SwitchCompat downloadSwitch;

    @NonNull
    public final TextView sizeText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final SwitchCompat wifiSwitch;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final View topDivider;

    @NonNull
    public final View middleDivider;

    @NonNull
    public final View bottomDivider;

    /**
     * Written through setSettings, which marks the binding dirty and requests a rebind; toggle
     * handlers read it at the moment of the toggle, so replacing it sends later toggles to the new
     * item's callbacks.
     */
    @Bindable
    protected ChannelSettingsItem mSettings;

    /**
     * The subclass passes views by position from its slot array, so the two SwitchCompat and
     * several TextView parameters must stay in this order; a swap would compile but bind the wrong
     * view.
     */
    protected FragmentMyChannelSettingsDownloadBinding(Object _bindingComponent,
                                                       View _root,
                                                       int _localFieldCount,
                                                       AppCompatImageView icon,
                                                       TextView titleText,
                                                       TextView descriptionText,
                                                       TextView statusText,
                                                       SwitchCompat downloadSwitch,
                                                       TextView sizeText,
                                                       TextView labelText,
                                                       SwitchCompat wifiSwitch,
                                                       TextView footerText,
                                                       View topDivider,
                                                       View middleDivider,
                                                       View bottomDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.statusText = statusText;
        this.downloadSwitch = downloadSwitch;
        this.sizeText = sizeText;
        this.labelText = labelText;
        this.wifiSwitch = wifiSwitch;
        this.footerText = footerText;
        this.topDivider = topDivider;
        this.middleDivider = middleDivider;
        this.bottomDivider = bottomDivider;
    }

    /**
     * A null item leaves both switches unchecked on the next pass and makes toggles do nothing.
     */
    public abstract void setSettings(@Nullable ChannelSettingsItem settings);

    public static FragmentMyChannelSettingsDownloadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMyChannelSettingsDownloadBinding bind(@NonNull View view, @Nullable Object component) {
        // Uses this layout's id for the lookup; the cast holds only for a view bound from that
        // layout.
        return (FragmentMyChannelSettingsDownloadBinding)bind(component, view, LayoutIds.fragment_my_channel_settings_download);
    }
}
