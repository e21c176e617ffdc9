/*
 * Fills the favorites empty view from an EmptyViewUiModel: an image, three formatted texts, and an
 * action button that is shown only when the model has a button model. setData stores the model and
 * sets dirty bit 0, invalidateAll sets bit 1, and executeBindings drains both under the same lock
 * before writing every view. The click listener is attached only on a full invalidation. On click
 * it reads the current model, so replacing the model changes the action without reattaching the
 * listener.
 */
package tv.molotov.android.myPrograms.favorites.databinding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;

import tv.molotov.android.myPrograms.favorites.generated.callback.OnClickListener;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import tv.molotov.designSystem.button.ButtonUiModel;
import unnamed.EmptyViewUiModel;
import tv.molotov.designSystem.formatter.FormatterUiModel;
import unnamed.ImageLoadingBindings;
import kotlin.Unit;
import unnamed.ViewVisibilityBindings;

public class LayoutFavoritesEmptyViewBindingImpl extends LayoutFavoritesEmptyViewBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The one listener for the action button. It is built with this binding as its Listener and
     * source id 1, which is how clicks reach _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Pending-change bits, guarded by this. The constructor's invalidateAll overwrites the initial
     * all-ones value with 2.
     */
    private long mDirtyFlags = -1;

    public LayoutFavoritesEmptyViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots, as the constructor below casts them: root 0, icon 1, messageView 2,
        // subtitleView 3, titleView 4, actionButton 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LayoutFavoritesEmptyViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[4], (ImageView) bindings[1], (MaterialButton) bindings[5], (TextView) bindings[3], (TextView) bindings[2]);
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.actionButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        this.messageView.setTag(null);
        setRootTag(root);
        // Built before invalidateAll so the listener already exists when the first full pass
        // attaches it.
        this.mCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock means a setData made during this pass leaves a
            // new bit for the next pass.
            mDirtyFlags = 0;
        }
        EmptyViewUiModel data = this.data;
        // bit 0: data variable changed, bit 1: full invalidation
        long dirtyFlagsAndButtonModel = dirtyFlags & 3;
        boolean buttonModelButtonVisible = false;
        SpannableString buttonModelButtonText = null;
        SpannableString subtitleLabel = null;
        SpannableString titleLabel = null;
        String imageUrl = null;
        SpannableString buttonModelButtonOuterTitle = null;
        // Every value defaults to null or false, so a null model clears each text and hides the
        // button.
        if (dirtyFlagsAndButtonModel != 0) {
            ButtonUiModel buttonModel = null;
            FormatterUiModel buttonModelButtonOuterTitleLabel = null;
            FormatterUiModel buttonModelButtonTitleLabel = null;
            FormatterUiModel titleText = null;
            if (data != null) {
                buttonModel = data.getButton();
                imageUrl = data.getImageUrl();
                buttonModelButtonOuterTitleLabel = data.getButtonOuterTitle();
                buttonModelButtonTitleLabel = data.getSubtitle();
                titleText = data.getTitle();
            }
            // The button text and its visibility both depend on the button model. A model with a
            // button yields visible true and its formatted text; one without yields false and
            // null.
            if (buttonModel != null) {
                buttonModelButtonText = buttonModel.getFormattedText(getRoot().getContext());
            }
            if (buttonModel != null) {
                buttonModelButtonVisible = true;
            }
            if (buttonModelButtonOuterTitleLabel != null) {
                buttonModelButtonOuterTitle = buttonModelButtonOuterTitleLabel.toSpannableString(getRoot().getContext());
            }
            if (buttonModelButtonTitleLabel != null) {
                subtitleLabel = buttonModelButtonTitleLabel.toSpannableString(getRoot().getContext());
            }
            if (titleText != null) {
                titleLabel = titleText.toSpannableString(getRoot().getContext());
            }
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.titleView, buttonModelButtonOuterTitle);
            ImageLoadingBindings.loadImage(this.iconView, imageUrl, false, null, null, 0.0F, null);
            TextViewBindingAdapter.setText(this.actionButton, buttonModelButtonText);
            // false whenever the model or its button is null.
            ViewVisibilityBindings.setVisibleOrGone(this.actionButton, buttonModelButtonVisible);
            TextViewBindingAdapter.setText(this.subtitleView, subtitleLabel);
            TextViewBindingAdapter.setText(this.messageView, titleLabel);
        }
        // Only on bit 1: the callback object never changes, so it is attached on the first pass
        // and after invalidateAll, not on every setData.
        if ((dirtyFlags & 2) != 0) {
            this.actionButton.setOnClickListener(this.mCallback);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Local field count 0 means no observable field is registered, so there is never a field
     * change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Accepts only BR.data and returns false for any other id. A value of another type fails the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((EmptyViewUiModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * sourceId is not consulted because the button is the only callback source. Each step checks
     * for null, so a click with no model, no button or no onClick action does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reads the model at click time, so the latest setData applies even before the rebind
        // runs.
        EmptyViewUiModel data = this.data;
        if (data != null) {
            ButtonUiModel buttonModel = data.getButton();
            if (buttonModel != null) {
                Function0<Unit> buttonAction = buttonModel.getOnClick();
                if (buttonAction != null) {
                    buttonAction.invoke();
                }
            }
        }
    }

    public void setData(@Nullable EmptyViewUiModel data) {
        this.data = data;
        synchronized (this) {
            // Bit 0 marks the model as changed, ORed so that a pending full invalidation survives.
            mDirtyFlags |= 1;
        }
        // Property-change listeners are told about data first, then the view update is scheduled.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
}
