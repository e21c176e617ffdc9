/*
 * Binds one suggestion row: a single TextView shows the SuggestionItem's display text and forwards
 * taps to the item's onClick function. setSuggestion stores the item and marks it dirty.
 * executeBindings later reads the dirty bits under the lock and updates the view. The shared click
 * listener calls _internalCallbackOnClick, which reads whichever item is current at tap time.
 */
package tv.molotov.android.search.databinding;

import android.text.SpannableString;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import unnamed.SuggestionItem;
import kotlin.Unit;

public class ItemSuggestionBindingImpl extends ItemSuggestionBinding implements tv.molotov.android.search.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @Nullable
    private final View.OnClickListener mCallback1;

    public ItemSuggestionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's bound views into an array of length 1, whose slot 0 becomes
        // suggestionText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemSuggestionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        this.suggestionText.setTag(null);
        setRootTag(root);
        // One listener with source id 1 is created per binding, so taps act on the current
        // mSuggestion rather than on the item bound at creation.
        mCallback1 = new tv.molotov.android.search.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit is set, replacing the initial all-ones value. The first
                // pass therefore sets both the listener and the text.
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
        if (BR.model == variableId) {
            setSuggestion((SuggestionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSuggestion(@Nullable SuggestionItem Suggestion) {
        this.mSuggestion = Suggestion;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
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
            // Flags are copied and cleared in one locked step, so a setter running during the view
            // updates sets a fresh bit instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SuggestionItem suggestion = mSuggestion;
        SpannableString suggestionSuggestionTextText = null;

        // Example: after setSuggestion alone the flags are 0x1. 0x1 & 0x3 is nonzero, so the text
        // is updated, while 0x1 & 0x2 is zero, so the listener is not set again. A null item
        // leaves the text null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (suggestion != null) {
                    suggestionSuggestionTextText = suggestion.getDisplayText(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.suggestionText.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.suggestionText.setText(suggestionSuggestionTextText);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean suggestionJavaLangObjectNull = false;
        SuggestionItem suggestion = mSuggestion;
        Function0<Unit> suggestionB = null;

        // The item and its onClick may each be null; in either case a tap does nothing.
        suggestionJavaLangObjectNull = (suggestion) != (null);
        if (suggestionJavaLangObjectNull) {
            suggestionB = suggestion.getOnClick();
            if (suggestionB != null) {
                suggestionB.invoke();
            }
        }
    }
    // bit 0: suggestion changed, bit 1: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
