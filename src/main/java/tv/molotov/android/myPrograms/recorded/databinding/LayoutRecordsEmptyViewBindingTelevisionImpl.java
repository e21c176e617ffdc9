/*
 * Binds an empty-state model to a layout made of an image, a title, a subtitle, footer text and an
 * action button, and routes button clicks back to the model. setItem stores the model, sets bit 0
 * and asks for a rebind. executeBindings later snapshots and clears the flags under the instance
 * lock, formats each text with the root view's context and pushes the results to the views. The
 * click listener is attached only on a full rebind (bit 1), which the constructor triggers through
 * invalidateAll, and a click reads whatever model is current at click time.
 */
package tv.molotov.android.myPrograms.recorded.databinding;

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

import tv.molotov.android.myPrograms.recorded.generated.callback.OnClickListener;

import kotlin.jvm.functions.Function0;
import tv.molotov.designSystem.button.ButtonUiModel;
import unnamed.BR;
import unnamed.EmptyViewUiModel;
import tv.molotov.designSystem.formatter.FormatterUiModel;
import unnamed.ImageLoadingBindings;
import kotlin.Unit;
import unnamed.ViewVisibilityBindings;

public class LayoutRecordsEmptyViewBindingTelevisionImpl extends LayoutRecordsEmptyViewBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Created once in the constructor with this binding as its listener and source id 1, so clicks
     * on the action button arrive in _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    // Bit 0: item changed, bit 1: full rebind requested.
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LayoutRecordsEmptyViewBindingTelevisionImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's tagged views into a six-slot array with the root
        // ConstraintLayout at index 0; sIncludes and sViewsWithIds are both null, so no slot comes
        // from an include or an id lookup.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        EmptyViewUiModel emptyViewUiModel = this.mItem;
        if (emptyViewUiModel != null) {
            ButtonUiModel buttonUiModel = emptyViewUiModel.getButton();
            if (buttonUiModel != null) {
                Function0<Unit> cb = buttonUiModel.getOnClick();
                if (cb != null) {
                    Unit unitValue = cb.invoke();
                }
            }
        }
    }

    @Override
    public void setItem(@Nullable EmptyViewUiModel item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean buttonUiModelNotNull = false;
        String imageUrl;
        ButtonUiModel button;
        FormatterUiModel footerTitle;
        FormatterUiModel title;
        FormatterUiModel subtitle;
        SpannableString footerText = null;
        SpannableString buttonText = null;
        SpannableString titleText = null;
        SpannableString subtitleText = null;
        // Reading and zeroing the flags in one locked step means a setItem racing this pass either
        // lands before the snapshot or leaves bit 0 set for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        EmptyViewUiModel empty = this.mItem;
        // Only bits 0 and 1 are used, so this holds for any nonzero snapshot. A null model leaves
        // every source null, so all texts are cleared, the image gets a null url and the button is
        // hidden.
        if ((dirtyFlags & 3) != 0) {
            if (empty != null) {
                button = empty.getButton();
                imageUrl = empty.getImageUrl();
                footerTitle = empty.getButtonOuterTitle();
                title = empty.getTitle();
                subtitle = empty.getSubtitle();
            } else {
                button = null;
                imageUrl = null;
                footerTitle = null;
                title = null;
                subtitle = null;
            }
            if (button != null) {
                // Formatting needs the root view's context; a null button leaves buttonText null,
                // which clears the button label.
                buttonText = button.getFormattedText(getRoot().getContext());
            }
            if (button != null) {
                buttonUiModelNotNull = true;
            }
            if (footerTitle != null) {
                footerText = footerTitle.toSpannableString(getRoot().getContext());
            }
            if (title != null) {
                titleText = title.toSpannableString(getRoot().getContext());
            }
            if (subtitle != null) {
                subtitleText = subtitle.toSpannableString(getRoot().getContext());
            }
        } else {
            imageUrl = null;
        }
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.footerView, footerText);
            ImageLoadingBindings.loadImage(this.imageView, imageUrl, false, null, null, 0.0f, null);
            TextViewBindingAdapter.setText(this.actionButton, buttonText);
            // Visibility depends only on whether the model has a button, not on whether its text
            // is empty.
            ViewVisibilityBindings.setVisibleOrGone(this.actionButton, buttonUiModelNotNull);
            TextViewBindingAdapter.setText(this.titleView, titleText);
            TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
        }
        // Only a full rebind reattaches the listener: after setItem alone the flags are 1, and 1 &
        // 2 is 0, so the listener set by the first pass stays in place.
        if ((dirtyFlags & 2) != 0) {
            this.actionButton.setOnClickListener(this.mCallback1);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including the all-ones starting value before the
            // constructor replaces it with 2.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops bit 0, which changes nothing because bit 1 alone
            // passes every (dirtyFlags & 3) test.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false tells the caller the variable was not taken here; a non-null value of
        // another type for this id fails the cast below.
        if (BR.viewModel != variableId) {
            return false;
        }
        setItem((EmptyViewUiModel) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a field
        // change to react to.
        return false;
    }

    private LayoutRecordsEmptyViewBindingTelevisionImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices follow the layout's tags and fall within the six slots mapped above; slot 0
        // is the root and is kept separately.
        super(bindingComponent, root, 0, (TextView) bindings[4], (ImageView) bindings[1], (MaterialButton) bindings[5], (TextView) bindings[3], (TextView) bindings[2]);
        // Clearing each tag removes the markers mapBindings used to find the views.
        this.footerView.setTag(null);
        this.imageView.setTag(null);
        this.actionButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // The callback must exist before invalidateAll, because the first full pass attaches it to
        // the button.
        this.mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }
}
