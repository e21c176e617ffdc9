/*
 * Binds the notification settings layout to a settings item both ways. executeBindings sets the
 * push and email switches from the item's checked states, and toggling a switch calls the item's
 * matching callback. Both switch listeners point back to this class and carry a source id, 1 for
 * push and 2 for email, which _internalCallbackOnCheckedChanged uses to choose the callback. Dirty
 * bits in mDirtyFlags, 0x1 for a new item and 0x2 for a full refresh, decide which steps a pass
 * runs. They are only read or cleared under the lock on this.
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

public class FragmentMyChannelSettingsNotificationBindingImpl extends FragmentMyChannelSettingsNotificationBinding implements OnCheckedChangeListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the dividers, slots 3 and 4, are found by id; slot 0 is the root and slots 1 and 2
        // the push and email switches.
        sViewsWithIds.put(ViewIds.notification_top_divider, 3);
        sViewsWithIds.put(ViewIds.notification_bottom_divider, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback4;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback3;

    public FragmentMyChannelSettingsNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentMyChannelSettingsNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed; the item changes on screen only when setSettings is called
        // again.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pushSwitch.setTag(null);
        this.emailSwitch.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new OnCheckedChangeListener(this, 2);
        mCallback3 = new OnCheckedChangeListener(this, 1);
        // Runs after both listeners exist, since the pass it requests attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the one that attaches the switch listeners, so they are installed on
                // construction and on each invalidateAll only.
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
        if (BR.settings == variableId) {
            setSettings((unnamed.ChannelSettingsItem) variable);
        }
        else {
            variableSet = false;
        }
            // Returns true only for BR.settings; a value of another type fails the cast.
            return variableSet;
    }

    @Override
    public void setSettings(@Nullable unnamed.ChannelSettingsItem Settings) {
        this.mSettings = Settings;
        synchronized(this) {
            // A new item needs only its checked states copied, so bit 0x1 skips reattaching
            // listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.settings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        boolean settingsEmailChecked = false;
        boolean settingsPushChecked = false;

        // Runs for 0x1 or 0x2; with a null item both switches end up unchecked.
        if ((dirtyFlags & 0x3L) != 0) {


            if (settings != null) {
                // read settings.isEmailChecked()
                settingsEmailChecked = settings.isEmailChecked();
                // read settings.isPushChecked()
                settingsPushChecked = settings.isPushChecked();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.pushSwitch, settingsPushChecked);
            // Once listeners are attached, a state flipped here also fires the switch listener, so
            // the item's push or email callback runs with the new value.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.emailSwitch, settingsEmailChecked);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Follows the setChecked calls above so the first pass sets initial states without
            // reaching any callback.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.pushSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback3, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.emailSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback4, (androidx.databinding.InverseBindingListener)null);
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
        boolean androidXDatabindingAdaptersCompoundButtonBindingAdapterSetingscheckedPushchangedcallbackArg_1 = false;
        // settings.getOnPushCheckedChange()
        BooleanCallback<Boolean, Unit> settingsOnPushCheckedChange = null;
        // sourceId == 2
        boolean androidXDatabindingAdaptersCompoundButtonBindingAdapterSetingscheckedPushchangedcallbackArg_1Null = false;
        // settings.getOnEmailCheckedChange()
        BooleanCallback<Boolean, Unit> settingsOnEmailCheckedChange = null;

        // mSettings is read once into a local so a setSettings from elsewhere cannot change it
        // between the null check and the callback lookup; with no item, toggles are dropped.
        settingsJavaLangObjectNull = (settings) != (null);
        if (settingsJavaLangObjectNull) {

                    switch(sourceId) {
                        case 1:{
                            // read sourceId == 1
                            androidXDatabindingAdaptersCompoundButtonBindingAdapterSetingscheckedPushchangedcallbackArg_1 = sourceId == 1;

                            // Example: switching pushSwitch off calls mCallback3, so sourceId is 1
                            // and callbackArg_1 false, and getOnPushCheckedChange().invoke(false)
                            // runs if that callback is set.
                            if (androidXDatabindingAdaptersCompoundButtonBindingAdapterSetingscheckedPushchangedcallbackArg_1) {
                                // read settings.getOnPushCheckedChange()
                                settingsOnPushCheckedChange = settings.getOnPushCheckedChange();

                                if (settingsOnPushCheckedChange != null) {
                                    // read settings.getOnPushCheckedChange().invoke(callbackArg_1)
                                    settingsOnPushCheckedChange.invoke(callbackArg_1);
                                }
                            }
                            break;
                        }
                        case 2:{
                            // read sourceId == 2
                            androidXDatabindingAdaptersCompoundButtonBindingAdapterSetingscheckedPushchangedcallbackArg_1Null = sourceId == 2;

                            // sourceId 2 only comes from mCallback4 on emailSwitch; an unknown id
                            // matches no case and nothing runs.
                            if (androidXDatabindingAdaptersCompoundButtonBindingAdapterSetingscheckedPushchangedcallbackArg_1Null) {
                                // read settings.getOnEmailCheckedChange()
                                settingsOnEmailCheckedChange = settings.getOnEmailCheckedChange();

                                if (settingsOnEmailCheckedChange != null) {
                                    // read settings.getOnEmailCheckedChange().invoke(callbackArg_1)
                                    settingsOnEmailCheckedChange.invoke(callbackArg_1);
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
