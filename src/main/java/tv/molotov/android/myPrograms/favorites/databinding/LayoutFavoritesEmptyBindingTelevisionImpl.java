/*
 * Binds an EmptyViewUiModel to a layout that holds an image and two text views. The image URL goes
 * to the image loader, and the model's title and subtitle are formatted into spannable text.
 * setState stores the model and sets dirty bit 0, while invalidateAll sets bit 1, and both request
 * a rebind. executeBindings later drains the flags under the lock and, on any set bit, refreshes
 * all three views together; there is no per-field update. A null model clears both texts and
 * passes a null URL to the image loader.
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

import unnamed.BR;
import unnamed.EmptyViewUiModel;
import tv.molotov.designSystem.formatter.FormatterUiModel;
import unnamed.ImageLoadingBindings;

public class LayoutFavoritesEmptyBindingTelevisionImpl extends LayoutFavoritesEmptyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Pending-change bits, guarded by this because setters and executeBindings can run on
     * different threads. It starts with every bit set, but the constructor's invalidateAll
     * replaces that with 2 at once.
     */
    private long mDirtyFlags = -1;

    public LayoutFavoritesEmptyBindingTelevisionImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of bound views, the root included. With no includes and no id map,
        // mapBindings finds every one of them by its layout binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutFavoritesEmptyBindingTelevisionImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        // mapBindings found each view through its binding tag, so the tag is cleared once the
        // reference is held.
        this.iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.messageView.setTag(null);
        setRootTag(root);
        // Makes the first pass bind every view even if setState is never called.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing in one locked step means a setState that arrives during this
            // pass sets a fresh bit and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        EmptyViewUiModel state = this.state;
        // bit 0: state variable changed, bit 1: full invalidation
        long dirtyFlagsAndState = dirtyFlags & 3;
        SpannableString stateMessageLabel = null;
        SpannableString stateTitleLabel = null;
        String stateImageUrl = null;
        // Formatting needs the root's Context. Each label stays null when the model or that field
        // of it is null.
        if (dirtyFlagsAndState != 0) {
            FormatterUiModel stateMessage = null;
            FormatterUiModel stateTitle = null;
            if (state != null) {
                stateImageUrl = state.getImageUrl();
                stateMessage = state.getSubtitle();
                stateTitle = state.getTitle();
            }
            if (stateMessage != null) {
                stateMessageLabel = stateMessage.toSpannableString(getRoot().getContext());
            }
            if (stateTitle != null) {
                stateTitleLabel = stateTitle.toSpannableString(getRoot().getContext());
            }
        }
        // Same mask as above. For example, flags 1 after setState or 2 after invalidateAll both
        // pass this test, while 0 skips every view write.
        if ((dirtyFlags & 3) != 0) {
            ImageLoadingBindings.loadImage(iconView, stateImageUrl, false, null, null, 0.0F, null);
            TextViewBindingAdapter.setText(titleView, stateMessageLabel);
            TextViewBindingAdapter.setText(messageView, stateTitleLabel);
        }
    }

    /**
     * True from any setState or invalidateAll until the next executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0);
        }
    }

    /**
     * Assigns instead of ORing, because bit 1 alone already makes executeBindings refresh every
     * view, so a pending bit 0 would add nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Local field count 0 was passed to the base class, so no observable field is ever registered
     * and there is no field change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only BR.data is accepted. Any other id returns false so the caller knows it was not handled,
     * and a value of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setState((EmptyViewUiModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setState(@Nullable EmptyViewUiModel state) {
        this.state = state;
        synchronized (this) {
            // Bit 0 marks the model as changed; it is ORed so that a pending full invalidation is
            // kept.
            mDirtyFlags |= 1;
        }
        // Property-change listeners on this binding are told the data property changed before the
        // view update is scheduled.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
}
