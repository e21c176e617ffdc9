/*
 * Binds an option card: a model's title, description, image URL, accent color, collapsed and
 * displayed-in-details flags and click action drive a MaterialCardView, its texts, image and close
 * button, and the whole model is also handed to an included header binding. setOptionCardModel
 * sets dirty bit 0x2, invalidateAll sets 0x4 for a full pass, and a whole-object change reported
 * for the header sets 0x1. executeBindings snapshots and clears the bits, updates its own views
 * when 0x2 or 0x4 is set, then runs the header's pending bindings. Card clicks reach
 * _internalCallbackOnClick, which reads the model's action at click time.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import tv.molotov.android.libs.design_system.generated.callback.OnClickListener;

import kotlin.Unit;
import unnamed.BR;
import unnamed.R;
import unnamed.TextViewBindingAdaptersKt;
import unnamed.CardOptionUiModel;
import unnamed.ViewVisibilityBindings;
import unnamed.ImageLoadingBindings;
import kotlin.jvm.functions.Function0;

public class ItemOptionCardBindingImpl extends ItemOptionCardBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The ConstraintLayout in slot 1 includes layout_option_card_header, whose binding lands
        // in slot 6 of the seven-slot array; no views are looked up by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"layout_option_card_header"},
            new int[] {6},
            new int[] {R.layout.layout_option_card_header});
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    public ItemOptionCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemOptionCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 leaves one observed field, which onFieldChange treats as the
        // header binding (id 0).
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (tv.molotov.android.libs.design_system.databinding.LayoutOptionCardHeaderBinding) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.closeButton.setTag(null);
        this.image.setTag(null);
        this.card.setTag(null);
        this.description.setTag(null);
        // setContainedBinding makes the header a child of this binding, so a rebind that the
        // header requests is routed through this parent.
        setContainedBinding(this.header);
        this.root.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The header is invalidated too, so a full pass also re-applies every header view when
        // executeBindingsOn(header) runs.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending for the card, since executeBindings drives
        // the header.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The card model is registered under BR.model; any other id returns false and changes
        // nothing.
        if (BR.model == variableId) {
            setOptionCardModel((CardOptionUiModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOptionCardModel(@Nullable CardOptionUiModel OptionCardModel) {
        this.optionCardModel = OptionCardModel;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask, so the next pass re-reads every model property
            // and resets the card's click wiring.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included header observes with the same lifecycle as the card.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderBinding((tv.molotov.android.libs.design_system.databinding.LayoutOptionCardHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderBinding(tv.molotov.android.libs.design_system.databinding.LayoutOptionCardHeaderBinding HeaderBinding, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1. That bit lies outside the 0x6 mask,
        // so on its own it leaves the card's views untouched and leads only to
        // executeBindingsOn(header).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
            mDirtyFlags = 0;
        }
        boolean optionCardModelDisplayedInDetails = false;
        CardOptionUiModel optionCardModel = this.optionCardModel;
        java.lang.String optionCardModelTitle = null;
        boolean notOptionCardModelDisplayedInDetails = false;
        int optionCardModelAccentColor = 0;
        boolean optionCardModelOnClickActionNotNull = false;
        Function0<Unit> optionCardModelOnClickAction = null;
        boolean optionCardModelCollapsed = false;
        boolean notOptionCardModelCollapsed = false;
        java.lang.String optionCardModelImageUrl = null;
        java.lang.String optionCardModelDescription = null;

        // With a null model, displayedInDetails and collapsed stay false and the action stays
        // null, so the negations below become true: the image and description are visible, the
        // close button is hidden, the card is neither focusable nor clickable, and its background
        // color is 0.
        if ((dirtyFlags & 0x6L) != 0) {

                if (optionCardModel != null) {
                    // read optionCardModel.displayedInDetails
                    optionCardModelDisplayedInDetails = optionCardModel.isDisplayedInDetails();
                    // read optionCardModel.onClickAction
                    optionCardModelOnClickAction = optionCardModel.getOnClickAction();
                    // read optionCardModel.collapsed
                    optionCardModelCollapsed = optionCardModel.isCollapsed();
                    // read optionCardModel.imageUrl
                    optionCardModelImageUrl = optionCardModel.getImageUrl();
                    // read optionCardModel.description
                    optionCardModelDescription = optionCardModel.getDescription();
                    // read optionCardModel.getAccentColor(getRoot().getContext())
                    optionCardModelAccentColor = optionCardModel.getAccentColor(getRoot().getContext());
                    // read optionCardModel.title
                    optionCardModelTitle = optionCardModel.getTitle();
                }


                // read !optionCardModel.displayedInDetails
                notOptionCardModelDisplayedInDetails = !optionCardModelDisplayedInDetails;
                // read optionCardModel.onClickAction != null
                optionCardModelOnClickActionNotNull = (optionCardModelOnClickAction) != (null);
                // read !optionCardModel.collapsed
                notOptionCardModelCollapsed = !optionCardModelCollapsed;
        }
        // Example: collapsed true shows the close button and hides the image and description;
        // collapsed false does the reverse. A null action passes false as setOnClick's clickable
        // flag.
        if ((dirtyFlags & 0x6L) != 0) {

            ViewVisibilityBindings.setVisible(this.closeButton, optionCardModelCollapsed);
            ViewVisibilityBindings.setVisible(this.image, notOptionCardModelCollapsed);
            ImageLoadingBindings.loadImage(this.image, optionCardModelImageUrl, false, null, null, this.image.getResources().getDimension(R.dimen.option_card_image_size), null);
            this.card.setFocusable(optionCardModelOnClickActionNotNull);
            this.card.setCardBackgroundColor(optionCardModelAccentColor);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.card, mCallback, optionCardModelOnClickActionNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, optionCardModelDescription);
            TextViewBindingAdaptersKt.bindRestrictiveDescription(this.description, notOptionCardModelDisplayedInDetails);
            ViewVisibilityBindings.setVisible(this.description, notOptionCardModelCollapsed);
            // The header receives the whole model here, before executeBindingsOn(header) below, so
            // it applies the new item in this same pass.
            this.header.setItem(optionCardModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, optionCardModelTitle);
        }
        // Runs on every pass, including one triggered only by header bit 0x1.
        executeBindingsOn(header);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // optionCardModel != null
        boolean optionCardModelJavaLangObjectNull = false;
        // optionCardModel
        CardOptionUiModel optionCardModel = null;
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        Function0<Unit> callback = null;


        // optionCardModel
        optionCardModel = this.optionCardModel;
        // optionCardModel != null
        optionCardModelJavaLangObjectNull = (optionCardModel) != (null);
        // The single listener (source id 1) ignores sourceId; it reads onClickAction at click
        // time, so the latest model's action runs, or nothing runs when the model or the action is
        // null.
        if (optionCardModelJavaLangObjectNull) {


            // callback
            callback = optionCardModel.getOnClickAction();


            // callback != null
            callbackJavaLangObjectNull = (callback) != (null);
            if (callbackJavaLangObjectNull) {


                callback.invoke();
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): optionCardModel
        flag 2 (0x4L): null
    flag mapping end*/
}
