/*
 * Fills the favorites empty state from an EmptyViewUiModel. The image URL goes to the icon through
 * ImageLoadingBindings.loadImage, and the title and subtitle FormatterUiModels become
 * SpannableStrings, built with the root view's context, for the title and message views. setState
 * records the model and sets the 0x1 bit, and executeBindings reads and clears the flags under a
 * lock and then updates all three views together. This layout binds no listeners.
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

public class LayoutFavoritesEmptyBindingImpl extends LayoutFavoritesEmptyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    // 0x1: state changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public LayoutFavoritesEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four mapped views: the root at index 0 and the icon at 1, with index 3 passed as
        // titleView and index 2 as messageView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutFavoritesEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.iconView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.messageView.setTag(null);
        setRootTag(root);
        // The initial full-rebind bit makes the first pass load the icon and set both texts from
        // whatever state is present, or from nulls if there is none.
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
        // The state is registered under BR.item; other ids return false.
        if (BR.item == variableId) {
            setState((EmptyViewUiModel) variable);

            variableSet = true;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(@Nullable EmptyViewUiModel State) {
        this.state = State;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 bit, so a state set before the first pass still gets the
            // full rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags together means a setState call during this pass schedules
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EmptyViewUiModel state = this.state;
        String stateImageUrl = null;
        SpannableString stateTitleText = null;
        SpannableString stateSubtitleText = null;

        if ((dirtyFlags & 0x3L) != 0) {
            FormatterUiModel stateTitle = null;
            FormatterUiModel stateSubtitle = null;

                        // A null state leaves the URL, title and subtitle null. A state with a
                        // title but no subtitle sets the title text and passes null to the message
                        // view.
                        if (state != null) {
                            // read state.imageUrl
                            stateImageUrl = state.getImageUrl();
                            // read state.title
                            stateTitle = state.getTitle();
                            // read state.subtitle
                            stateSubtitle = state.getSubtitle();
                        }
                        // Each text is converted separately, so only a null formatter yields a
                        // null text.
                        if (stateTitle != null) {
                            stateTitleText = stateTitle.toSpannableString(getRoot().getContext());
                        }
                        if (stateSubtitle != null) {
                            stateSubtitleText = stateSubtitle.toSpannableString(getRoot().getContext());
                        }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs on every state change or full rebind, even when the URL is null; the other
            // arguments are the same constants on every call.
            ImageLoadingBindings.loadImage(this.iconView, stateImageUrl, false, null, null, 0.0F, null);
            TextViewBindingAdapter.setText(this.titleView, stateTitleText);
            TextViewBindingAdapter.setText(this.messageView, stateSubtitleText);
        }
    }

}
