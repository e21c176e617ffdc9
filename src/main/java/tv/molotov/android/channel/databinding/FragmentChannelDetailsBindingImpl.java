/*
 * Implements the channel details binding by mapping the inflated view tree onto the declared
 * fields, recording changed inputs in a bit mask, and pushing view-model data into the views when
 * a rebind runs. Changes arrive three ways: through setViewModel, through invalidateAll, or
 * through onFieldChange when the observed loading or state LiveData or the included ad binding
 * reports an update. Each of these sets a dirty bit and leads to a rebind. executeBindings then
 * reads the view model, re-registers its LiveData observers and updates only the views whose
 * inputs are dirty. Pull-to-refresh gestures come back through the OnRefreshListener callback and
 * reach the view model's refresh.
 */
package tv.molotov.android.channel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import tv.molotov.android.channel.generated.callback.OnRefreshListener;
import tv.molotov.android.channel.presentation.ChannelDetailsViewModel;
import tv.molotov.android.libs.design_system.databinding.LayoutAdStickyBinding;
import tv.molotov.designSystem.carousel.CarouselBindingAdapters;
import tv.molotov.designSystem.swipeRefresh.BetterSwipeRefreshLayout;

import unnamed.BR;
import unnamed.ChannelDetailsUiModel;
import unnamed.ContentListAdapter;
import unnamed.ImageLoadingBindings;
import unnamed.R;
import unnamed.SectionItem;
import unnamed.SectionItemFlattener;

public class FragmentChannelDetailsBindingImpl extends FragmentChannelDetailsBinding implements tv.molotov.android.channel.generated.callback.OnRefreshListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final CoordinatorLayout mboundView3;
    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener mCallback2;
    /**
     * Bits are 0x1 loading LiveData, 0x2 state LiveData, 0x4 included ad binding, 0x8 view model
     * and 0x10 full invalidation; the constructor's invalidateAll replaces the initial -1 with
     * 0x10.
     */
    private long mDirtyFlags = -1L;

    static {
        // Seven view slots in total; the view in slot 3 hosts the layout_ad_sticky include, whose
        // binding lands in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(3, 
            new String[] {"layout_ad_sticky"},
            new int[] {5},
            new int[] {R.layout.layout_ad_sticky});
        // The toolbar is located by its view id and stored in slot 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
    }

    public FragmentChannelDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Slots from mapBindings are 0 root LinearLayout, 1 artwork, 2 swipe refresh, 3
     * CoordinatorLayout, 4 carousel, 5 ad include and 6 toolbar. The 3 passed up is the count of
     * observed fields, matching onFieldChange ids 0 to 2.
     */
    private FragmentChannelDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (ImageView) bindings[1]
            , (LayoutAdStickyBinding) bindings[5]
            , (RecyclerView) bindings[4]
            , (BetterSwipeRefreshLayout) bindings[2]
            , (Toolbar) bindings[6]
            );
        this.artwork.setTag(null);
        setContainedBinding(this.adSticky);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (CoordinatorLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.carousel.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnRefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, because 0x10 alone satisfies every mask tested
                // in executeBindings.
                mDirtyFlags = 0x10L;
        }
        // The included ad binding keeps its own dirty state, so it has to be invalidated
        // separately.
        adSticky.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if this binding's mask is non-zero or if the included ad binding still
        // has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (adSticky.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here; any other id leaves state untouched and
        // returns false.
        if (BR.viewModel == variableId) {
            setViewModel((ChannelDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ChannelDetailsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 lies in both the 0x19 and 0x1a masks, so a new view model makes the next
            // pass re-read loading and state. It does not redo the 0x10 listener setup.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded so the included ad binding observes LiveData with the same lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.adSticky.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 (loading) and 1 (state) match the slots used with updateLiveDataRegistration in
        // executeBindings, and 2 is the included ad binding. Unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onStateChanged((LiveData<ChannelDetailsUiModel>) object, fieldId);
            case 2 :
                return onAdStickyChanged((LayoutAdStickyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingChanged(LiveData<Boolean> viewModelLoading, int fieldId) {
        // Only a whole-object change counts; a change reported for a single property id returns
        // false and marks nothing dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onStateChanged(LiveData<ChannelDetailsUiModel> viewModelState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onAdStickyChanged(LayoutAdStickyBinding AdSticky, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local keeps its null or false default when the view model or a LiveData value is
        // absent, and that default is what reaches the views below.
        String viewModelStateImageUrlViewModelGetName = null;
        List<SectionItem> viewModelStateFlatten = null;
        ChannelDetailsViewModel viewModel = this.viewModel;
        boolean viewModelLoadingGetValueSafeUnbox = false;
        LiveData<Boolean> viewModelLoading = null;
        String viewModelStateImageUrl = null;
        LiveData<ChannelDetailsUiModel> viewModelState = null;
        SectionItemFlattener viewModelStateSectionItemFlattener = null;
        ContentListAdapter viewModelStateAdapter = null;

        // 0x1b is the union of the loading mask 0x19 and the state mask 0x1a, so the ad-binding
        // bit 0x4 on its own skips all reads.
        if ((dirtyFlags & 0x1bL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getRefreshingLiveData();
                    }
                    // Re-registering on every pass keeps slot 0 pointed at the current view
                    // model's LiveData, even after setViewModel swaps the view model.
                    updateLiveDataRegistration(0, viewModelLoading);


                    // safeUnbox turns a null Boolean into false, so an unset loading value stops
                    // the refresh indicator.
                    if (viewModelLoading != null) {
                        // read viewModel.loading.value
                        viewModelLoadingGetValueSafeUnbox = safeUnbox(viewModelLoading.getValue());
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.state
                        viewModelState = viewModel.getChannelDetailsLiveData();
                    }
                    updateLiveDataRegistration(1, viewModelState);


                    if (viewModelState != null) {
                        // read viewModel.state.value
                        ChannelDetailsUiModel viewModelStateValue = viewModelState.getValue();


                        if (viewModelStateValue != null) {
                            // read viewModel.state.value.imageUrl
                            viewModelStateImageUrl = viewModelStateValue.getImageUrl();
                            // read viewModel.state.value.sectionItemFlattener
                            viewModelStateSectionItemFlattener = viewModelStateValue.getSectionItemFlattener();
                            // read viewModel.state.value.name
                            viewModelStateImageUrlViewModelGetName = viewModelStateValue.getName();
                            // read viewModel.state.value.adapter
                            viewModelStateAdapter = viewModelStateValue.getAdapter();
                        }
                    }


                    // The flattened section list is built with the root view's context; without a
                    // flattener the carousel receives a null list.
                    if (viewModelStateSectionItemFlattener != null) {
                        // read viewModel.state.value.sectionItemFlattener.flatten(getRoot().getContext())
                        viewModelStateFlatten = viewModelStateSectionItemFlattener.flatten(getRoot().getContext());
                    }
            }
        }
        // Runs on a state, view model or full-invalidation change. For example, with a null view
        // model the artwork gets a null URL and description plus the placeholder drawable, and the
        // carousel is bound with null items and a null adapter.
        if ((dirtyFlags & 0x1aL) != 0) {

            if (getBuildSdkInt() >= 4) {
                this.artwork.setContentDescription(viewModelStateImageUrlViewModelGetName);
            }
            ImageLoadingBindings.loadImage(this.artwork, viewModelStateImageUrl, false, AppCompatResources.getDrawable(this.artwork.getContext(), R.drawable.image_placeholder), null, 0.0f, null);
            CarouselBindingAdapters.bindListItems(this.carousel, viewModelStateFlatten, viewModelStateAdapter, null);
        }
        // Carousel scroll behaviour and the refresh listener depend on no data, so they are set
        // only on full invalidation.
        if ((dirtyFlags & 0x10L) != 0) {

            CarouselBindingAdapters.bindEnforceSingleScrollDirection(this.carousel, Boolean.TRUE);
            CarouselBindingAdapters.bindSwipeRefreshEnabled(this.carousel, this.swipeRefresh);
            this.swipeRefresh.setOnRefreshListener(mCallback2);
        }
        // For example, a loading value of true with bit 0x1 set starts the refresh indicator,
        // while bit 0x2 alone leaves it unchanged.
        if ((dirtyFlags & 0x19L) != 0) {

            this.swipeRefresh.setRefreshing(viewModelLoadingGetValueSafeUnbox);
        }
        // The included ad binding runs its own pending bindings on every pass, whatever this
        // binding's mask held.
        executeBindingsOn(adSticky);
    }

    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // localize variables for thread safety
        ChannelDetailsViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;



        // With no view model set, the refresh gesture is ignored. The source id (1, given when
        // mCallback2 was built) goes unused because only one callback exists.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.refresh();
        }
    }
}
