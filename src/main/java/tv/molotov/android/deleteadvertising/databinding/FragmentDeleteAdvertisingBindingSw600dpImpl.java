/*
 * Binds one screen layout to a DeleteAdvertisingViewModel through three LiveData streams and
 * pushes their values into plain views and three included child bindings. The badge stream feeds
 * the toolbar. The UI-state stream drives app-bar and icon visibility, the logo, both bundle cards
 * and the title and subtitle text. The bundle-selection stream drives the button text, the
 * description and which card is selected. Observer callbacks and setViewModel only set bits in
 * mDirtyFlags and schedule a rebind, and executeBindings later consumes those bits to update only
 * the affected views. Clicks on four views come back through _internalCallbackOnClick, which reads
 * the current UI state at click time.
 */
package tv.molotov.android.deleteadvertising.databinding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import tv.molotov.android.deleteadvertising.generated.callback.OnClickListener;
import tv.molotov.android.libs.design_system.databinding.LayoutBundleCardBinding;
import tv.molotov.android.libs.design_system.databinding.LayoutMainToolbarBinding;
import tv.molotov.designSystem.toolbar.BadgeUiModel;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import tv.molotov.designSystem.button.ButtonUiModel;
import unnamed.BundleSelectedUiModel;
import unnamed.CardBundleUiModel;
import unnamed.DeleteAdvertisingIds;
import unnamed.DeleteAdvertisingLayouts;
import unnamed.DeleteAdvertisingModal;
import unnamed.DeleteAdvertisingViewModel;
import unnamed.ImageLoadingBindings;
import unnamed.UnitValue;
import unnamed.ViewVisibilityBindings;

/**
 * Implements OnClickListener.Listener so each of the four listeners built in the constructor can
 * report its source id back to _internalCallbackOnClick.
 */
public class FragmentDeleteAdvertisingBindingSw600dpImpl extends FragmentDeleteAdvertisingBinding implements OnClickListener.Listener {

    /**
     * Describes which binding slots hold included layouts instead of plain views; mapBindings uses
     * it to inflate-bind those includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 15 here matches the 15 slots of the bindings array passed to mapBindings and cast in
        // the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // Slot 0 (the root layout) contains two bundle-card includes that land in slots 9 and 10
        // of the array.
        sIncludes.setIncludes(0, 
            new String[] {"layout_bundle_card", "layout_bundle_card"},
            new int[] {9, 10},
            new int[] {DeleteAdvertisingLayouts.layout_bundle_card, DeleteAdvertisingLayouts.layout_bundle_card});
        // Slot 1 (the app bar, per the cast in the constructor) contains the toolbar include,
        // stored in slot 8.
        sIncludes.setIncludes(1, 
            new String[] {"layout_main_toolbar"},
            new int[] {8},
            new int[] {DeleteAdvertisingLayouts.layout_main_toolbar});
        // Views located only by their resource id, with no binding expressions, mapped to array
        // slots 11 to 14 so the constructor can pick them out.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(DeleteAdvertisingIds.guidelineStart, 11);
        sViewsWithIds.put(DeleteAdvertisingIds.guidelineEnd, 12);
        sViewsWithIds.put(DeleteAdvertisingIds.separator, 13);
        sViewsWithIds.put(DeleteAdvertisingIds.bundleCardsContainer, 14);
    }
    // bit flags of the bindings that still have to be executed
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // click listeners, dispatched to _internalCallbackOnClick by their source id
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings walks the root view once and fills a 15-element array whose indices follow
     * sIncludes and sViewsWithIds; the private constructor then casts each slot.
     */
    public FragmentDeleteAdvertisingBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentDeleteAdvertisingBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the count of locally observed fields, matching the ids 0 to 5 handled in
        // onFieldChange; the casts must line up with the slot numbers above or a
        // ClassCastException follows.
        super(bindingComponent, root, 6
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (LayoutBundleCardBinding) bindings[10]
            , (LayoutBundleCardBinding) bindings[9]
            , (LayoutMainToolbarBinding) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , null
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[13]
            );
        // Clears the tags that mapBindings used to find these views, so they no longer carry
        // binding markers once bound.
        this.appBar.setTag(null);
        this.button.setTag(null);
        this.icon.setTag(null);
        this.logo.setTag(null);
        // Links each included binding to this parent so it runs with this binding's lifecycle and
        // pending-binding checks.
        setContainedBinding(this.secondBundleCard);
        setContainedBinding(this.firstBundleCard);
        setContainedBinding(this.toolbar);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.descriptionText.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        // Replaces the initial -1 flags with 0x80, so the first pass runs every block, including
        // the one-time listener wiring.
        invalidateAll();
    }

    /**
     * Forces a complete rebind of this layout and its three children.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. The result is still complete because 0x80 is part of
                // every mask tested in executeBindings, so every branch runs. Example: flags 0x22
                // become 0x80, and the 0xc2, 0xc8 and 0xe0 blocks all still run.
                mDirtyFlags = 0x80L;
        }
        toolbar.invalidateAll();
        firstBundleCard.invalidateAll();
        secondBundleCard.invalidateAll();
        // Schedules the pass instead of running it now, so several invalidations before the next
        // frame collapse into one executeBindings call.
        requestRebind();
    }

    /**
     * Reports true if this layout has any dirty bit or any included child has pending work; the
     * lock covers only the read of this object's own flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (firstBundleCard.hasPendingBindings()) {
            return true;
        }
        if (secondBundleCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only BR.viewModel; any other id returns false so the caller knows the variable does
     * not belong to this layout. A value of the wrong type fails in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((DeleteAdvertisingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The view model is stored before the flag is set, so a pass triggered by this flag sees the
     * new instance.
     */
    @Override
    public void setViewModel(@Nullable DeleteAdvertisingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is part of the 0xc2, 0xc8 and 0xe0 masks, so a new view model re-reads and
            // re-registers all three LiveData streams, but it does not touch the 0x80-only
            // listener wiring.
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers of this binding that the viewModel property changed;
        // super.requestRebind then queues the pass.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Dispatches by the local id an observable was registered under. Ids 1, 3 and 5 come from the
     * updateLiveDataRegistration calls in executeBindings, and ids 0, 2 and 4 refer to included
     * bindings; an unknown id returns false and causes no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onBundleCardChanged((LayoutBundleCardBinding) object, fieldId);
            case 1 :
                return onBadgeChanged((androidx.lifecycle.LiveData<tv.molotov.designSystem.toolbar.BadgeUiModel>) object, fieldId);
            case 2 :
                return onSecondBundleCardChanged((LayoutBundleCardBinding) object, fieldId);
            case 3 :
                return onUiStateChanged((androidx.lifecycle.LiveData<DeleteAdvertisingModal>) object, fieldId);
            case 4 :
                return onToolbarChanged((LayoutMainToolbarBinding) object, fieldId);
            case 5 :
                return onPrimaryDataChanged((androidx.lifecycle.LiveData<BundleSelectedUiModel>) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler below follows the same rule: only a BR._all change marks its bit and returns
     * true to request a rebind, and any narrower field id is ignored and returns false.
     */
    private boolean onBundleCardChanged(LayoutBundleCardBinding BundleCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 is in none of the executeBindings masks, so it changes no view here;
                    // it only keeps hasPendingBindings true until the next pass clears it.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 selects only the badge block, so a new badge value re-reads the badge and calls
     * toolbar.setBadge without touching the other views.
     */
    private boolean onBadgeChanged(androidx.lifecycle.LiveData<tv.molotov.designSystem.toolbar.BadgeUiModel> Badge, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4, like 0x1, matches no mask and only marks the binding as pending.
     */
    private boolean onSecondBundleCardChanged(LayoutBundleCardBinding SecondBundleCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 selects the 0xc8 blocks: visibility, logo, both bundle models and the title and
     * subtitle text.
     */
    private boolean onUiStateChanged(androidx.lifecycle.LiveData<DeleteAdvertisingModal> UiState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 matches no mask; the toolbar child runs its own bindings through executeBindingsOn.
     */
    private boolean onToolbarChanged(LayoutMainToolbarBinding Toolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 selects the 0xe0 blocks: button text, description and the selected state of both
     * cards.
     */
    private boolean onPrimaryDataChanged(androidx.lifecycle.LiveData<BundleSelectedUiModel> PrimaryData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * The owner is passed to all three children because each observes its own LiveData; without an
     * owner, LiveData observation cannot run.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        firstBundleCard.setLifecycleOwner(lifecycleOwner);
        secondBundleCard.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Flag bits: 0x2 badge, 0x8 UI state, 0x20 bundle selection, 0x40 view model, 0x80 full
     * invalidation. Each mask below is one stream's bit plus 0x40 and 0x80.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change that arrives while views are
        // being set raises new bits and a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one instance even if setViewModel runs
        // concurrently.
        DeleteAdvertisingViewModel viewModel = mViewModel;
        LiveData<BadgeUiModel> Badge = null;
        BadgeUiModel badge = null;
        LiveData<DeleteAdvertisingModal> UiState = null;
        DeleteAdvertisingModal uiState = null;
        CardBundleUiModel firstBundleCardBundle = null;
        CardBundleUiModel secondBundleCardBundle = null;
        ButtonUiModel titleButton = null;
        ButtonUiModel subtitleButton = null;
        String logoUrl = null;
        boolean iconVisible = false;
        boolean appBarVisible = false;
        SpannableString titleTextFormat = null;
        SpannableString subtitleTextFormat = null;
        LiveData<BundleSelectedUiModel> PrimaryData = null;
        BundleSelectedUiModel primaryData = null;
        String buttonText = null;
        String description = null;
        boolean firstBundleCardSelected = false;
        boolean secondBundleCardSelected = false;

        // 0xea is the union of the three read masks (0xc2, 0xc8 and 0xe0), so one test skips all
        // LiveData reads when only child bits (0x1, 0x4, 0x10) are set.
        if ((dirtyFlags & 0xeaL) != 0) {
            if ((dirtyFlags & 0xc2L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getBadge()
                    Badge = viewModel.getBadge();
                }
                // Runs even when the view model is null. The null then replaces the observer on id
                // 1, so an old view model's stream stops triggering onBadgeChanged.
                updateLiveDataRegistration(1, Badge);
                if (Badge != null) {
                    // read viewModel.getBadge().getValue()
                    badge = Badge.getValue();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getUiState()
                    UiState = viewModel.getUiState();
                }
                // Registers the UI-state stream under id 3, matching case 3 in onFieldChange.
                updateLiveDataRegistration(3, UiState);
                if (UiState != null) {
                    // read viewModel.getUiState().getValue()
                    uiState = UiState.getValue();
                }
                // With no state value, every field keeps its default. Example: a null uiState
                // leaves iconVisible false, so the icon is hidden and the app bar shown, and both
                // cards get null bundles.
                if (uiState != null) {
                    firstBundleCardBundle = uiState.getFirstBundle();
                    secondBundleCardBundle = uiState.getSecondBundle();
                    subtitleButton = uiState.getSubtitleButton();
                    logoUrl = uiState.getLogoUrl();
                    titleButton = uiState.getTitleButton();
                    iconVisible = uiState.isIconVisible();
                }
                // format needs a Context for building the styled text, so the root view's context
                // is used; a null button leaves the text null.
                if (subtitleButton != null) {
                    subtitleTextFormat = subtitleButton.format(getRoot().getContext());
                }
                // the app bar is shown only while the icon is hidden
                appBarVisible = !iconVisible;
                if (titleButton != null) {
                    titleTextFormat = titleButton.format(getRoot().getContext());
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getBundleSelection()
                    PrimaryData = viewModel.getBundleSelection();
                }
                // Registers the selection stream under id 5, matching case 5 in onFieldChange.
                updateLiveDataRegistration(5, PrimaryData);
                if (PrimaryData != null) {
                    // read viewModel.getBundleSelection().getValue()
                    primaryData = PrimaryData.getValue();
                }
                // A null selection clears the description and button text and leaves both cards
                // unselected.
                if (primaryData != null) {
                    description = primaryData.getDescription();
                    buttonText = primaryData.getButtonText();
                    // Index 0 feeds the first card and index 1 the second, so selection is asked
                    // by card position.
                    firstBundleCardSelected = primaryData.isSelected(0);
                    secondBundleCardSelected = primaryData.isSelected(1);
                }
            }
        }

        // Writes all UI-state views together, even if only one of their values changed, because a
        // single bit covers the whole stream.
        if ((dirtyFlags & 0xc8L) != 0) {
            ViewVisibilityBindings.setVisible(this.appBar, appBarVisible);
            ViewVisibilityBindings.setVisible(this.icon, iconVisible);
            // Only the logo URL varies; the other loader arguments are fixed for this view.
            ImageLoadingBindings.loadImage(this.logo, logoUrl, false, null, null, 0.0F, null);
            // Hands the models to the child bindings, which apply them when executeBindingsOn runs
            // below.
            this.secondBundleCard.setBundle(secondBundleCardBundle);
            this.firstBundleCard.setBundle(firstBundleCardBundle);
            TextViewBindingAdapter.setText(this.titleText, titleTextFormat);
            TextViewBindingAdapter.setText(this.subtitleText, subtitleTextFormat);
        }
        // Listeners never change after construction, so they are attached only on a full
        // invalidation (0x80), not on every data change.
        if ((dirtyFlags & 0x80L) != 0) {
            this.button.setOnClickListener(mCallback2);
            this.icon.setOnClickListener(mCallback1);
            this.titleText.setOnClickListener(mCallback3);
            this.subtitleText.setOnClickListener(mCallback4);
        }
        // Sets text and card selection from the bundle-selection values computed above; when the
        // value is null they get null text and false.
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.button, buttonText);
            this.secondBundleCard.setSelected(secondBundleCardSelected);
            this.firstBundleCard.setSelected(firstBundleCardSelected);
            TextViewBindingAdapter.setText(this.descriptionText, description);
        }
        // A null badge is passed through unchanged when the view model or its value is absent.
        if ((dirtyFlags & 0xc2L) != 0) {
            this.toolbar.setBadge(badge);
        }
        // Runs the children after their variables were set above, so the new bundles, selection
        // and badge show in the same frame.
        executeBindingsOn(toolbar);
        executeBindingsOn(firstBundleCard);
        executeBindingsOn(secondBundleCard);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mViewModel and the current UI-state value at click time, not the values
        // bound in the last pass, and stops silently at the first null in the chain; the results
        // of invoke are not used.
        switch(sourceId) {
            // Source id 1 belongs to the icon and calls the UI state's onIconClick handler.
            case 1: {
                // viewModel.getUiState().getValue().getOnIconClick().invoke()
                DeleteAdvertisingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getUiState()
                LiveData<DeleteAdvertisingModal> viewModelUiState = null;
                // viewModel.getUiState().getValue()
                DeleteAdvertisingModal viewModelUiStateGet = null;
                // viewModel.getUiState().getValue().getOnIconClick()
                Function0<UnitValue> viewModelUiStateGetOnIconClick = null;
                // viewModel.getUiState().getValue().getOnIconClick() != null
                boolean viewModelUiStateGetOnIconClickJavaLangObjectNull = false;
                // viewModel.getUiState().getValue().getOnIconClick().invoke()
                UnitValue viewModelUiStateGetOnIconClickInvoke = null;

                // The same boolean is reused for each null check down the chain; the handler runs
                // only when all checks pass.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelUiState = viewModel.getUiState();

                    viewModelJavaLangObjectNull = (viewModelUiState) != (null);
                    if (viewModelJavaLangObjectNull) {
                        viewModelUiStateGet = viewModelUiState.getValue();

                        viewModelJavaLangObjectNull = (viewModelUiStateGet) != (null);
                        if (viewModelJavaLangObjectNull) {
                            viewModelUiStateGetOnIconClick = viewModelUiStateGet.getOnIconClick();

                            viewModelUiStateGetOnIconClickJavaLangObjectNull = (viewModelUiStateGetOnIconClick) != (null);
                            if (viewModelUiStateGetOnIconClickJavaLangObjectNull) {
                                viewModelUiStateGetOnIconClickInvoke = viewModelUiStateGetOnIconClick.invoke();
                            }
                        }
                    }
                }
                break;
            }
            // Source id 3 belongs to the title text and calls the title button's click handler,
            // which needs a non-null title button as well.
            case 3: {
                // viewModel.getUiState().getValue().getTitleButton().getOnClick().invoke()
                DeleteAdvertisingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getUiState()
                LiveData<DeleteAdvertisingModal> viewModelUiState = null;
                // viewModel.getUiState().getValue()
                DeleteAdvertisingModal viewModelUiStateGet = null;
                // viewModel.getUiState().getValue().getTitleButton()
                ButtonUiModel viewModelUiStateGetTitleButton = null;
                // viewModel.getUiState().getValue().getTitleButton() != null
                boolean viewModelUiStateGetTitleButtonJavaLangObjectNull = false;
                // viewModel.getUiState().getValue().getTitleButton().getOnClick()
                Function0<UnitValue> viewModelUiStateGetTitleButtonOnClick = null;
                // viewModel.getUiState().getValue().getTitleButton().getOnClick() != null
                boolean viewModelUiStateGetTitleButtonOnClickJavaLangObjectNull = false;
                // viewModel.getUiState().getValue().getTitleButton().getOnClick().invoke()
                UnitValue viewModelUiStateGetTitleButtonOnClickInvoke = null;

                // Same guard chain as case 1, with one extra check for the title button before its
                // handler is read.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelUiState = viewModel.getUiState();

                    viewModelJavaLangObjectNull = (viewModelUiState) != (null);
                    if (viewModelJavaLangObjectNull) {
                        viewModelUiStateGet = viewModelUiState.getValue();

                        viewModelJavaLangObjectNull = (viewModelUiStateGet) != (null);
                        if (viewModelJavaLangObjectNull) {
                            viewModelUiStateGetTitleButton = viewModelUiStateGet.getTitleButton();

                            viewModelUiStateGetTitleButtonJavaLangObjectNull = (viewModelUiStateGetTitleButton) != (null);
                            if (viewModelUiStateGetTitleButtonJavaLangObjectNull) {
                                viewModelUiStateGetTitleButtonOnClick = viewModelUiStateGetTitleButton.getOnClick();

                                viewModelUiStateGetTitleButtonOnClickJavaLangObjectNull = (viewModelUiStateGetTitleButtonOnClick) != (null);
                                if (viewModelUiStateGetTitleButtonOnClickJavaLangObjectNull) {
                                    viewModelUiStateGetTitleButtonOnClickInvoke = viewModelUiStateGetTitleButtonOnClick.invoke();
                                }
                            }
                        }
                    }
                }
                break;
            }
            // Source id 4 belongs to the subtitle text and calls the subtitle button's click
            // handler, guarded like case 3.
            case 4: {
                // viewModel.getUiState().getValue().getSubtitleButton().getOnClick().invoke()
                DeleteAdvertisingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getUiState()
                LiveData<DeleteAdvertisingModal> viewModelUiState = null;
                // viewModel.getUiState().getValue()
                DeleteAdvertisingModal viewModelUiStateGet = null;
                // viewModel.getUiState().getValue().getSubtitleButton()
                ButtonUiModel viewModelUiStateGetSubtitleButton = null;
                // viewModel.getUiState().getValue().getSubtitleButton() != null
                boolean viewModelUiStateGetSubtitleButtonJavaLangObjectNull = false;
                // viewModel.getUiState().getValue().getSubtitleButton().getOnClick()
                Function0<UnitValue> viewModelUiStateGetSubtitleButtonOnClick = null;
                // viewModel.getUiState().getValue().getSubtitleButton().getOnClick() != null
                boolean viewModelUiStateGetSubtitleButtonOnClickJavaLangObjectNull = false;
                // viewModel.getUiState().getValue().getSubtitleButton().getOnClick().invoke()
                UnitValue viewModelUiStateGetSubtitleButtonOnClickInvoke = null;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelUiState = viewModel.getUiState();

                    viewModelJavaLangObjectNull = (viewModelUiState) != (null);
                    if (viewModelJavaLangObjectNull) {
                        viewModelUiStateGet = viewModelUiState.getValue();

                        viewModelJavaLangObjectNull = (viewModelUiStateGet) != (null);
                        if (viewModelJavaLangObjectNull) {
                            viewModelUiStateGetSubtitleButton = viewModelUiStateGet.getSubtitleButton();

                            viewModelUiStateGetSubtitleButtonJavaLangObjectNull = (viewModelUiStateGetSubtitleButton) != (null);
                            if (viewModelUiStateGetSubtitleButtonJavaLangObjectNull) {
                                viewModelUiStateGetSubtitleButtonOnClick = viewModelUiStateGetSubtitleButton.getOnClick();

                                viewModelUiStateGetSubtitleButtonOnClickJavaLangObjectNull = (viewModelUiStateGetSubtitleButtonOnClick) != (null);
                                if (viewModelUiStateGetSubtitleButtonOnClickJavaLangObjectNull) {
                                    viewModelUiStateGetSubtitleButtonOnClickInvoke = viewModelUiStateGetSubtitleButtonOnClick.invoke();
                                }
                            }
                        }
                    }
                }
                break;
            }
            // Source id 2 belongs to the main button. Its handler comes from the UI state's
            // onButtonClick, not from the bundle-selection stream that supplies the button's text.
            case 2: {
                // viewModel.getUiState().getValue().getOnButtonClick().invoke()
                DeleteAdvertisingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getUiState()
                LiveData<DeleteAdvertisingModal> viewModelUiState = null;
                // viewModel.getUiState().getValue()
                DeleteAdvertisingModal viewModelUiStateGet = null;
                // viewModel.getUiState().getValue().getOnButtonClick()
                Function0<UnitValue> viewModelUiStateGetOnButtonClick = null;
                // viewModel.getUiState().getValue().getOnButtonClick() != null
                boolean viewModelUiStateGetOnButtonClickJavaLangObjectNull = false;
                // viewModel.getUiState().getValue().getOnButtonClick().invoke()
                UnitValue viewModelUiStateGetOnButtonClickInvoke = null;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelUiState = viewModel.getUiState();

                    viewModelJavaLangObjectNull = (viewModelUiState) != (null);
                    if (viewModelJavaLangObjectNull) {
                        viewModelUiStateGet = viewModelUiState.getValue();

                        viewModelJavaLangObjectNull = (viewModelUiStateGet) != (null);
                        if (viewModelJavaLangObjectNull) {
                            viewModelUiStateGetOnButtonClick = viewModelUiStateGet.getOnButtonClick();

                            viewModelUiStateGetOnButtonClickJavaLangObjectNull = (viewModelUiStateGetOnButtonClick) != (null);
                            if (viewModelUiStateGetOnButtonClickJavaLangObjectNull) {
                                // Only this call has an effect; an unknown source id matches no
                                // case and is ignored.
                                viewModelUiStateGetOnButtonClickInvoke = viewModelUiStateGetOnButtonClick.invoke();
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
