/*
 * Binds the television record-settings layout to a RecordSettingsHolder. Three switches show
 * recordOption, serieFlag and suggestionFlag of the holder's ChannelSettingsItem and summaryText
 * shows its title. Toggles go back to the matching callback on that item. A setter sets the 0x1
 * bit and requests a rebind. executeBindings copies and clears the flags under the lock, writes
 * the views from one read of holder and settings and, on a full pass, attaches three id-tagged
 * listeners. Unlike the other variant, this layout has a footer text but no dividers or icon.
 */
package tv.molotov.android.mychannel.settings.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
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

public class FragmentMyChannelSettingsRecordBindingTelevisionImpl extends FragmentMyChannelSettingsRecordBinding implements OnCheckedChangeListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Tagged views fill slots 0 to 4; the three views without tags are found by id and go to
        // slots 5 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.footerText, 5);
        sViewsWithIds.put(ViewIds.rootLayout, 6);
        sViewsWithIds.put(ViewIds.headerText, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback1;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback2;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback3;

    // 0x1L: record state changed, 0x2L: full rebind including listeners
    private long mDirtyFlags = -1L;

    public FragmentMyChannelSettingsRecordBindingTelevisionImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, indices 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentMyChannelSettingsRecordBindingTelevisionImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to base fields as follows: 7 header, 4, 2 and 3 for the first, second and
        // third switch, 6 rootLayout, 1 summary and 5 footerText. Both dividers and the icon are
        // null here, so code that reaches them through the base type must check for null.
        super(bindingComponent, root, 0
                , (TextView) bindings[7]
                , (SwitchCompat) bindings[4]
                , (SwitchCompat) bindings[2]
                , (SwitchCompat) bindings[3]
                , null
                , null
                , (ConstraintLayout) bindings[6]
                , null
                , (TextView) bindings[1]
                , (TextView) bindings[5]
        );
        // Slot 0 is the inflated root, distinct from rootLayout in slot 6.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The tags that mapBindings read are cleared once the views are held in fields.
        this.mboundView0.setTag(null);
        this.firstSwitch.setTag(null);
        this.secondSwitch.setTag(null);
        this.thirdSwitch.setTag(null);
        this.summaryText.setTag(null);
        setRootTag(root);
        // The ids must agree with the switch cases below: 3 is the record option, 1 the serie flag
        // and 2 the suggestion flag.
        mCallback3 = new OnCheckedChangeListener(this, 3);
        mCallback1 = new OnCheckedChangeListener(this, 1);
        mCallback2 = new OnCheckedChangeListener(this, 2);
        // Runs after every field is assigned, so the first pass can use them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 2L matches both the 0x3 and 0x2 masks, so the next pass rewrites values and
            // listeners.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x1 or 0x2, reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A non-model id returns false. A model value of the wrong type fails the cast.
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
            // OR rather than assignment, so a pending 0x2 survives and the next pass still
            // reattaches the listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                // Declines every change, since no observable fields are registered.
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a setter running meanwhile
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean firstSwitchChecked = false;
        boolean secondSwitchChecked = false;
        boolean thirdSwitchChecked = false;
        ChannelSettingsItem.SettingsLabel title = null;
        ChannelSettingsItem settings = null;
        RecordSettingsHolder recordState = mRecordState;
        String summaryTextTitleToString = null;

        // A null holder or null settings leaves the three switches false and the summary null. If
        // only the title is null, the switches still take the settings values.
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
            // With flags 0x1, only this block runs, because 0x1 & 0x2 is 0. On the first pass
            // (0x2) it runs before setListeners, so the initial checked states are not reported
            // back to the model.
            CompoundButtonBindingAdapter.setChecked(this.firstSwitch, firstSwitchChecked);
            CompoundButtonBindingAdapter.setChecked(this.secondSwitch, secondSwitchChecked);
            CompoundButtonBindingAdapter.setChecked(this.thirdSwitch, thirdSwitchChecked);
            TextViewBindingAdapter.setText(this.summaryText, summaryTextTitleToString);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The first switch uses id 3, the second id 1 and the third id 2, matching
            // recordOption, serieFlag and suggestionFlag written above.
            CompoundButtonBindingAdapter.setListeners(this.firstSwitch, mCallback3, null);
            CompoundButtonBindingAdapter.setListeners(this.secondSwitch, mCallback1, null);
            CompoundButtonBindingAdapter.setListeners(this.thirdSwitch, mCallback2, null);
        }
    }

    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , CompoundButton callbackArg_0, boolean callbackArg_1) {
        // mRecordState is read at toggle time. A null holder, null settings or null callback ends
        // the case with no effect, and otherwise the new checked state callbackArg_1 is forwarded.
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
