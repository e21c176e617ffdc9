/*
 * Concrete binding for the environment settings screen that keeps four widgets in step with an
 * EnvironmentSettingsViewModel. Each change source sets a bit in mDirtyFlags and asks for a
 * rebind; executeBindings then takes and clears the bits and refreshes only the widgets whose mask
 * matches. The view model's text LiveData and states StateFlow are registered as observed fields 0
 * and 1, so their updates come back through onFieldChange. Typing in urlEditText flows the other
 * way, from the text watcher to updateCustomUrl.
 */
package tv.molotov.android.environment.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

import tv.molotov.android.environment.generated.callback.OnTextChanged;
import tv.molotov.android.environment.presentation.EnvironmentOption;
import tv.molotov.android.environment.presentation.EnvironmentSettingsViewModel;

import unnamed.EnvironmentBindingsKt;
import unnamed.IntConstants;
import unnamed.R;
import unnamed.ViewVisibilityBindings;

public class FragmentEnvironmentSettingsBindingImpl extends FragmentEnvironmentSettingsBinding implements OnTextChanged.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 5 to 11 are views found only
        // by id, while slots 0 to 4 are the root and the views bound in executeBindings, whose
        // tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.environment_label, 5);
        sViewsWithIds.put(R.id.status_text, 6);
        sViewsWithIds.put(R.id.reset_button, 7);
        sViewsWithIds.put(R.id.progress_bar, 8);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.container, 10);
        sViewsWithIds.put(R.id.apply_button, 11);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final TextViewBindingAdapter.OnTextChanged mboundView41;
    /**
     * Bits are 0x1 for a text LiveData change, 0x2 for a states StateFlow change, 0x4 for a
     * replaced view model and 0x8 for a full rebind; the -1 start value is overwritten by
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public FragmentEnvironmentSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, one slot for each index from 0 to 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentEnvironmentSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed fields, matching the ids 0 and 1 used in onFieldChange and
        // executeBindings.
        super(bindingComponent, root, 2
            , (MaterialButton) bindings[11]
            , (FrameLayout) bindings[10]
            , (MaterialButton) bindings[7]
            , (ProgressBar) bindings[8]
            , (EditText) bindings[4]
            , (RadioGroup) bindings[3]
            , (Toolbar) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (View) bindings[9]
            );
        // The tags used for mapping are cleared now that the views are held in fields.
        this.urlEditText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.radioGroup.setTag(null);
        this.toolbar.setTag(null);
        this.urlLabel.setTag(null);
        setRootTag(root);
        // listeners
        mboundView41 = new OnTextChanged(this, 1);
        // Sets the 0x8 bit so the first executeBindings refreshes every widget and attaches the
        // text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 is set, yet every mask in executeBindings (0xd, 0xc, 0xe and 0x8)
                // contains it, so all blocks run.
                mDirtyFlags = 8L;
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
        // Only the variable id IntConstants.DEFAULT_VALUE is accepted; any other id returns false
        // and leaves the binding unchanged.
        if (IntConstants.DEFAULT_VALUE == variableId) {
            setViewModel((EnvironmentSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable EnvironmentSettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 matches the masks 0xd, 0xc and 0xe but not 0x8, so a new view model refreshes
            // the three widgets without attaching the text watcher again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(IntConstants.DEFAULT_VALUE);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelText((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelStates((StateFlow<List<EnvironmentOption>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelText(LiveData<String> ViewModelText, int fieldId) {
        // Only a change to the whole value (fieldId IntConstants.NONE) marks the text dirty; other
        // field ids return false.
        if (fieldId == IntConstants.NONE) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStates(StateFlow<List<EnvironmentOption>> ViewModelStates, int fieldId) {
        if (fieldId == IntConstants.NONE) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock, so a change arriving during this pass
            // sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelTextGetValue = null;
        List<EnvironmentOption> viewModelStatesGetValue = null;
        EnvironmentSettingsViewModel viewModel = mViewModel;
        boolean viewModelIsNetworkUnavailableMboundView0ContextViewModelInt0 = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // For example, a text LiveData update sets only 0x1, which passes 0xd here but fails
            // 0xc and 0xe, so only urlLabel is rebound.
            if ((dirtyFlags & 0xdL) != 0) {
                    // read viewModel != null ? viewModel.getFormattedCurrentEnvironment() : null
                    LiveData<String> viewModelText = null;
                    LiveData<String> viewModelFormattedCurrentEnvironmentAndroidxLifecycleLiveDataJavaLangString = null;
                    // read viewModel.getFormattedCurrentEnvironment().getValue()
                    String viewModelFormattedCurrentEnvironmentValue = null;

                    if (viewModel != null) {
                        // read viewModel.getFormattedCurrentEnvironment()
                        viewModelFormattedCurrentEnvironmentAndroidxLifecycleLiveDataJavaLangString = viewModel.getFormattedCurrentEnvironment();
                    }
                    viewModelText = viewModelFormattedCurrentEnvironmentAndroidxLifecycleLiveDataJavaLangString;
                    // Observed as field 0, so its updates arrive in onFieldChange with
                    // localFieldId 0.
                    updateLiveDataRegistration(0, viewModelText);


                    if (viewModelText != null) {
                        // read viewModel.getFormattedCurrentEnvironment().getValue()
                        viewModelFormattedCurrentEnvironmentValue = viewModelText.getValue();
                    }

                    viewModelTextGetValue = viewModelFormattedCurrentEnvironmentValue;
            }
            if ((dirtyFlags & 0xcL) != 0) {



                    // When the view model is null the flag stays false; otherwise it comes from
                    // isNetworkUnavailable with the root's Context.
                    if (viewModel != null) {
                        // read viewModel.isNetworkUnavailable(mboundView0.getContext())
                        viewModelIsNetworkUnavailableMboundView0ContextViewModelInt0 = viewModel.isNetworkUnavailable(getRoot().getContext());
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    // read viewModel != null ? viewModel.getUim() : null
                    StateFlow<List<EnvironmentOption>> viewModelStates = null;
                    StateFlow<List<EnvironmentOption>> viewModelStatesAndroidxLifecycleLiveDataJavaUtilList = null;
                    // read viewModel.getUim().getValue()
                    List<EnvironmentOption> viewModelStatesValue = null;

                    if (viewModel != null) {
                        // read viewModel.getUim()
                        viewModelStates = viewModel.getUim();
                    }
                    viewModelStatesAndroidxLifecycleLiveDataJavaUtilList = viewModelStates;
                    // Observed as field 1, matching case 1 in onFieldChange.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelStatesAndroidxLifecycleLiveDataJavaUtilList);


                    if (viewModelStatesAndroidxLifecycleLiveDataJavaUtilList != null) {
                        // read viewModel.getUim().getValue()
                        viewModelStatesValue = viewModelStatesAndroidxLifecycleLiveDataJavaUtilList.getValue();
                    }

                    viewModelStatesGetValue = viewModelStatesValue;
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The watcher is attached only on a full rebind; mboundView41 was built with this
            // binding as its listener and with source id 1.
            TextViewBindingAdapter.setTextWatcher(this.urlEditText, (TextViewBindingAdapter.BeforeTextChanged)null, mboundView41, (TextViewBindingAdapter.AfterTextChanged)null, (InverseBindingListener)null);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null list is passed on when there is no view model or when the flow holds null.
            EnvironmentBindingsKt.setEnvironments(this.radioGroup, viewModelStatesGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            ViewVisibilityBindings.setVisibleOrGone(this.toolbar, viewModelIsNetworkUnavailableMboundView0ContextViewModelInt0);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.urlLabel, viewModelTextGetValue);
        }
    }

    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        EnvironmentSettingsViewModel viewModel = mViewModel;



        // mViewModel is read once into a local, so the check and the call use the same object even
        // if setViewModel runs in the meantime.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // A null text is ignored; otherwise the full current text goes to updateCustomUrl as a
            // String.
            if (callbackArg_0 != null) {

                // read viewModel.updateCustomUrl(callbackArg_0.toString())
                viewModel.updateCustomUrl(callbackArg_0.toString());
            }
        }
    }
}
