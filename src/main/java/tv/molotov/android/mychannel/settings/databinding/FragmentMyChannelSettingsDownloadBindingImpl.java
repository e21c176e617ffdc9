/*
 * Binds the download settings layout to a settings item in both directions. executeBindings copies
 * the item's download and Wi-Fi checked states onto two switches, and the switches' change
 * listeners call the item's matching callbacks. Two listener objects share this class as their
 * target and differ only by a source id, which _internalCallbackOnCheckedChanged uses to pick the
 * callback. mDirtyFlags records what changed, bit 0x1 for a new item and 0x2 for a full refresh,
 * and is read and cleared under the lock on this. No observable fields are registered, so item
 * changes reach the views only through setSettings.
 */
package tv.molotov.android.mychannel.settings.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import tv.molotov.android.mychannel.settings.generated.callback.OnCheckedChangeListener;

import unnamed.BR;
import unnamed.BooleanCallback;
import unnamed.ChannelSettingsItem;
import kotlin.Unit;
import unnamed.ViewIds;

public class FragmentMyChannelSettingsDownloadBindingImpl extends FragmentMyChannelSettingsDownloadBinding implements OnCheckedChangeListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ten views are located by id into slots 3 to 12; slot 0 is the root and slots 1 and 2 the
        // two switches, which are mapped without an id entry.
        sViewsWithIds.put(ViewIds.download_footer_text, 3);
        sViewsWithIds.put(ViewIds.download_label_text, 4);
        sViewsWithIds.put(ViewIds.download_top_divider, 5);
        sViewsWithIds.put(ViewIds.download_size_text, 6);
        sViewsWithIds.put(ViewIds.download_status_text, 7);
        sViewsWithIds.put(ViewIds.download_middle_divider, 8);
        sViewsWithIds.put(ViewIds.download_title_text, 9);
        sViewsWithIds.put(ViewIds.download_icon, 10);
        sViewsWithIds.put(ViewIds.download_bottom_divider, 11);
        sViewsWithIds.put(ViewIds.download_description_text, 12);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback2;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback1;

    public FragmentMyChannelSettingsDownloadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentMyChannelSettingsDownloadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 local field count means nothing here is observed; wifiSwitch comes from slot 1 and
        // downloadSwitch from slot 2.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.downloadSwitch.setTag(null);
        this.wifiSwitch.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnCheckedChangeListener(this, 1);
        mCallback1 = new OnCheckedChangeListener(this, 2);
        // Comes after the listener setup so both listeners already exist when the first pass
        // attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 attaches the switch listeners, so they are set on construction and
                // on each invalidateAll, not on every new item.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.settings is accepted; other ids return false and the binding is unchanged.
        if (BR.settings == variableId) {
            setSettings((unnamed.ChannelSettingsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSettings(@Nullable unnamed.ChannelSettingsItem Settings) {
        this.mSettings = Settings;
        synchronized(this) {
            // Bit 0x1 refreshes the checked states on the next pass but leaves the listeners as
            // they are.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.settings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        unnamed.ChannelSettingsItem settings = mSettings;
        boolean settingsDownloadChecked = false;
        boolean settingsWifiChecked = false;

        // Mask 0x3 covers both a new item and a full refresh; a null item leaves both values
        // false, unchecking the switches.
        if ((dirtyFlags & 0x3L) != 0) {


            if (settings != null) {
                // read settings.isDownloadChecked()
                settingsDownloadChecked = settings.isDownloadChecked();
                // read settings.isWifiChecked()
                settingsWifiChecked = settings.isWifiChecked();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.downloadSwitch, settingsDownloadChecked);
            // After the first pass the listeners are attached, so if this call flips a switch, the
            // switch's own change listener fires and the item's callback also receives the new
            // value.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.wifiSwitch, settingsWifiChecked);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The checked states are set above before the listeners are attached, so on the first
            // pass the initial values do not reach the item's callbacks.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.downloadSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback1, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.wifiSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback2, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // settings != null
        boolean settingsJavaLangObjectNull = false;
        // settings
        ChannelSettingsItem settings = mSettings;
        // sourceId == 1
        boolean androidXDatabindingAdaptersCompoundButtonBindingAdapterSetingscheckedWifichangedcallbackArg_1 = false;
        // settings.getOnWifiCheckedChange()
        BooleanCallback<Boolean, Unit> settingsOnWifiCheckedChange = null;
        // sourceId == 2
        boolean androidXDatabindingAdaptersCompoundButtonBindingAdapterSetingscheckedWifichangedcallbackArg_1Null = false;
        // settings.getOnDownloadCheckedChange()
        BooleanCallback<Boolean, Unit> settingsOnDownloadCheckedChange = null;

        // The item is read once into a local, so a setSettings from elsewhere cannot swap it
        // between the null check and the callback lookup; with no item a toggle is ignored.
        settingsJavaLangObjectNull = (settings) != (null);
        if (settingsJavaLangObjectNull) {

                    switch(sourceId) {
                        case 1:{
                            // read sourceId == 1
                            androidXDatabindingAdaptersCompoundButtonBindingAdapterSetingscheckedWifichangedcallbackArg_1 = sourceId == 1;

                            // Example: turning wifiSwitch on reaches here with sourceId 1 and
                            // callbackArg_1 true, so getOnWifiCheckedChange().invoke(true) runs; a
                            // null callback makes the toggle a no-op.
                            if (androidXDatabindingAdaptersCompoundButtonBindingAdapterSetingscheckedWifichangedcallbackArg_1) {
                                // read settings.getOnWifiCheckedChange()
                                settingsOnWifiCheckedChange = settings.getOnWifiCheckedChange();

                                if (settingsOnWifiCheckedChange != null) {
                                    // read settings.getOnWifiCheckedChange().invoke(callbackArg_1)
                                    settingsOnWifiCheckedChange.invoke(callbackArg_1);
                                }
                            }
                            break;
                        }
                        case 2:{
                            // read sourceId == 2
                            androidXDatabindingAdaptersCompoundButtonBindingAdapterSetingscheckedWifichangedcallbackArg_1Null = sourceId == 2;

                            // sourceId 2 comes only from mCallback1 on downloadSwitch; any other
                            // id matches no case and nothing is invoked.
                            if (androidXDatabindingAdaptersCompoundButtonBindingAdapterSetingscheckedWifichangedcallbackArg_1Null) {
                                // read settings.getOnDownloadCheckedChange()
                                settingsOnDownloadCheckedChange = settings.getOnDownloadCheckedChange();

                                if (settingsOnDownloadCheckedChange != null) {
                                    // read settings.getOnDownloadCheckedChange().invoke(callbackArg_1)
                                    settingsOnDownloadCheckedChange.invoke(callbackArg_1);
                                }
                            }
                            break;
                        }
                    }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): settings
        flag 1 (0x2L): null
    flag mapping end*/
}
