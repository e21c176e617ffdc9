/*
 * Concrete downloads-screen binding that maps five views from the inflated root: the root layout,
 * the list, the action button and two included layouts. It observes the view model's UI-model
 * LiveData and, on each rebind, copies the current UI model into the list, the button, the header
 * child and the empty-state child. State changes set bits in mDirtyFlags under a lock.
 * executeBindings snapshots and clears those bits, reads data only when a data bit is set, then
 * runs the children's pending bindings. Button clicks reach mCallback1 and are forwarded to the
 * action's onClick function, which is read at click time.
 */
package tv.molotov.android.myPrograms.download.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tv.molotov.android.myPrograms.download.generated.callback.OnClickListener;

import unnamed.ActionUiModel;
import unnamed.BR;
import unnamed.BrIds;
import kotlin.jvm.functions.Function0;
import unnamed.CarouselConfig;
import unnamed.HeaderUiModel;
import kotlin.Unit;
import unnamed.MyProgramsDownloadUiModel;
import unnamed.MyProgramsDownloadViewModel;
import unnamed.SectionCardUiModel;
import unnamed.SectionListUiModel;
import unnamed.ViewVisibilityBindings;

public class FragmentMyProgramsDownloadBindingImpl extends FragmentMyProgramsDownloadBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are five binding slots. Both includes sit inside slot 0, the root, and fill slots
        // 3 and 4, in the same order as the casts in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_my_programs_downloaded_empty", "layout_my_programs_download_header"},
            new int[] {3, 4},
            new int[] {BrIds.layout_my_programs_downloaded_empty, BrIds.layout_my_programs_download_header});
        sViewsWithIds = null;
    }
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Action button; executeBindings sets its text, visibility and click listener.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings walks the root to fill a five-slot array, and the private constructor then casts
     * each slot to its view or binding type.
     */
    public FragmentMyProgramsDownloadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * A localFieldCount of 3 reserves observable slots 0 (UI-model LiveData), 1 (header binding)
     * and 2 (empty binding), matching the cases in onFieldChange.
     */
    private FragmentMyProgramsDownloadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (tv.molotov.android.myPrograms.download.databinding.LayoutMyProgramsDownloadedEmptyBinding) bindings[3]
            , (tv.molotov.android.myPrograms.download.databinding.LayoutMyProgramsDownloadHeaderBinding) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Marks both included bindings as contained by this one, so their rebind requests go
        // through this binding.
        setContainedBinding(this.emptyBinding);
        setContainedBinding(this.headerBinding);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags that mapBindings used to locate these views.
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.google.android.material.button.MaterialButton) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Starting fully invalid makes the first pass read every value and attach the click
        // listener.
        invalidateAll();
    }

    /**
     * Assigns 0x10 rather than ORing it in. That bit lies inside the 0x19 data mask and also gates
     * the click listener, so one pass redoes everything. Both children are invalidated as well
     * before a rebind is scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        emptyBinding.invalidateAll();
        headerBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any own bit is set or if either included binding still has work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (emptyBinding.hasPendingBindings()) {
            return true;
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted. Any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MyProgramsDownloadViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 makes the next pass call getUiModel() again and move the LiveData observer to the
     * new model. notifyPropertyChanged informs listeners of BR.viewModel.
     */
    @Override
    public void setViewModel(@Nullable MyProgramsDownloadViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Forwards the owner so that both included bindings follow the same lifecycle as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        emptyBinding.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Returning true tells the library that the field changed, and the library then schedules a
     * rebind. Slot 0 is registered in executeBindings through updateLiveDataRegistration.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((androidx.lifecycle.LiveData<MyProgramsDownloadUiModel>) object, fieldId);
            case 1 :
                return onChangeHeaderBinding((tv.molotov.android.myPrograms.download.databinding.LayoutMyProgramsDownloadHeaderBinding) object, fieldId);
            case 2 :
                return onChangeEmptyBinding((tv.molotov.android.myPrograms.download.databinding.LayoutMyProgramsDownloadedEmptyBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Any LiveData update arrives as BR._all and sets 0x1, which is inside 0x19, so the next pass
     * re-reads getValue().
     */
    private boolean onChangeViewModel(androidx.lifecycle.LiveData<MyProgramsDownloadUiModel> ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is outside the 0x19 mask, so the pass it triggers only runs the children's pending
     * bindings.
     */
    private boolean onChangeHeaderBinding(tv.molotov.android.myPrograms.download.databinding.LayoutMyProgramsDownloadHeaderBinding HeaderBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Like the header case: bit 0x4 triggers a pass that skips the data reads.
     */
    private boolean onChangeEmptyBinding(tv.molotov.android.myPrograms.download.databinding.LayoutMyProgramsDownloadedEmptyBinding EmptyBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit map: 0x1 means the UI-model LiveData changed, 0x2 the header binding changed, 0x4 the
     * empty binding changed, 0x8 the view model was replaced, and 0x10 a full invalidation. Bits
     * are snapshotted and cleared under the lock, so changes made during the pass set fresh bits
     * for the next one. Example: after only setViewModel the flags are 0x8; 0x8 & 0x19 is 0x8, so
     * data is read, and 0x8 & 0x10 is 0, so the listener is left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelActionActionText = null;
        ActionUiModel viewModelAction = null;
        java.util.List<SectionCardUiModel> viewModelSectionCards = null;
        androidx.lifecycle.LiveData<MyProgramsDownloadUiModel> viewModel = null;
        MyProgramsDownloadUiModel viewModelGetValue = null;
        HeaderUiModel viewModelGetValueHeader = null;
        boolean viewModelSectionCardsNotEmpty = false;
        MyProgramsDownloadViewModel viewModel$View = mViewModel;
        boolean viewModelSectionCardsEmpty1Recyclerview = false;
        boolean viewModelActionVisible = false;
        CarouselConfig viewModelGetValueCarouselConfig = null;
        SectionListUiModel viewModelGetValueEmptyMessage = null;

        // A null anywhere in the chain leaves the defaults: null text, list and models, and false
        // flags.
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel$View != null) {
                    // read viewModel.getUiModel()
                    viewModel = viewModel$View.getUiModel();
                }
                // Runs even when the LiveData is null, so slot 0 always follows the current view
                // model. A replaced or cleared model then stops delivering updates from its old
                // LiveData.
                updateLiveDataRegistration(0, viewModel);


                if (viewModel != null) {
                    // read viewModel.getUiModel().getValue()
                    viewModelGetValue = viewModel.getValue();
                }


                if (viewModelGetValue != null) {
                    // read viewModel.getUiModel().getValue().getSectionCards()
                    viewModelSectionCards = viewModelGetValue.getSectionCards();
                    // read viewModel.getUiModel().getValue().getHeader()
                    viewModelGetValueHeader = viewModelGetValue.getHeader();
                    // read viewModel.getUiModel().getValue().getAction()
                    viewModelAction = viewModelGetValue.getAction();
                    // read viewModel.getUiModel().getValue().getCarouselConfig()
                    viewModelGetValueCarouselConfig = viewModelGetValue.getCarouselConfig();
                    // read viewModel.getUiModel().getValue().getEmptyMessage()
                    viewModelGetValueEmptyMessage = viewModelGetValue.getEmptyMessage();
                }


                // When the list is null, the empty flag stays false and NotEmpty becomes true. The
                // empty state is then hidden, and the header and list are shown with null items.
                if (viewModelSectionCards != null) {
                    // read viewModel.getUiModel().getValue().getSectionCards().isEmpty()
                    viewModelSectionCardsEmpty1Recyclerview = viewModelSectionCards.isEmpty();
                }
                if (viewModelAction != null) {
                    // read viewModel.getUiModel().getValue().getAction().getText()
                    viewModelActionActionText = viewModelAction.getText();
                    // read viewModel.getUiModel().getValue().getAction().isVisible()
                    viewModelActionVisible = viewModelAction.isVisible();
                }


                // read !viewModelSectionCards.isEmpty()
                viewModelSectionCardsNotEmpty = !viewModelSectionCardsEmpty1Recyclerview;
        }
        // Uses the same mask as the read block, so the views are written exactly when their values
        // were just recomputed.
        if ((dirtyFlags & 0x19L) != 0) {

            // The empty state and the header/list are driven by opposite flags, so with a non-null
            // list only one side is visible. Example: an empty list shows the empty state and
            // hides the header and the list.
            ViewVisibilityBindings.setVisible(this.emptyBinding.getRoot(), viewModelSectionCardsEmpty1Recyclerview);
            this.emptyBinding.setViewModel(viewModelGetValueEmptyMessage);
            this.headerBinding.setHeader(viewModelGetValueHeader);
            ViewVisibilityBindings.setVisible(this.headerBinding.getRoot(), viewModelSectionCardsNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelActionActionText);
            ViewVisibilityBindings.setVisible(this.mboundView2, viewModelActionVisible);
            ViewVisibilityBindings.setVisible(this.recyclerView, viewModelSectionCardsNotEmpty);
            tv.molotov.designSystem.carousel.CarouselBindingAdapters.bindListItems(this.recyclerView, viewModelSectionCards, viewModelGetValueCarouselConfig, null);
        }
        // Only a full invalidation, including the one in the constructor, attaches the listener.
        // The listener never changes, so later passes skip this step.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView2.setOnClickListener(mCallback1);
        }
        // The children run after receiving their new models above, so the header and empty-state
        // values set in this pass are applied in the same pass.
        executeBindingsOn(emptyBinding);
        executeBindingsOn(headerBinding);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getUiModel() != null
        boolean viewModelUiModelJavaLangObjectNull = false;
        // viewModel.getUiModel()
        androidx.lifecycle.LiveData<MyProgramsDownloadUiModel> viewModel = null;
        // viewModel.getUiModel().getValue() != null
        boolean viewModelGetValueJavaLangObjectNull = false;
        // viewModel.getUiModel().getValue()
        MyProgramsDownloadUiModel viewModelGetValue = null;
        // viewModel.getUiModel().getValue().getAction()
        ActionUiModel viewModelGetValueAction = null;
        // viewModel.getUiModel().getValue().getAction() != null
        boolean viewModelGetValueActionJavaLangObjectNull = false;
        // viewModel.getUiModel().getValue().getAction().getOnClick()
        Function0<Unit> viewModelGetValueActionOnClick = null;
        // viewModel.getUiModel().getValue().getAction().getOnClick() != null
        boolean viewModelGetValueActionOnClickJavaLangObjectNull = false;
        // mViewModel is read at click time, so the click goes to whichever action is current.
        // Every link is null-checked, and a null anywhere drops the click. sourceId is ignored
        // because there is only one callback.
        MyProgramsDownloadViewModel viewModel$View = mViewModel;



        viewModelJavaLangObjectNull = (viewModel$View) != (null);
        if (viewModelJavaLangObjectNull) {


            // read viewModel.getUiModel()
            viewModel = viewModel$View.getUiModel();

            viewModelUiModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelUiModelJavaLangObjectNull) {


                // read viewModel.getUiModel().getValue()
                viewModelGetValue = viewModel.getValue();

                viewModelGetValueJavaLangObjectNull = (viewModelGetValue) != (null);
                if (viewModelGetValueJavaLangObjectNull) {


                    // read viewModel.getUiModel().getValue().getAction()
                    viewModelGetValueAction = viewModelGetValue.getAction();

                    viewModelGetValueActionJavaLangObjectNull = (viewModelGetValueAction) != (null);
                    if (viewModelGetValueActionJavaLangObjectNull) {


                        // read viewModel.getUiModel().getValue().getAction().getOnClick()
                        viewModelGetValueActionOnClick = viewModelGetValueAction.getOnClick();

                        viewModelGetValueActionOnClickJavaLangObjectNull = (viewModelGetValueActionOnClick) != (null);
                        if (viewModelGetValueActionOnClickJavaLangObjectNull) {
                            // viewModel.getUiModel().getValue().getAction().getOnClick().invoke()
                            viewModelGetValueActionOnClick.invoke();
                        }
                    }
                }
            }
        }
    }
}
