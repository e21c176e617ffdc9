/*
 * Binds a notification-settings layout with a push switch and an email switch to a
 * ChannelSettingsItem, and sends user toggles back to that item's callbacks. setSettings stores
 * the model, sets a dirty bit and requests a rebind. executeBindings then takes and clears the
 * flags under the lock and copies pushValue and emailValue onto the switches. On a full pass it
 * also attaches two checked-change listeners. Each listener carries a numeric id, and
 * _internalCallbackOnCheckedChanged uses that id to pick the push or email callback of whatever
 * model is current when the toggle happens.
 */
package tv.molotov.android.mychannel.settings.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import tv.molotov.android.mychannel.settings.generated.callback.OnCheckedChangeListener;

import unnamed.BR;
import unnamed.BooleanCallback;
import unnamed.ChannelSettingsItem;
import kotlin.Unit;

public class FragmentMyChannelSettingsNotificationBindingTelevisionImpl extends FragmentMyChannelSettingsNotificationBinding implements OnCheckedChangeListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback2;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback1;

    // 0x1L: settings changed, 0x2L: full rebind including listeners
    private long mDirtyFlags = -1L;

    public FragmentMyChannelSettingsNotificationBindingTelevisionImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array from tagged views: slot 0 is the root
        // ConstraintLayout, 1 the push switch and 2 the email switch. With sViewsWithIds null, no
        // view is looked up by resource id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentMyChannelSettingsNotificationBindingTelevisionImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed, so onFieldChange never gets a change to handle. The two
        // nulls fill base-class view slots that this layout does not provide.
        super(bindingComponent, root, 0
                , (SwitchCompat) bindings[1]
                , null
                , null
                , (SwitchCompat) bindings[2]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Once the views are held in fields, the tags that mapBindings read are cleared.
        this.mboundView0.setTag(null);
        this.pushSwitch.setTag(null);
        this.emailSwitch.setTag(null);
        setRootTag(root);
        // The ids 2 and 1 are the cases in _internalCallbackOnCheckedChanged: 1 reaches the push
        // callback and 2 the email callback, matching how executeBindings attaches them.
        mCallback2 = new OnCheckedChangeListener(this, 2);
        mCallback1 = new OnCheckedChangeListener(this, 1);
        // Called last, so the first binding pass finds every view field and listener already
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. 2L passes both the 0x3 mask and the 0x2 mask in
            // executeBindings, so the next pass sets the checked states and also reattaches the
            // listeners.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the 0x1 set by setSettings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the model variable id is accepted, and any other id returns false. A value for the
        // model id that is not a ChannelSettingsItem fails the cast.
        if (BR.model == variableId) {
            setSettings((ChannelSettingsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSettings(@Nullable ChannelSettingsItem Settings) {
        this.mSettings = Settings;
        synchronized(this) {
            // ORs in 0x1 so that a pending full rebind (0x2) is kept. A pass with only 0x1
            // refreshes the switch states and leaves the listeners as they are.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                // No observable fields are registered, so every change report is declined.
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared under the lock, so a setter called during the pass
            // sets bits for a new pass instead of having them wiped.
            mDirtyFlags = 0;
        }
        boolean pushValue = false;
        boolean emailValue = false;
        ChannelSettingsItem settings = mSettings;

        // Example: after setSettings alone the flags are 0x1. 0x1 & 0x3 is nonzero, so the
        // switches are updated, while 0x1 & 0x2 is zero, so the listener step is skipped. A null
        // model leaves both switches unchecked.
        if ((dirtyFlags & 0x3L) != 0) {
            if (settings != null) {
                // read settings.emailValue
                emailValue = settings.getEmailValue();
                // read settings.pushValue
                pushValue = settings.getPushValue();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // On the first full pass the checked states are written before setListeners runs. On
            // later passes the listeners are already attached, so a changed value here can fire
            // them and reach the model callback.
            CompoundButtonBindingAdapter.setChecked(this.pushSwitch, pushValue);
            CompoundButtonBindingAdapter.setChecked(this.emailSwitch, emailValue);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The push switch gets the id-1 listener and the email switch the id-2 listener.
            // Swapping either pair would send toggles to the wrong callback.
            CompoundButtonBindingAdapter.setListeners(this.pushSwitch, mCallback1, null);
            CompoundButtonBindingAdapter.setListeners(this.emailSwitch, mCallback2, null);
        }
    }

    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , CompoundButton callbackArg_0, boolean callbackArg_1) {
        // mSettings is read at toggle time, not taken from the last binding pass. A null model or
        // a null callback makes the toggle a no-op. callbackArg_1 is the switch's new checked
        // state and is passed straight to invoke.
        switch (sourceId) {
            case 2: {
                // settings != null
                boolean settingsJavaLangObjectNull = false;
                // settings
                ChannelSettingsItem settings = mSettings;
                // settings.onNotificationEmailChanges != null
                boolean settingsOnNotificationEmailChangesInvokeCallbackArg_1JavaLangObjectNull = false;
                // settings.onNotificationEmailChanges
                BooleanCallback<Boolean, Unit> settingsOnNotificationEmailChanges = null;
                // settings.onNotificationEmailChanges.invoke(callbackArg_1)
                Unit settingsOnNotificationEmailChangesInvokeCallbackArg_1 = null;

                settingsJavaLangObjectNull = (settings) != (null);
                if (settingsJavaLangObjectNull) {

                    settingsOnNotificationEmailChanges = settings.getOnNotificationEmailChanges();

                    settingsOnNotificationEmailChangesInvokeCallbackArg_1JavaLangObjectNull = (settingsOnNotificationEmailChanges) != (null);
                    if (settingsOnNotificationEmailChangesInvokeCallbackArg_1JavaLangObjectNull) {

                        settingsOnNotificationEmailChangesInvokeCallbackArg_1 = settingsOnNotificationEmailChanges.invoke(callbackArg_1);
                    }
                }
                break;
            }
            case 1: {
                // settings != null
                boolean settingsJavaLangObjectNull = false;
                // settings
                ChannelSettingsItem settings = mSettings;
                // settings.onNotificationPushChanges != null
                boolean settingsOnNotificationPushChangesInvokeCallbackArg_1JavaLangObjectNull = false;
                // settings.onNotificationPushChanges
                BooleanCallback<Boolean, Unit> settingsOnNotificationPushChanges = null;
                // settings.onNotificationPushChanges.invoke(callbackArg_1)
                Unit settingsOnNotificationPushChangesInvokeCallbackArg_1 = null;

                settingsJavaLangObjectNull = (settings) != (null);
                if (settingsJavaLangObjectNull) {

                    settingsOnNotificationPushChanges = settings.getOnNotificationPushChanges();

                    settingsOnNotificationPushChangesInvokeCallbackArg_1JavaLangObjectNull = (settingsOnNotificationPushChanges) != (null);
                    if (settingsOnNotificationPushChangesInvokeCallbackArg_1JavaLangObjectNull) {

                        settingsOnNotificationPushChangesInvokeCallbackArg_1 = settingsOnNotificationPushChanges.invoke(callbackArg_1);
                    }
                }
                break;
            }
        }
    }
}
