/*
 * Binds the delete-advertising screen's views to a DeleteAdvertisingViewModel by observing three
 * of its LiveData: badge, UI state and bundle selection. It pushes their values into plain views,
 * the toolbar binding and two bundle-card bindings. Every change, whether from a new model, a
 * LiveData update, a nested binding or invalidateAll, only sets a bit in mDirtyFlags and requests
 * a rebind. executeBindings later takes and clears those bits and updates only the views whose
 * inputs changed. Clicks on four views go through numbered OnClickListener callbacks into
 * _internalCallbackOnClick, which reads the current UI state and runs the matching lambda.
 */
package tv.molotov.android.deleteadvertising.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.molotov.android.deleteadvertising.generated.callback.OnClickListener;
import tv.molotov.designSystem.toolbar.BadgeUiModel;

import kotlin.jvm.functions.Function0;
import unnamed.BindingIds;
import unnamed.BundleSelectedUiModel;
import tv.molotov.designSystem.button.ButtonUiModel;
import unnamed.DeleteAdvertisingIds;
import unnamed.DeleteAdvertisingLayouts;
import unnamed.DeleteAdvertisingUiState;
import unnamed.DeleteAdvertisingViewModel;
import unnamed.ImageLoadingBindings;
import kotlin.Unit;
import unnamed.ViewVisibilityBindings;

/**
 * Implements OnClickListener.Listener so each numbered listener created in the constructor calls
 * back into _internalCallbackOnClick with its own number.
 */
public class FragmentDeleteAdvertisingBindingImpl extends FragmentDeleteAdvertisingBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Describes the 14-slot array that mapBindings fills. Slot 0, the root, includes
        // layout_bundle_card twice, at slots 9 and 10. Slot 1, the app bar, includes
        // layout_main_toolbar at slot 8.
        sIncludes = new IncludedLayouts(14);
        String[] includeLayoutList = new String[2];
        includeLayoutList[0] = "layout_bundle_card";
        includeLayoutList[1] = "layout_bundle_card";
        int[] includeIdList = new int[2];
        includeIdList[0] = 9;
        includeIdList[1] = 10;
        int[] includeLayoutIdList = new int[2];
        includeLayoutIdList[0] = DeleteAdvertisingLayouts.layoutBundleCard;
        includeLayoutIdList[1] = DeleteAdvertisingLayouts.layoutBundleCard;
        sIncludes.setIncludes(0, includeLayoutList, includeIdList, includeLayoutIdList);
        sIncludes.setIncludes(1, new String[] {"layout_main_toolbar"}, new int[] {8}, new int[] {DeleteAdvertisingLayouts.layoutMainToolbar});
        // These views are found by resource id rather than by binding tag; each is stored in the
        // slot given here: 11, 12 or 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(DeleteAdvertisingIds.guidelineEnd, 11);
        sViewsWithIds.put(DeleteAdvertisingIds.guidelineStart, 12);
        sViewsWithIds.put(DeleteAdvertisingIds.contentLayout, 13);
    }
    /**
     * There are four click listeners. They are created once in the constructor and attached only
     * in an executeBindings pass where bit 0x80 is set.
     */
    @Nullable
    private final View.OnClickListener subtitleClickListener;
    @Nullable
    private final View.OnClickListener buttonClickListener;
    @Nullable
    private final View.OnClickListener titleClickListener;
    @Nullable
    private final View.OnClickListener imageClickListener;

    /**
     * Pending-change bits: 0x1 first card, 0x2 badge LiveData, 0x4 second card, 0x8 UI-state
     * LiveData, 0x10 toolbar, 0x20 bundle-selection LiveData, 0x40 view model, 0x80 full refresh.
     * The field starts with every bit set, and the constructor's invalidateAll replaces that with
     * 0x80.
     */
    private long mDirtyFlags = -1L;

    public FragmentDeleteAdvertisingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the 14-slot array laid out as
        // sIncludes and sViewsWithIds describe.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentDeleteAdvertisingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indexes must match the layout. For example, the first bundle card comes from
        // slot 10 and the second from slot 9, and the root ConstraintLayout is slot 0. This layout
        // has no overlay view, so null is passed. The 6 is the number of observed fields, numbered
        // 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (tv.molotov.android.libs.design_system.databinding.LayoutBundleCardBinding) bindings[10]
            , (tv.molotov.android.libs.design_system.databinding.LayoutBundleCardBinding) bindings[9]
            , (tv.molotov.android.libs.design_system.databinding.LayoutMainToolbarBinding) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , null
            );
        // Clears the tags that mapBindings used to locate these views, so the views no longer
        // carry those markers.
        this.appBar.setTag(null);
        this.button.setTag(null);
        this.icon.setTag(null);
        this.logo.setTag(null);
        // Makes this binding the parent of each nested binding; their own pending work is then run
        // from the end of executeBindings.
        setContainedBinding(this.firstBundleCard);
        setContainedBinding(this.secondBundleCard);
        setContainedBinding(this.toolbar);
        this.constraintLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.descriptionText.setTag(null);
        // Tags the root so the binding can be found again from its root view.
        setRootTag(root);
        // listeners
        subtitleClickListener = new OnClickListener(this, 4);
        buttonClickListener = new OnClickListener(this, 2);
        titleClickListener = new OnClickListener(this, 3);
        imageClickListener = new OnClickListener(this, 1);
        // Forces the first executeBindings pass to fill every view and attach the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x80 is part of every mask tested in executeBindings,
                // so this one bit makes every branch run.
                mDirtyFlags = 0x80L;
        }
        // The nested bindings keep their own dirty state apart from mDirtyFlags, so they must be
        // invalidated separately.
        toolbar.invalidateAll();
        secondBundleCard.invalidateAll();
        firstBundleCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the setters use, so a bit set by another thread
            // is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any nested binding counts, even when this binding has nothing left to
        // do.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (secondBundleCard.hasPendingBindings()) {
            return true;
        }
        if (firstBundleCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the viewModel id is handled; any other id returns false. A matching id with an
        // object of another type fails the cast with ClassCastException.
        if (BindingIds.viewModel == variableId) {
            setViewModel((DeleteAdvertisingViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DeleteAdvertisingViewModel ViewModel) {
        // The field is written before the bit is set. Because executeBindings reads this.viewModel
        // after taking the bits, the next pass sees the new model.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every data mask (0xea, 0xc2, 0xc8, 0xe0). A new model therefore
            // re-reads all three LiveData and re-registers on them, while the 0x80 listener branch
            // stays off.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used at registration. The LiveData are registered as 1, 3 and 5
        // in executeBindings, and the other ids 0, 2 and 4 belong to the nested bindings.
        // Returning true means the change was recorded; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstBundleCard((tv.molotov.android.libs.design_system.databinding.LayoutBundleCardBinding) object, fieldId);
            case 1 :
                return onChangeBadgeLiveData((androidx.lifecycle.LiveData<tv.molotov.designSystem.toolbar.BadgeUiModel>) object, fieldId);
            case 2 :
                return onChangeSecondBundleCard((tv.molotov.android.libs.design_system.databinding.LayoutBundleCardBinding) object, fieldId);
            case 3 :
                return onChangePrimaryLiveData((androidx.lifecycle.LiveData<DeleteAdvertisingUiState>) object, fieldId);
            case 4 :
                return onChangeToolbar((tv.molotov.android.libs.design_system.databinding.LayoutMainToolbarBinding) object, fieldId);
            case 5 :
                return onChangeSecondaryLiveData((androidx.lifecycle.LiveData<unnamed.BundleSelectedUiModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFirstBundleCard(tv.molotov.android.libs.design_system.databinding.LayoutBundleCardBinding FirstBundleCard, int fieldId) {
        // Only a whole-object change (fieldId BindingIds.all) is recorded; any other fieldId
        // returns false and sets no bit.
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBadgeLiveData(androidx.lifecycle.LiveData<tv.molotov.designSystem.toolbar.BadgeUiModel> BadgeLiveData, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondBundleCard(tv.molotov.android.libs.design_system.databinding.LayoutBundleCardBinding SecondBundleCard, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Records a new UI-state value. Bit 0x8 selects the reads and view updates under mask 0xc8.
     */
    private boolean onChangePrimaryLiveData(androidx.lifecycle.LiveData<DeleteAdvertisingUiState> PrimaryLiveData, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(tv.molotov.android.libs.design_system.databinding.LayoutMainToolbarBinding Toolbar, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 drives mask 0xe0: the button text, the description and the selection state of both
     * cards.
     */
    private boolean onChangeSecondaryLiveData(androidx.lifecycle.LiveData<BundleSelectedUiModel> SecondaryLiveData, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner owner) {
        // The lifecycle owner passed in here is forwarded to each nested binding, so they use the
        // same owner as this one.
        super.setLifecycleOwner(owner);
        toolbar.setLifecycleOwner(owner);
        secondBundleCard.setLifecycleOwner(owner);
        firstBundleCard.setLifecycleOwner(owner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits in one locked step. A change that arrives during this pass
            // sets fresh bits and triggers another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults apply when the model or a value is null: null objects and false booleans reach
        // the views. For example, a null UI state gives appBar true and gives icon and logo false.
        tv.molotov.designSystem.button.ButtonUiModel uiStateTitlePrimaryButtonUiModel = null;
        androidx.lifecycle.LiveData<DeleteAdvertisingUiState> primaryLiveDataValueLiveData = null;
        DeleteAdvertisingUiState primaryLiveDataValue = null;
        unnamed.BundleSelectedUiModel secondaryLiveDataValue = null;
        java.lang.String secondaryLiveDataValueDescription = null;
        androidx.lifecycle.LiveData<BundleSelectedUiModel> secondaryLiveDataValueLiveData = null;
        unnamed.CardBundleUiModel uiStateButtonOneCardBundleUiModel = null;
        tv.molotov.designSystem.toolbar.BadgeUiModel badgeLiveDataValue = null;
        android.text.SpannableString uiStateTitleString = null;
        android.text.SpannableString uiStateTitleCharSequence = null;
        tv.molotov.designSystem.button.ButtonUiModel uiStateTitleSecondaryButtonUiModel = null;
        boolean secondaryLiveDataValueButtonOneIsInWishlist = false;
        boolean secondaryLiveDataValueButtonTwoIsInWishlist = false;
        unnamed.CardBundleUiModel uiStateTitleCardBundleUiModel = null;
        boolean uiStateIsButtonTwoVisible = false;
        // The model is read once into a local, so the whole pass works on one model even if
        // setViewModel runs meanwhile.
        unnamed.DeleteAdvertisingViewModel viewModel = this.viewModel;
        boolean uiStateIsFirstVisibleIsButtonOneVisible = false;
        androidx.lifecycle.LiveData<BadgeUiModel> badgeLiveDataValueLiveData = null;
        java.lang.String secondaryLiveDataValueButtonOneTitle = null;
        boolean uiStateIsSecondVisible = false;
        java.lang.String uiStateTitleSelectedImageUrl = null;

        // 0xea is the union of the three data masks. Example: after only a UI-state change the
        // flags are 0x8, and 0x8 & 0xea is 0x8, so this block runs. Inside it, 0x8 & 0xc2 is 0 and
        // 0x8 & 0xe0 is 0, so only the 0xc8 branch matches.
        if ((dirtyFlags & 0xeaL) != 0) {


            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getBadge()
                        badgeLiveDataValueLiveData = viewModel.getBadge();
                    }
                // Points slot 1 at the current badge LiveData. With no model, null is passed,
                // which stops observing the earlier one.
                updateLiveDataRegistration(1, badgeLiveDataValueLiveData);


                if (badgeLiveDataValueLiveData != null) {
                    // read viewModel.getBadge().getValue()
                    badgeLiveDataValue = badgeLiveDataValueLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getUiState()
                        primaryLiveDataValueLiveData = viewModel.getUiState();
                    }
                // Points slot 3 at the current UI-state LiveData, the same way slot 1 tracks the
                // badge.
                updateLiveDataRegistration(3, primaryLiveDataValueLiveData);


                if (primaryLiveDataValueLiveData != null) {
                    // read viewModel.getUiState().getValue()
                    primaryLiveDataValue = primaryLiveDataValueLiveData.getValue();
                }


                // A null state leaves every value derived from it at its default.
                if (primaryLiveDataValue != null) {
                    // read viewModel.getUiState().getValue().getSecondBundle()
                    uiStateTitleCardBundleUiModel = primaryLiveDataValue.getSecondBundle();
                    // read viewModel.getUiState().getValue().getFirstBundle()
                    uiStateButtonOneCardBundleUiModel = primaryLiveDataValue.getFirstBundle();
                    // read viewModel.getUiState().getValue().getSecondaryButton()
                    uiStateTitleSecondaryButtonUiModel = primaryLiveDataValue.getSecondaryButton();
                    // read viewModel.getUiState().getValue().getImageUrl()
                    uiStateTitleSelectedImageUrl = primaryLiveDataValue.getImageUrl();
                    // read viewModel.getUiState().getValue().getPrimaryButton()
                    uiStateTitlePrimaryButtonUiModel = primaryLiveDataValue.getPrimaryButton();
                    // read viewModel.getUiState().getValue().isImageVisible()
                    uiStateIsSecondVisible = primaryLiveDataValue.isImageVisible();
                    // read viewModel.getUiState().getValue().isIconVisible()
                    uiStateIsFirstVisibleIsButtonOneVisible = primaryLiveDataValue.isIconVisible();
                }


                // Button titles need a Context, which is taken from the root view.
                if (uiStateTitleSecondaryButtonUiModel != null) {
                    // read viewModel.getUiState().getValue().getSecondaryButton().getTitle(getRoot().getContext())
                    uiStateTitleString = uiStateTitleSecondaryButtonUiModel.getTitle(getRoot().getContext());
                }


                // read !(viewModel.getUiState().getValue().isIconVisible())
                uiStateIsButtonTwoVisible = !(uiStateIsFirstVisibleIsButtonOneVisible);


                if (uiStateTitlePrimaryButtonUiModel != null) {
                    // read viewModel.getUiState().getValue().getPrimaryButton().getTitle(getRoot().getContext())
                    uiStateTitleCharSequence = uiStateTitlePrimaryButtonUiModel.getTitle(getRoot().getContext());
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getBundleSelection()
                        secondaryLiveDataValueLiveData = viewModel.getBundleSelection();
                    }
                // Points slot 5 at the current bundle-selection LiveData.
                updateLiveDataRegistration(5, secondaryLiveDataValueLiveData);


                if (secondaryLiveDataValueLiveData != null) {
                    // read viewModel.getBundleSelection().getValue()
                    secondaryLiveDataValue = secondaryLiveDataValueLiveData.getValue();
                }


                // A null selection value leaves the text null and both selection flags false.
                if (secondaryLiveDataValue != null) {
                    // read viewModel.getBundleSelection().getValue().getDescription()
                    secondaryLiveDataValueDescription = secondaryLiveDataValue.getDescription();
                    // read viewModel.getBundleSelection().getValue().getButtonTitle()
                    secondaryLiveDataValueButtonOneTitle = secondaryLiveDataValue.getButtonTitle();
                    // read viewModel.getBundleSelection().getValue().isSelected(0)
                    secondaryLiveDataValueButtonTwoIsInWishlist = secondaryLiveDataValue.isSelected(0);
                    // read viewModel.getBundleSelection().getValue().isSelected(1)
                    secondaryLiveDataValueButtonOneIsInWishlist = secondaryLiveDataValue.isSelected(1);
                }
            }
        }

        // Runs for a new model, a UI-state change or a full refresh (0xc8 = 0x80 | 0x40 | 0x8).
        if ((dirtyFlags & 0xc8L) != 0) {
            // appBar gets the negation of isIconVisible computed above, so it is visible exactly
            // when the icon is not. The icon gets isIconVisible and the logo gets isImageVisible.
            ViewVisibilityBindings.setVisible(this.appBar, uiStateIsButtonTwoVisible);
            ViewVisibilityBindings.setVisible(this.icon, uiStateIsFirstVisibleIsButtonOneVisible);
            ViewVisibilityBindings.setVisible(this.logo, uiStateIsSecondVisible);
            ImageLoadingBindings.loadImage(this.logo, uiStateTitleSelectedImageUrl, false, null, null, 0.0F, null);
            // The first card shows getFirstBundle and the second card shows getSecondBundle.
            this.firstBundleCard.setBundle(uiStateButtonOneCardBundleUiModel);
            this.secondBundleCard.setBundle(uiStateTitleCardBundleUiModel);
            // The title view shows the primary button's title, and the subtitle view shows the
            // secondary button's title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, uiStateTitleCharSequence);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, uiStateTitleString);
        }
        // Only a full refresh attaches the listeners. They are final fields created once, so a
        // model change alone does not re-attach them.
        if ((dirtyFlags & 0x80L) != 0) {
            this.button.setOnClickListener(buttonClickListener);
            this.icon.setOnClickListener(imageClickListener);
            this.titleText.setOnClickListener(titleClickListener);
            this.subtitleText.setOnClickListener(subtitleClickListener);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // The button's text comes from the bundle selection, but its click goes to the UI
            // state's onButtonClick.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, secondaryLiveDataValueButtonOneTitle);
            // Selection index 0 goes to the first card and index 1 to the second card.
            this.firstBundleCard.setSelected(secondaryLiveDataValueButtonTwoIsInWishlist);
            this.secondBundleCard.setSelected(secondaryLiveDataValueButtonOneIsInWishlist);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, secondaryLiveDataValueDescription);
        }
        // The badge is pushed into the toolbar binding for a new model, a badge change or a full
        // refresh.
        if ((dirtyFlags & 0xc2L) != 0) {
            this.toolbar.setBadge(badgeLiveDataValue);
        }
        // The nested bindings run their own pending work after this pass has pushed new bundle,
        // selection and badge values into them, so they bind the values just set.
        executeBindingsOn(toolbar);
        executeBindingsOn(secondBundleCard);
        executeBindingsOn(firstBundleCard);
    }

    /**
     * sourceId is the number given to each OnClickListener in the constructor. Each case reads the
     * UI state's value at the moment of the click, not the one from the last executeBindings pass.
     * A case does nothing if the model, the LiveData, the state, the button or the lambda is null.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel.getUiState()
        androidx.lifecycle.LiveData<DeleteAdvertisingUiState> uiStateLiveData = null;
        // viewModel
        unnamed.DeleteAdvertisingViewModel viewModel = this.viewModel;

        switch(sourceId) {
            // Icon click: runs the state's onIconClick.
            case 1: {
                if (viewModel != null) {
                    uiStateLiveData = viewModel.getUiState();
                    if (uiStateLiveData != null) {
                        DeleteAdvertisingUiState uiState = uiStateLiveData.getValue();
                        if (uiState != null) {
                            Function0<Unit> onIconClick = uiState.getOnIconClick();
                            if (onIconClick != null) {
                                onIconClick.invoke();
                            }
                        }
                    }
                }
                break;
            }
            // Button click: runs the state's onButtonClick.
            case 2: {
                if (viewModel != null) {
                    uiStateLiveData = viewModel.getUiState();
                    if (uiStateLiveData != null) {
                        DeleteAdvertisingUiState uiState = uiStateLiveData.getValue();
                        if (uiState != null) {
                            Function0<Unit> onButtonClick = uiState.getOnButtonClick();
                            if (onButtonClick != null) {
                                onButtonClick.invoke();
                            }
                        }
                    }
                }
                break;
            }
            // Title click: the title view shows the primary button's title, so a click on it runs
            // that button's onClick.
            case 3: {
                if (viewModel != null) {
                    uiStateLiveData = viewModel.getUiState();
                    if (uiStateLiveData != null) {
                        DeleteAdvertisingUiState uiState = uiStateLiveData.getValue();
                        if (uiState != null) {
                            ButtonUiModel primaryButton = uiState.getPrimaryButton();
                            if (primaryButton != null) {
                                Function0<Unit> onClick = primaryButton.getOnClick();
                                if (onClick != null) {
                                    onClick.invoke();
                                }
                            }
                        }
                    }
                }
                break;
            }
            // Subtitle click: the subtitle view shows the secondary button's title, so a click on
            // it runs that button's onClick.
            case 4: {
                if (viewModel != null) {
                    uiStateLiveData = viewModel.getUiState();
                    if (uiStateLiveData != null) {
                        DeleteAdvertisingUiState uiState = uiStateLiveData.getValue();
                        if (uiState != null) {
                            ButtonUiModel secondaryButton = uiState.getSecondaryButton();
                            if (secondaryButton != null) {
                                Function0<Unit> onClick = secondaryButton.getOnClick();
                                if (onClick != null) {
                                    onClick.invoke();
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
