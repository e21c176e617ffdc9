/*
 * Binds a PaymentViewModel to the payment layout: a title text, a web view and a progress bar.
 * Setting the view model, or any change to its loadingState or uiState LiveData, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock and reruns only the affected half. The loading half shows the progress bar and the web view
 * as opposites. The uiState half sets the title and hands the url, headers and bridge to the web
 * view.
 */
package tv.molotov.payment.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.BR;
import unnamed.PaymentPageUiState;
import unnamed.PaymentViewModel;
import unnamed.R;
import unnamed.ViewVisibilityBindings;
import unnamed.WebBridge;
import unnamed.WebViewBindings;

public class FragmentPaymentWebViewBindingImpl extends FragmentPaymentWebViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the toolbar is found by id, at slot 4. mapBindings fills slots 0 to 3 from the
        // other bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public FragmentPaymentWebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover the root layout, the title text, the web view, the progress bar and the
        // toolbar, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPaymentWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are the observed LiveData slots: 0 for loadingState and 1 for uiState,
        // the ids that onFieldChange switches on.
        super(bindingComponent, root, 2
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.webkit.WebView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The mapped views get their tags cleared; the toolbar, found by id rather than tag, is
        // not touched.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.progressBar.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first rebind fills every view even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns bit 3 rather than ORing it in; both masks in executeBindings include
                // that bit, so a full rebind runs both halves. The assignment also replaces the
                // all-ones start value of mDirtyFlags.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any unprocessed bit counts as pending, including one set by a LiveData change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id leaves the binding unchanged and
        // returns false.
        if (BR.viewModel == variableId) {
            setViewModel((PaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PaymentViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 2 is in both masks, so a new view model, or null, refreshes both halves and
            // re-registers both LiveData observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds loadingState, registered by updateLiveDataRegistration(0, ...) in
                // executeBindings.
                return onChangeViewModelLoadingState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelUiState((androidx.lifecycle.LiveData<PaymentPageUiState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoadingState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoadingState, int fieldId) {
        // A LiveData change arrives as BR._all. Any other field id returns false and sets no bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUiState(androidx.lifecycle.LiveData<PaymentPageUiState> ViewModelUiState, int fieldId) {
        if (fieldId == BR._all) {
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
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so a bit set while binding runs is
            // kept for the next pass.
            mDirtyFlags = 0;
        }
        boolean viewModelFalseViewModelShowFalse = false;
        boolean viewModelLoading = false;
        java.util.Map<java.lang.String, java.lang.String> viewModelUiStateHeaders = null;
        java.lang.String viewModelUiStateRedirectUrl = null;
        PaymentPageUiState viewModelUiState = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoadingState = null;
        java.lang.String viewModelUiStateTitle = null;
        androidx.lifecycle.LiveData<PaymentPageUiState> viewModelUiState1 = null;
        WebBridge viewModelWebBridge = null;
        unnamed.PaymentViewModel viewModel = this.viewModel;

        // 0xf covers all four bits; if none is set, the method does nothing.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is bits 0, 2 and 3. Example: a loadingState change sets only 0x1. Then 0x1 & 0xd
            // is nonzero while 0x1 & 0xe is zero, so only this half reruns.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadingState
                        viewModelLoadingState = viewModel.getLoadingState();
                    }
                    // Observes the current loadingState in slot 0, replacing any earlier
                    // registration; a null value leaves the slot unobserved.
                    updateLiveDataRegistration(0, viewModelLoadingState);


                    if (viewModelLoadingState != null) {
                        // read viewModel.loadingState.getValue()
                        viewModelLoading = safeUnbox(viewModelLoadingState.getValue());
                    }

                    // read !viewModel.loadingState.getValue()
                    viewModelFalseViewModelShowFalse = !viewModelLoading;
            }
            // 0xe is bits 1, 2 and 3: a uiState emission, a new view model, or invalidateAll.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.uiState
                        viewModelUiState1 = viewModel.getUiState();
                        // read viewModel.webBridge
                        viewModelWebBridge = viewModel.getWebBridge();
                    }
                    // Same registration for uiState in slot 1, so its emissions reach
                    // onChangeViewModelUiState.
                    updateLiveDataRegistration(1, viewModelUiState1);


                    if (viewModelUiState1 != null) {
                        // read viewModel.uiState.getValue()
                        viewModelUiState = viewModelUiState1.getValue();
                    }


                    // If uiState has no value, the title, url and headers stay null and are still
                    // passed to the setters below.
                    if (viewModelUiState != null) {
                        // read viewModel.uiState.getValue().headers
                        viewModelUiStateHeaders = viewModelUiState.getHeaders();
                        // read viewModel.uiState.getValue().title
                        viewModelUiStateTitle = viewModelUiState.getTitle();
                        // read viewModel.uiState.getValue().url
                        viewModelUiStateRedirectUrl = viewModelUiState.getUrl();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelUiStateTitle);
            // Both calls run on every uiState pass, so each new state re-applies the bridge and
            // re-issues the load with that state's url and headers.
            WebViewBindings.addJavascriptBridge(this.webView, viewModelUiState);
            WebViewBindings.loadUrlWithHeaders(this.webView, viewModelUiStateRedirectUrl, viewModelUiStateHeaders, viewModelWebBridge);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            ViewVisibilityBindings.setVisibleOrGone(this.progressBar, viewModelLoading);
            ViewVisibilityBindings.setVisibleOrGone(this.webView, viewModelFalseViewModelShowFalse);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loadingState
        flag 1 (0x2L): viewModel.uiState
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
