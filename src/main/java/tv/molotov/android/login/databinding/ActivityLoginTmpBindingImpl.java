/*
 * Binds the temporary login screen to a LoginViewModel in both directions. Setting the view model,
 * or a new value in any of its five LiveData, sets a bit in mDirtyFlags. executeBindings then
 * re-reads only the LiveData whose bits are set, re-registers the binding on each so later values
 * call onFieldChange, and writes text and visibility into the views. Typing in the email or
 * password field runs an inverse binding listener that writes the text back into the matching
 * MutableLiveData. The three buttons share one click callback that dispatches by id to login,
 * logout or device fetch.
 */
package tv.molotov.android.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tv.molotov.android.login.generated.callback.OnClickListener;

import unnamed.BR;
import unnamed.LoginViewModel;
import unnamed.R;

public class ActivityLoginTmpBindingImpl extends ActivityLoginTmpBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views that take part in no expression still need a slot; these ids place them at indices
        // 8 to 13 of the bindings array, after the tag-located views at 0 to 7.
        sViewsWithIds.put(R.id.login_toolbar, 8);
        sViewsWithIds.put(R.id.login_buttons_layout, 9);
        sViewsWithIds.put(R.id.login_email_input_layout, 10);
        sViewsWithIds.put(R.id.login_password_input_layout, 11);
        sViewsWithIds.put(R.id.login_text_view, 12);
        sViewsWithIds.put(R.id.login_text_view2, 13);
    }
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    // Inverse Binding Event Handlers
    private InverseBindingListener emailInputandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the email field's text changes: it reads the current text as a String and
        // stores it in viewModel.getEmailInput().
        @Override
        public void onChange() {
            // Inverse of viewModel.emailInput
            //         is viewModel.getEmailInput().setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(emailInput);
            // localize variables for thread safety
            // viewModel.getEmailInput()
            MutableLiveData<String> viewModelEmailInput = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            LoginViewModel viewModel = mViewModel;
            // viewModel.getEmailInput() != null
            boolean viewModelEmailInputJavaLangObjectNull = false;



            // A null view model or a null LiveData drops the edit: the text stays in the view but
            // is not stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelEmailInput = viewModel.getEmailInput();

                viewModelEmailInputJavaLangObjectNull = (viewModelEmailInput) != (null);
                if (viewModelEmailInputJavaLangObjectNull) {




                    // Storing the value notifies this binding through registration 4, which
                    // rebinds the field; the text adapter leaves the view alone when the text
                    // already matches, so the echo does not overwrite what was typed.
                    viewModelEmailInput.setValue(((String) callbackArg_0));
                }
            }
        }
    };
    private InverseBindingListener passwordInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.passwordInput
            //         is viewModel.getPasswordInput().setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordInput);
            // localize variables for thread safety
            // viewModel.getPasswordInput()
            MutableLiveData<String> viewModelPasswordInput = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            LoginViewModel viewModel = mViewModel;
            // viewModel.getPasswordInput() != null
            boolean viewModelPasswordInputJavaLangObjectNull = false;



            // Same flow as the email listener, writing into getPasswordInput(); that LiveData is
            // the one registered under local id 0 in executeBindings, so a stored value sets bit
            // 0x1.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPasswordInput = viewModel.getPasswordInput();

                viewModelPasswordInputJavaLangObjectNull = (viewModelPasswordInput) != (null);
                if (viewModelPasswordInputJavaLangObjectNull) {




                    viewModelPasswordInput.setValue(((String) callbackArg_0));
                }
            }
        }
    };

    public ActivityLoginTmpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: 0 to 7 are the views located by tag, and 8 to 13 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityLoginTmpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 passed to the superclass is the number of observable local fields, matching the
        // LiveData registrations 0 to 4 made in executeBindings.
        super(bindingComponent, root, 5
            , (MaterialButton) bindings[5]
            , (MaterialButton) bindings[4]
            , (MaterialButton) bindings[3]
            , (TextInputLayout) bindings[10]
            , (TextInputEditText) bindings[1]
            , (TextInputEditText) bindings[2]
            , (TextInputLayout) bindings[11]
            , (ScrollView) bindings[0]
            , (Toolbar) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[9]
            );
        // Tags are cleared only on the views located by tag, indices 0 to 7.
        this.fetchDeviceButton.setTag(null);
        this.logoutButton.setTag(null);
        this.loginButton.setTag(null);
        this.emailInput.setTag(null);
        this.passwordInput.setTag(null);
        this.scrollView.setTag(null);
        this.deviceIdText.setTag(null);
        this.userInfoText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        // Ids 1, 2 and 3 are attached to the login, logout and fetch-device buttons, and select
        // loginWithEmail, logout and fetchDevice in _internalCallbackOnClick.
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        // Construction ends with a full invalidation, so listeners and text watchers are attached
        // on the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 alone forces every section: each mask in executeBindings (0x61, 0x62,
                // 0x64, 0x68, 0x70) includes 0x40, as does the outer 0x7f test.
                mDirtyFlags = 0x40L;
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
        if (BR.viewModel == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is part of all five LiveData masks, so a new view model re-reads,
            // re-registers and rebinds every LiveData but leaves listeners and watchers untouched.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration: 0 password input, 1 user
        // info, 2 connection visibility, 3 device id, 4 email input. Each case sets bit 1 <<
        // localFieldId, so 2 sets 0x4.
        switch (localFieldId) {
            case 0 :
                return onEmailChanged((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onPasswordChanged((LiveData<String>) object, fieldId);
            case 2 :
                return onErrorChanged((LiveData<Integer>) object, fieldId);
            case 3 :
                return onLoadingChanged((LiveData<String>) object, fieldId);
            case 4 :
                return onMessageChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onEmailChanged(MutableLiveData<String> ViewModelPasswordInput, int fieldId) {
        // Only a whole-value change (BR._all) sets the dirty bit; any other field id is
        // ignored and returns false. The four handlers below follow the same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPasswordChanged(LiveData<String> ViewModelUserInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onErrorChanged(LiveData<Integer> ViewModelConnectionVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onLoadingChanged(LiveData<String> ViewModelDeviceId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onMessageChanged(MutableLiveData<String> ViewModelEmailInput, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock; a LiveData change that arrives during this
        // pass sets new bits and schedules another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<String> viewModelEmailInput = null;
        String viewModelPasswordInputGetValueJavaLangString = null;
        LiveData<Integer> viewModelConnectionVisibility = null;
        String viewModelDeviceIdGetValueJavaLangString = null;
        String viewModelEmailInputGetValueJavaLangString = null;
        int viewModelConnectionVisibilityGetValueInt = 0;
        LiveData<String> viewModelPasswordInput = null;
        LiveData<String> viewModelUserInfo = null;
        LiveData<String> viewModelDeviceId = null;
        String viewModelUserInfoGetValueJavaLangString = null;
        LoginViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7fL) != 0) {


            // Mask 0x61 is passwordInput (0x1), viewModel (0x20) and full invalidation (0x40).
            // When only the password LiveData emits, dirtyFlags is 0x1, so this block and the
            // passwordInput setText run while the other four blocks and the listener block are
            // skipped.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.passwordInput
                        viewModelPasswordInput = viewModel.getPasswordInput();
                    }
                    // Registration runs even when the LiveData is null, which drops the observer
                    // on the previous instance, and it comes before getValue, so the binding
                    // observes the same instance it reads.
                    updateLiveDataRegistration(0, viewModelPasswordInput);

                    if (viewModelPasswordInput != null) {
                        // read viewModel.passwordInput.getValue()
                        viewModelPasswordInputGetValueJavaLangString = viewModelPasswordInput.getValue();
                    }
            }
            // The remaining blocks follow the same pattern with their own bit: 0x62 user info,
            // 0x64 connection visibility, 0x68 device id, 0x70 email input.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userInfo
                        viewModelUserInfo = viewModel.getUserInfo();
                    }
                    updateLiveDataRegistration(1, viewModelUserInfo);

                    if (viewModelUserInfo != null) {
                        // read viewModel.userInfo.getValue()
                        viewModelUserInfoGetValueJavaLangString = viewModelUserInfo.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.connectionVisibility
                        viewModelConnectionVisibility = viewModel.getConnectionVisibility();
                    }
                    updateLiveDataRegistration(2, viewModelConnectionVisibility);

                    // read viewModel.connectionVisibility.getValue(), 0 when missing
                    viewModelConnectionVisibilityGetValueInt = ViewDataBinding.safeUnbox(viewModelConnectionVisibility != null ? viewModelConnectionVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deviceId
                        viewModelDeviceId = viewModel.getDeviceId();
                    }
                    updateLiveDataRegistration(3, viewModelDeviceId);

                    if (viewModelDeviceId != null) {
                        // read viewModel.deviceId.getValue()
                        viewModelDeviceIdGetValueJavaLangString = viewModelDeviceId.getValue();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailInput
                        viewModelEmailInput = viewModel.getEmailInput();
                    }
                    updateLiveDataRegistration(4, viewModelEmailInput);

                    if (viewModelEmailInput != null) {
                        // read viewModel.emailInput.getValue()
                        viewModelEmailInputGetValueJavaLangString = viewModelEmailInput.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The integer goes straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or
            // GONE; a missing value yields 0, which is View.VISIBLE.
            this.fetchDeviceButton.setVisibility(viewModelConnectionVisibilityGetValueInt);
            this.deviceIdText.setVisibility(viewModelConnectionVisibilityGetValueInt);
        }
        // The click listeners and watchers are fixed objects that read mViewModel when they fire,
        // so they are attached only on a full invalidation and a new view model needs nothing
        // here.
        if ((dirtyFlags & 0x40L) != 0) {

            this.fetchDeviceButton.setOnClickListener(mCallback3);
            this.logoutButton.setOnClickListener(mCallback2);
            this.loginButton.setOnClickListener(mCallback1);
            // Passing null for the three callbacks leaves only the inverse listener, which copies
            // each edit back into the view model.
            TextViewBindingAdapter.setTextWatcher(this.emailInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, emailInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // A null value empties the field. The adapter skips setText when the text already
            // matches, which keeps an edit echoed back through the inverse listener from resetting
            // the field.
            TextViewBindingAdapter.setText(this.emailInput, viewModelEmailInputGetValueJavaLangString);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordInputGetValueJavaLangString);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The device id and user info texts have no inverse listener, so only the view model
            // changes them.
            TextViewBindingAdapter.setText(this.deviceIdText, viewModelDeviceIdGetValueJavaLangString);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.userInfoText, viewModelUserInfoGetValueJavaLangString);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Each case reads mViewModel at click time and does nothing when it is null, so a click
        // before setViewModel, or after it is cleared, has no effect; an unknown id also does
        // nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                LoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.logout();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                LoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.fetchDevice();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                LoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.loginWithEmail();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.passwordInput
        flag 1 (0x2L): viewModel.userInfo
        flag 2 (0x4L): viewModel.connectionVisibility
        flag 3 (0x8L): viewModel.deviceId
        flag 4 (0x10L): viewModel.emailInput
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
