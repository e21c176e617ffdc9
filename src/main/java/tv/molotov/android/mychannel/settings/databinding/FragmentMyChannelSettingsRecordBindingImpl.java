/*
 * Binds a record-settings layout to a RecordSettingsHolder. Three switches show recordOption,
 * serieFlag and suggestionFlag of the holder's ChannelSettingsItem, summaryText shows that item's
 * title, and toggles go back to the matching callback on the item. setRecordState sets the 0x1 bit
 * and requests a rebind. executeBindings takes the flags under the lock, reads holder and settings
 * once, writes the views and, on a full pass, attaches three checked-change listeners. Those
 * listeners carry ids 1 to 3, which _internalCallbackOnCheckedChanged uses to pick a callback on
 * the holder current at toggle time.
 */
package tv.molotov.android.mychannel.settings.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import tv.molotov.android.mychannel.settings.generated.callback.OnCheckedChangeListener;

import unnamed.BR;
import unnamed.BooleanCallback;
import unnamed.ChannelSettingsItem;
import kotlin.Unit;
import unnamed.RecordSettingsHolder;
import unnamed.ViewIds;

public class FragmentMyChannelSettingsRecordBindingImpl extends FragmentMyChannelSettingsRecordBinding implements OnCheckedChangeListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views without a binding tag are found by resource id and placed above the tagged ones:
        // slots 0 to 4 come from tags and 5 to 9 from this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.rootLayout, 5);
        sViewsWithIds.put(ViewIds.iconImage, 6);
        sViewsWithIds.put(ViewIds.firstDivider, 7);
        sViewsWithIds.put(ViewIds.headerText, 8);
        sViewsWithIds.put(ViewIds.secondDivider, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback2;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback3;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback1;

    // 0x1L: record state changed, 0x2L: full rebind including listeners
    private long mDirtyFlags = -1L;

    public FragmentMyChannelSettingsRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indices 0 to 9, one per tagged or id-mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentMyChannelSettingsRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to base fields as follows: 8 header, 4 first switch, 2 second, 3 third, 7 and
        // 9 dividers, 5 rootLayout, 6 icon and 1 summary. footerText is null because this layout
        // has no such view.
        super(bindingComponent, root, 0
                , (TextView) bindings[8]
                , (SwitchCompat) bindings[4]
                , (SwitchCompat) bindings[2]
                , (SwitchCompat) bindings[3]
                , (View) bindings[7]
                , (View) bindings[9]
                , (ConstraintLayout) bindings[5]
                , (ImageView) bindings[6]
                , (TextView) bindings[1]
                , null
        );
        // Slot 0 is the inflated root itself, which is a separate object from rootLayout taken
        // from slot 5.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The tags that mapBindings read are cleared once the views are held in fields.
        this.mboundView0.setTag(null);
        this.firstSwitch.setTag(null);
        this.secondSwitch.setTag(null);
        this.thirdSwitch.setTag(null);
        this.summaryText.setTag(null);
        setRootTag(root);
        // These ids must match the cases in _internalCallbackOnCheckedChanged: 3 for the record
        // option, 1 for the serie flag and 2 for the suggestion flag.
        mCallback2 = new OnCheckedChangeListener(this, 2);
        mCallback3 = new OnCheckedChangeListener(this, 3);
        mCallback1 = new OnCheckedChangeListener(this, 1);
        // Called last, so every field used by executeBindings is set before the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 2L lies inside both masks used by executeBindings, so the next pass writes all
            // values and reattaches all listeners.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the model id is handled. Other ids return false and leave the state unchanged.
        if (BR.model == variableId) {
            setRecordState((RecordSettingsHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecordState(@Nullable RecordSettingsHolder RecordState) {
        this.mRecordState = RecordState;
        synchronized(this) {
            // The OR keeps a pending 0x2 from invalidateAll. 0x1 alone refreshes the values
            // without reattaching the listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                // With zero observed fields, every change notification is declined.
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock lets a concurrent setRecordState set fresh bits for the
            // next pass.
            mDirtyFlags = 0;
        }
        boolean firstSwitchChecked = false;
        boolean secondSwitchChecked = false;
        boolean thirdSwitchChecked = false;
        ChannelSettingsItem.SettingsLabel title = null;
        ChannelSettingsItem settings = null;
        RecordSettingsHolder recordState = mRecordState;
        String summaryTextTitleToString = null;

        // Reads follow a fixed chain: holder, then its settings, then the three flags and the
        // title. A null holder or null settings leaves all switches false and the summary null. A
        // null title alone gives null text while the switches still get their values.
        if ((dirtyFlags & 0x3L) != 0) {
            if (recordState != null) {
                // read RecordState.settings
                settings = recordState.getSettings();
            }
            if (settings != null) {
                // read settings.suggestionFlag
                thirdSwitchChecked = settings.getSuggestionFlag();
                // read settings.title
                title = settings.getTitle();
                // read settings.recordOption
                firstSwitchChecked = settings.getRecordOption();
                // read settings.serieFlag
                secondSwitchChecked = settings.getSerieFlag();
            }


            if (title != null) {
                // read settings.title.toString()
                summaryTextTitleToString = title.toString();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: the flags are 0x1 after setRecordState. That passes the 0x3 mask, so all
            // three switches and the summary update, but 0x1 & 0x2 is 0, so the listeners stay as
            // attached. On the first pass these writes come before setListeners, so the initial
            // values are not sent to the callbacks.
            CompoundButtonBindingAdapter.setChecked(this.firstSwitch, firstSwitchChecked);
            CompoundButtonBindingAdapter.setChecked(this.secondSwitch, secondSwitchChecked);
            CompoundButtonBindingAdapter.setChecked(this.thirdSwitch, thirdSwitchChecked);
            TextViewBindingAdapter.setText(this.summaryText, summaryTextTitleToString);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Wiring is first switch to id 3, second to id 1 and third to id 2. This matches the
            // values written above: recordOption, serieFlag and suggestionFlag.
            CompoundButtonBindingAdapter.setListeners(this.firstSwitch, mCallback3, null);
            CompoundButtonBindingAdapter.setListeners(this.secondSwitch, mCallback1, null);
            CompoundButtonBindingAdapter.setListeners(this.thirdSwitch, mCallback2, null);
        }
    }

    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , CompoundButton callbackArg_0, boolean callbackArg_1) {
        // Each case walks mRecordState, then its settings, then the callback, and stops without
        // effect at the first null. The new checked state in callbackArg_1 is the only value
        // passed on.
        switch (sourceId) {
            // Reached from the first switch.
            case 3: {
                // recordState != null
                boolean recordStateJavaLangObjectNull = false;
                // recordState
                RecordSettingsHolder recordState = mRecordState;
                // settings != null
                boolean settingsJavaLangObjectNull = false;
                // recordState.settings
                ChannelSettingsItem recordStateSettings = null;
                // settings.onRecordOption != null
                boolean settingsOnRecordOptionInvokeCallbackArg_1JavaLangObjectNull = false;
                // settings.onRecordOption
                BooleanCallback<Boolean, Unit> settingsOnRecordOption = null;
                // settings.onRecordOption.invoke(callbackArg_1)
                Unit settingsOnRecordOptionInvokeCallbackArg_1 = null;

                recordStateJavaLangObjectNull = (recordState) != (null);
                if (recordStateJavaLangObjectNull) {

                    recordStateSettings = recordState.getSettings();

                    settingsJavaLangObjectNull = (recordStateSettings) != (null);
                    if (settingsJavaLangObjectNull) {

                        settingsOnRecordOption = recordStateSettings.getOnRecordOption();

                        settingsOnRecordOptionInvokeCallbackArg_1JavaLangObjectNull = (settingsOnRecordOption) != (null);
                        if (settingsOnRecordOptionInvokeCallbackArg_1JavaLangObjectNull) {

                            settingsOnRecordOptionInvokeCallbackArg_1 = settingsOnRecordOption.invoke(callbackArg_1);
                        }
                    }
                }
                break;
            }
            // Reached from the third switch.
            case 2: {
                // recordState != null
                boolean recordStateJavaLangObjectNull = false;
                // recordState
                RecordSettingsHolder recordState = mRecordState;
                // settings != null
                boolean settingsJavaLangObjectNull = false;
                // recordState.settings
                ChannelSettingsItem recordStateSettings = null;
                // settings.onSuggestionFlag != null
                boolean settingsOnSuggestionFlagInvokeCallbackArg_1JavaLangObjectNull = false;
                // settings.onSuggestionFlag
                BooleanCallback<Boolean, Unit> settingsOnSuggestionFlag = null;
                // settings.onSuggestionFlag.invoke(callbackArg_1)
                Unit settingsOnSuggestionFlagInvokeCallbackArg_1 = null;

                recordStateJavaLangObjectNull = (recordState) != (null);
                if (recordStateJavaLangObjectNull) {

                    recordStateSettings = recordState.getSettings();

                    settingsJavaLangObjectNull = (recordStateSettings) != (null);
                    if (settingsJavaLangObjectNull) {

                        settingsOnSuggestionFlag = recordStateSettings.getOnSuggestionFlag();

                        settingsOnSuggestionFlagInvokeCallbackArg_1JavaLangObjectNull = (settingsOnSuggestionFlag) != (null);
                        if (settingsOnSuggestionFlagInvokeCallbackArg_1JavaLangObjectNull) {

                            settingsOnSuggestionFlagInvokeCallbackArg_1 = settingsOnSuggestionFlag.invoke(callbackArg_1);
                        }
                    }
                }
                break;
            }
            // Reached from the second switch.
            case 1: {
                // recordState != null
                boolean recordStateJavaLangObjectNull = false;
                // recordState
                RecordSettingsHolder recordState = mRecordState;
                // settings != null
                boolean settingsJavaLangObjectNull = false;
                // recordState.settings
                ChannelSettingsItem recordStateSettings = null;
                // settings.onSerieFlag != null
                boolean settingsOnSerieFlagInvokeCallbackArg_1JavaLangObjectNull = false;
                // settings.onSerieFlag
                BooleanCallback<Boolean, Unit> settingsOnSerieFlag = null;
                // settings.onSerieFlag.invoke(callbackArg_1)
                Unit settingsOnSerieFlagInvokeCallbackArg_1 = null;

                recordStateJavaLangObjectNull = (recordState) != (null);
                if (recordStateJavaLangObjectNull) {

                    recordStateSettings = recordState.getSettings();

                    settingsJavaLangObjectNull = (recordStateSettings) != (null);
                    if (settingsJavaLangObjectNull) {

                        settingsOnSerieFlag = recordStateSettings.getOnSerieFlag();

                        settingsOnSerieFlagInvokeCallbackArg_1JavaLangObjectNull = (settingsOnSerieFlag) != (null);
                        if (settingsOnSerieFlagInvokeCallbackArg_1JavaLangObjectNull) {

                            settingsOnSerieFlagInvokeCallbackArg_1 = settingsOnSerieFlag.invoke(callbackArg_1);
                        }
                    }
                }
                break;
            }
        }
    }
}
