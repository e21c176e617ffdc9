/*
 * Shows the progress spinner only while the view model's loading LiveData holds true, and hides it
 * otherwise. A single dirty flag tracks pending work. setViewModel and invalidateAll set the flag
 * and request a rebind, and onFieldChange sets it when the observed LiveData emits.
 * executeBindings clears the flag, observes the current view model's LiveData, and sets the
 * spinner's visibility. bind builds the binding from an inflated root by looking up the spinner by
 * id.
 */
package tv.molotov.android.payment.recap.databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import tv.molotov.android.payment.recap.R;
import tv.molotov.android.payment.recap.presentation.LandingPaymentViewModel;

/**
 * The binding of layout/activity_landing_payment.xml: while the view model loads, its spinner
 * shows. The data-binding tools' output for this layout is in no file; this is it, written by hand.
 */
public class ActivityLandingPaymentBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar progress;

    @Nullable
    protected LandingPaymentViewModel mViewModel;

    private boolean dirty = true;

    protected ActivityLandingPaymentBinding(@NonNull View root, @NonNull ProgressBar progress) {
        // The third argument reserves one observed field, the slot that executeBindings registers
        // the loading LiveData under as id 0.
        super(null, root, 1);
        this.progress = progress;
        setRootTag(root);
    }

    public void setViewModel(@Nullable LandingPaymentViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public LandingPaymentViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under the instance lock because rebind requests and field
        // changes may come from threads other than the one binding.
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // variableId is not checked: any LandingPaymentViewModel is accepted whatever id it is set
        // under, and any other object returns false.
        if (variable instanceof LandingPaymentViewModel) {
            setViewModel((LandingPaymentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The loading LiveData changed: bind again.
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the values are read, so a LiveData emission during this pass sets the
            // flag again and schedules another bind.
            dirty = false;
        }
        LiveData<Boolean> loading = mViewModel != null ? mViewModel.getLoading() : null;
        // Registering on every pass moves the observer to the current view model's LiveData;
        // passing null stops observing the old one.
        updateLiveDataRegistration(0, loading);
        Boolean isLoading = loading != null ? loading.getValue() : null;
        // Only an explicit TRUE shows the spinner; a null view model, an unset value or false all
        // give GONE, which frees its space in the layout.
        progress.setVisibility(Boolean.TRUE.equals(isLoading) ? View.VISIBLE : View.GONE);
    }

    @NonNull
    public static ActivityLandingPaymentBinding bind(@NonNull View view) {
        return new ActivityLandingPaymentBinding(view, view.findViewById(R.id.landing_payment_progress));
    }
}
