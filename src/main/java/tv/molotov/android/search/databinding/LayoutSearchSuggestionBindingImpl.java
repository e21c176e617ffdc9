/*
 * Binds the search suggestion screen: the home UI model supplies the suggestion list's items and
 * adapter. The refreshing flag drives the swipe-refresh spinner, and a pull to refresh calls the
 * model's onRefresh function. Setters set a dirty bit and request a rebind; executeBindings
 * applies only the steps whose bits are set. The refresh wiring is done only on a full rebind, and
 * each pass finishes by executing the included ad sticky binding. Invalidation, pending checks and
 * the lifecycle owner are passed on to that child.
 */
package tv.molotov.android.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import tv.molotov.designSystem.carousel.CarouselBindingAdapters;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import unnamed.IncludeIds;
import unnamed.SearchHomeUiModel;
import unnamed.SuggestionItem;
import unnamed.SuggestionListAdapter;
import kotlin.Unit;

public class LayoutSearchSuggestionBindingImpl extends LayoutSearchSuggestionBinding implements tv.molotov.android.search.generated.callback.OnRefreshListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The four slots match the count given to mapBindings. The include inside view 1 puts the
        // ad sticky binding in slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"layout_ad_sticky"},
            new int[] {3},
            new int[] {IncludeIds.layoutAdSticky});
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener mCallback2;

    public LayoutSearchSuggestionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutSearchSuggestionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 reserves local field 0 for the ad sticky child, matched in onFieldChange.
        super(bindingComponent, root, 1
            , (tv.molotov.android.libs.design_system.databinding.LayoutAdStickyBinding) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (tv.molotov.designSystem.swipeRefresh.BetterSwipeRefreshLayout) bindings[0]
            );
        setContainedBinding(this.adSticky);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.suggestionList.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // A single refresh listener with source id 1. Its callback reads mSuggestion at refresh
        // time, so replacing the model needs no new listener.
        mCallback2 = new tv.molotov.android.search.generated.callback.OnRefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 3 is set; every step's mask includes it, so the next pass redoes all
                // wiring, the refresh listener included.
                mDirtyFlags = 0x8L;
        }
        adSticky.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child's pending work counts here because executeBindings always runs it.
        if (adSticky.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setSuggestion((SearchHomeUiModel) variable);
        }
        else if (BR.loading == variableId) {
            // The refreshing flag is set through BR.loading, the same id the result screen uses
            // for its loading flag.
            setRefreshing((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSuggestion(@Nullable SearchHomeUiModel Suggestion) {
        this.mSuggestion = Suggestion;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Override
    public void setRefreshing(boolean Refreshing) {
        this.mRefreshing = Refreshing;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies BR.loading, matching the id setVariable routes to this setter.
        notifyPropertyChanged(BR.loading);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        adSticky.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAdSticky((tv.molotov.android.libs.design_system.databinding.LayoutAdStickyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAdSticky(tv.molotov.android.libs.design_system.databinding.LayoutAdStickyBinding AdSticky, int fieldId) {
        // Only a whole-object change of the child sets bit 0. No step tests that bit; it keeps a
        // pass pending so executeBindingsOn reaches the child.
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
        SearchHomeUiModel suggestion = mSuggestion;
        boolean refreshing = mRefreshing;
        List<SuggestionItem> suggestionSuggestionsText = null;
        SuggestionListAdapter suggestionSuggestionsAdapter = null;

        // 0xa combines the suggestion bit (1) and the full-rebind bit (3). A null model hands null
        // items and a null adapter to bindListItems.
        if ((dirtyFlags & 0xaL) != 0) {
                if (suggestion != null) {
                    suggestionSuggestionsAdapter = suggestion.getAdapter();
                    suggestionSuggestionsText = suggestion.getSuggestions();
                }
        }
        // Runs only on a full rebind. A new model or refreshing value leaves the swipe enabling
        // and the listener untouched.
        if ((dirtyFlags & 0x8L) != 0) {
            CarouselBindingAdapters.bindSwipeRefreshEnabled(this.suggestionList, this.swipeRefresh);
            this.swipeRefresh.setOnRefreshListener(mCallback2);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            CarouselBindingAdapters.bindListItems(this.suggestionList, suggestionSuggestionsText, suggestionSuggestionsAdapter, null);
        }
        // Example: setRefreshing(false) alone gives flags 0x4. 0x4 & 0xc is nonzero, so the
        // spinner is stopped, while 0x4 & 0xa and 0x4 & 0x8 are zero, so the list and the listener
        // stay as they are.
        if ((dirtyFlags & 0xcL) != 0) {
            this.swipeRefresh.setRefreshing(refreshing);
        }
        executeBindingsOn(adSticky);
    }

    @Override
    public final void _internalCallbackOnRefresh(int sourceId ) {
        boolean suggestionJavaLangObjectNull = false;
        SearchHomeUiModel suggestion = mSuggestion;
        Function0<Unit> suggestionB = null;

        // With no model or no onRefresh function a pull does nothing; the spinner state is left to
        // setRefreshing.
        suggestionJavaLangObjectNull = (suggestion) != (null);
        if (suggestionJavaLangObjectNull) {
            suggestionB = suggestion.getOnRefresh();
            if (suggestionB != null) {
                suggestionB.invoke();
            }
        }
    }
    // bit 0: ad sticky, bit 1: suggestion, bit 2: refreshing, bit 3: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
