/*
 * Binds a nullable ViewMoreUiModel to a layout made of a root LinearLayout, two TextViews and a
 * Chip, and redraws them in executeBindings when dirty flags are set. Both text views get the same
 * formatted title; the model's collapsed state is passed as the visibility flag of the first and
 * its negation to the second. The Chip is handed the whole model through
 * ChipBindingAdapters.bindViewMore. Flag 0x1 marks a new model and flag 0x2 marks a full
 * invalidation, and every read or write of the flags happens under a lock on this binding.
 */
package tv.molotov.android.payment.recap.databinding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.chip.Chip;

import unnamed.BindingBrIds;
import unnamed.ChipBindingAdapters;
import tv.molotov.designSystem.formatter.FormatterUiModel;
import unnamed.TextViewBindingAdaptersKt;
import unnamed.ViewMoreUiModel;
import unnamed.ViewVisibilityBindings;

public class LayoutViewMoreBindingImpl extends LayoutViewMoreBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public LayoutViewMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 makes mapBindings fill array slots 0 to 3, which the private constructor
        // casts to the root, the two texts and the chip.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutViewMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (Chip) bindings[3]
            );
        // Clearing each view's tag after mapping drops the markers that were needed only to locate
        // the views.
        this.chip.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones flag value is replaced by 0x2 and the
        // first binding pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting rather than OR-ing can drop a pending 0x1, but 0x2 already satisfies
                // the 0x3 mask, so the model is still rebound.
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
        // Only the uim id is accepted; any other id returns false, and a value of the wrong type
        // fails the cast.
        if (BindingBrIds.uim == variableId) {
            setPaymentModel((ViewMoreUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPaymentModel(@Nullable ViewMoreUiModel PaymentModel) {
        this.mPaymentModel = PaymentModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingBrIds.uim);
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
            // Taking and clearing the flags under the lock means a model set while views are being
            // updated marks a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewMoreUiModel paymentModel = mPaymentModel;
        boolean collapsed = false;
        SpannableString textTitle = null;
        boolean uncollapsed = false;
        FormatterUiModel formatterUiModel = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves collapsed false and the title null, so the second text is
                // given true and the first false, both with empty text.
                if (paymentModel != null) {
                    // read uim.formatterUiModel
                    formatterUiModel = paymentModel.getFormatterUiModel();
                    // read uim.collapsed
                    collapsed = paymentModel.isCollapsed();
                }


                if (formatterUiModel != null) {
                    // read uim.formatterUiModel.format(android.content.Context)
                    textTitle = formatterUiModel.format(getRoot().getContext());
                }
                // read !uim.collapsed
                uncollapsed = !collapsed;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ChipBindingAdapters.bindViewMore(this.chip, paymentModel);
            TextViewBindingAdapter.setText(this.mboundView1, textTitle);
            ViewVisibilityBindings.setVisibleOrGone(this.mboundView1, collapsed);
            TextViewBindingAdapter.setText(this.mboundView2, textTitle);
            ViewVisibilityBindings.setVisibleOrGone(this.mboundView2, uncollapsed);
        }
        // Only a full invalidation such as the constructor's reaches here; setting a new model
        // alone does not reapply the link handling.
        if ((dirtyFlags & 0x2L) != 0) {

            TextViewBindingAdaptersKt.bindLinkMovementMethod(this.mboundView1, true);
            TextViewBindingAdaptersKt.bindLinkMovementMethod(this.mboundView2, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): paymentModel
        flag 1 (0x2L): null
    flag mapping end*/
}
