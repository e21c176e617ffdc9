/*
 * Renders a CardOptionUiModel into an option card: the logo image, chip title, chip subtitle, a
 * purchased marker and the card's enabled state. A card click runs the model's pay action.
 * setItem, reached through the variable id BR.model, marks bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2. executeBindings refreshes the views when either bit is set and
 * attaches the click listener only on bit 0x2.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import kotlin.Unit;

public class LayoutOptionCardHeaderBindingImpl extends LayoutOptionCardHeaderBinding implements tv.molotov.android.libs.design_system.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutOptionCardHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are six slots: 0 is the root ConstraintLayout, 2 the card, 1 the icon, 5 the view
        // stored as titleView, 3 the chip title text, and 4 an image that is shown only when
        // purchased.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutOptionCardHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.cardView.setTag(null);
        this.iconView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new tv.molotov.android.libs.design_system.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // The variable id is BR.model even though the setter is setItem, and setItem also notifies
        // BR.model; any other id returns false.
        if (BR.model == variableId) {
            setItem((unnamed.CardOptionUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable unnamed.CardOptionUiModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORing keeps a pending full-rebind bit, so an item set before the first pass yields
            // 0x3 and both the views and the listener get bound.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelLogoUrl = null;
        boolean modelPurchased = false;
        boolean modelNotPurchased = false;
        java.lang.String modelChipTitle = null;
        // The item is read once so that every view in the pass uses the same item.
        unnamed.CardOptionUiModel model = mItem;
        boolean modelChipSubtitleHas = false;
        boolean modelChipSubtitleVisible = false;
        java.lang.String modelChipSubtitle = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item the strings stay null and purchased stays false, so
                // notPurchased is true. The card is then enabled, the chip title view is visible
                // with null text, and the purchased image and the subtitle are gone.
                if (model != null) {
                    // read model.getLogoUrl()
                    modelLogoUrl = model.getLogoUrl();
                    // read model.isPurchased()
                    modelPurchased = model.isPurchased();
                    // read model.getChipTitle()
                    modelChipTitle = model.getChipTitle();
                    // read model.getChipSubtitle()
                    modelChipSubtitle = model.getChipSubtitle();
                }
                // read !model.isPurchased()
                modelNotPurchased = !modelPurchased;
                // read model.getChipSubtitle() != null
                modelChipSubtitleHas = (modelChipSubtitle) != (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(modelChipSubtitleHas) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // the subtitle is shown only when it is set and the option is not purchased
        if ((dirtyFlags & 0x3L) != 0 && modelChipSubtitleHas) {
            // For example, a subtitle with purchased false gives visible true and a subtitle with
            // purchased true gives false, while a null subtitle skips this line and keeps false.
            modelChipSubtitleVisible = modelNotPurchased;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Once the item is purchased the card is disabled, and a disabled view does not turn
            // touches into clicks, so the pay action is reachable by touch only while the item is
            // not purchased.
            this.cardView.setEnabled(modelNotPurchased);
            unnamed.ImageLoadingBindings.loadImage(this.iconView, modelLogoUrl, false, null, null, 0f, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelChipTitle);
            unnamed.ViewVisibilityBindings.setVisibleOrGone(this.mboundView3, modelNotPurchased);
            unnamed.ViewVisibilityBindings.setVisibleOrGone(this.mboundView4, modelPurchased);
            // titleView shows the chip subtitle, not the title, and its text is set even when the
            // view is hidden.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, modelChipSubtitle);
            unnamed.ViewVisibilityBindings.setVisibleOrGone(this.titleView, modelChipSubtitleVisible);
            unnamed.TextViewBindingAdaptersKt.bindConstraintChipSubtitle(this.titleView, this.cardView, modelChipSubtitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener is attached on full rebinds only, and because it reads the current item
            // at click time, item changes need no reattachment.
            this.cardView.setOnClickListener(mCallback7);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        unnamed.CardOptionUiModel model = mItem;
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model.getOnPayAction()
        Function0<Unit> modelGetOnPayAction = null;

        // model != null
        modelJavaLangObjectNull = (model) != (null);
        // There is a single listener, so sourceId is not checked; a null item or a null pay action
        // makes the click do nothing.
        if (modelJavaLangObjectNull) {

            // read model.getOnPayAction()
            modelGetOnPayAction = model.getOnPayAction();

            if ((modelGetOnPayAction)!=null) {
                // read model.getOnPayAction().invoke()
                modelGetOnPayAction.invoke();
            }
        }
    }
}
