/*
 * Binds the landing payment layout to a LandingPaymentViewModel. It finds the views once, then on
 * each binding pass copies text, the logo image and the loading visibility from the view model's
 * two LiveData sources into them. Changes are tracked as bits in dirtyFlags: setViewModel,
 * LiveData callbacks through onFieldChange, and invalidateAll each set a bit and request a rebind.
 * executeBindings then takes the bits under the object's lock and updates only the views those
 * bits cover. Button clicks arrive through OnClickListener with a source id and go to
 * _internalCallbackOnClick, which runs the action of the matching button from the current UI
 * state.
 */
package tv.molotov.android.iap.databinding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import tv.molotov.android.iap.generated.callback.OnClickListener;
import tv.molotov.android.iap.presentation.LandingPaymentViewModel;
import tv.molotov.designSystem.button.ButtonUiModel;

import kotlin.jvm.functions.Function0;
import unnamed.BindingIds;
import unnamed.EmptyResult;
import unnamed.ImageBindings;
import unnamed.LandingPaymentUiModel;
import unnamed.ViewExtensions;
import unnamed.ViewIds;

public class ActivityLandingPaymentBindingImpl extends ActivityLandingPaymentBinding implements OnClickListener.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    // Views that carry no binding expression are found by id and given slots 14 to 26 of the
    // 27-slot array that mapBindings fills; the constructor reads the lower slots for the bound
    // views.
    viewsWithIds.put(ViewIds.container, 14);
    viewsWithIds.put(ViewIds.logoEnd, 15);
    viewsWithIds.put(ViewIds.logoStart, 16);
    viewsWithIds.put(ViewIds.priceGuideline, 17);
    viewsWithIds.put(ViewIds.guidelineEnd, 18);
    viewsWithIds.put(ViewIds.primaryGuideline, 19);
    viewsWithIds.put(ViewIds.guidelineBottom, 20);
    viewsWithIds.put(ViewIds.headerGuideline, 21);
    viewsWithIds.put(ViewIds.guidelineStart, 22);
    viewsWithIds.put(ViewIds.logoBottomGuideline, 23);
    viewsWithIds.put(ViewIds.descriptionGuideline, 24);
    viewsWithIds.put(ViewIds.secondaryGuideline, 25);
    viewsWithIds.put(ViewIds.guidelineTop, 26);
  }

  /**
   * Slot 12 of the mapped views. It is kept private because only its visibility is bound, together
   * with the progress bar.
   */
  @NonNull
  private final View loadingView;

  /**
   * Created once in the constructor and attached to the button only on the full-rebind pass.
   */
  @Nullable
  private final View.OnClickListener secondaryClickListener;

  @Nullable
  private final View.OnClickListener primaryClickListener;

  // 1: ui state, 2: loading state, 4: view model, 8: full rebind
  private long dirtyFlags = -1L;

  public ActivityLandingPaymentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {

    // Asks for 27 slots, matching indices 0 through 26 as read by the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, includedLayouts, viewsWithIds));
  }

  private ActivityLandingPaymentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 2 is the number of observed local fields: slot 0 for the UI state LiveData and slot 1
    // for the loading LiveData, matching the cases in onFieldChange.
    super(bindingComponent, root, 2
        , (MaterialButton) bindings[4]
        , (MaterialButton) bindings[3]
        , (Guideline) bindings[20]
        , (Guideline) bindings[26]
        , (Guideline) bindings[22]
        , (Guideline) bindings[18]
        , (Guideline) bindings[23]
        , (Guideline) bindings[25]
        , (Guideline) bindings[19]
        , (Guideline) bindings[17]
        , (Guideline) bindings[21]
        , (Guideline) bindings[24]
        , (ImageView) bindings[15]
        , (ImageView) bindings[16]
        , (ImageView) bindings[5]
        , (ProgressBar) bindings[13]
        , (ConstraintLayout) bindings[14]
        , (CoordinatorLayout) bindings[0]
        , (TextView) bindings[10]
        , (TextView) bindings[9]
        , (TextView) bindings[11]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    // The views are now reached through the fields, so their tags are cleared after mapping.
    this.secondaryButton.setTag(null);
    this.primaryButton.setTag(null);
    this.logoImage.setTag(null);
    this.loadingView = (View) bindings[12];
    this.loadingView.setTag(null);
    this.progressBar.setTag(null);
    this.rootLayout.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.legalText.setTag(null);
    this.priceText.setTag(null);
    this.headerText.setTag(null);
    this.descriptionText.setTag(null);
    this.footerText.setTag(null);
    this.noticeText.setTag(null);
    // Stores this binding on the root so that the library can return it for that view later.
    setRootTag(root);
    // listeners
    secondaryClickListener = new OnClickListener(this, 2);
    // Source ids 1 and 2 select the primary and secondary branches of _internalCallbackOnClick.
    primaryClickListener = new OnClickListener(this, 1);
    // Sets the full-rebind bit, so the first pass wires the listeners and reads both LiveData
    // sources.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Uses plain assignment rather than OR, because bit 8 alone already selects every branch
        // of executeBindings: each mask (0xd, 0xe, 8) includes it.
        dirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // There are no child bindings here, so pending work means any dirty bit that has not yet been
    // consumed.
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the view model variable is known here; any other id returns false so callers can tell
    // it was not applied.
    if (BindingIds.viewModel == variableId) {
      setViewModel((LandingPaymentViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable LandingPaymentViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 4 is in both masks 0xd and 0xe, so a new view model, or null, rereads both LiveData
      // sources and re-registers the observers on them.
      dirtyFlags |= 4L;
    }
    notifyPropertyChanged(BindingIds.viewModel);
    // Schedules a binding pass rather than updating the views immediately.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids are the registration slots passed to updateLiveDataRegistration; returning
    // true tells the caller that a rebind is needed.
    switch (localFieldId) {
      case 0 :
        return onChangeUiState((LiveData<LandingPaymentUiModel>) object, fieldId);
      case 1 :
        return onChangeIsLoading((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeUiState(LiveData<LandingPaymentUiModel> UiState, int fieldId) {
    // A LiveData reports only _all, so any new value marks the UI state dirty with bit 1.
    if (fieldId == BindingIds._all) {
      synchronized(this) {
        dirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeIsLoading(LiveData<Boolean> IsLoading, int fieldId) {
    // Likewise, any new loading value marks bit 2.
    if (fieldId == BindingIds._all) {
      synchronized(this) {
        dirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags under the lock, so a change that arrives while the views are
      // being updated sets new bits for the next pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    SpannableString landingPaymentUiGetSecondaryText = null;
    String landingPaymentUiGetPrice = null;
    String landingPaymentUiGetHeaderText = null;
    Boolean isLoadingValue = null;
    SpannableString landingPaymentUiGetPrimaryText = null;
    SpannableString landingPaymentUiGetTitle = null;
    SpannableString landingPaymentUiGetLegalText = null;
    LiveData<LandingPaymentUiModel> landingPaymentUi = null;
    SpannableString landingPaymentUiGetSubtitle = null;
    SpannableString landingPaymentUiGetNoticeText = null;
    String landingPaymentUiGetImageLogo = null;
    SpannableString landingPaymentUiGetFooterText = null;
    String landingPaymentUiGetDescription = null;
    LandingPaymentUiModel uiStateValue = null;
    ButtonUiModel landingPaymentUiGetPrimaryButton = null;
    ButtonUiModel landingPaymentUiGetSecondaryButton = null;
    LiveData<Boolean> isLoadingData = null;
    LandingPaymentViewModel ViewModel = mViewModel;
    boolean isLoadingGetValue = false;

    // Example: a loading change alone leaves the flags at 2, which passes 0xe but not 0xd, so only
    // the loading views update. A UI state change (1) passes only 0xd.
    if ((dirtyFlags & 0xfL) != 0) {

        if ((dirtyFlags & 0xdL) != 0) {
                if (ViewModel != null) {
                    landingPaymentUi = ViewModel.getUiState();
                }
            // Registers slot 0 on the current LiveData, or on null, which replaces any earlier
            // registration; this is how swapping the view model moves the observer.
            updateLiveDataRegistration(0, landingPaymentUi);

            if (landingPaymentUi != null) {
                    uiStateValue = landingPaymentUi.getValue();
                }

                // With no view model or no current value, every text stays null, so the views are
                // cleared rather than left showing old content.
                if (uiStateValue != null) {
                    landingPaymentUiGetTitle = uiStateValue.getTitle(getRoot().getContext());
                    landingPaymentUiGetHeaderText = uiStateValue.getHeaderText();
                    landingPaymentUiGetNoticeText = uiStateValue.getNoticeText(getRoot().getContext());
                    landingPaymentUiGetFooterText = uiStateValue.getFooterText(getRoot().getContext());
                    landingPaymentUiGetSecondaryButton = uiStateValue.getSecondaryButton();
                    landingPaymentUiGetSubtitle = uiStateValue.getSubtitle(getRoot().getContext());
                    landingPaymentUiGetLegalText = uiStateValue.getLegalText(getRoot().getContext());
                    landingPaymentUiGetPrimaryButton = uiStateValue.getPrimaryButton();
                    landingPaymentUiGetImageLogo = uiStateValue.getImageLogo();
                    landingPaymentUiGetPrice = uiStateValue.getPrice();
                    landingPaymentUiGetDescription = uiStateValue.getDescription();
                }

                if (landingPaymentUiGetSecondaryButton != null) {
                    landingPaymentUiGetSecondaryText = landingPaymentUiGetSecondaryButton.getText(getRoot().getContext());
                }

                if (landingPaymentUiGetPrimaryButton != null) {
                    landingPaymentUiGetPrimaryText = landingPaymentUiGetPrimaryButton.getText(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

                if (ViewModel != null) {
                    isLoadingData = ViewModel.getLoadingState();
                }
            updateLiveDataRegistration(1, isLoadingData);

            if (isLoadingData != null) {
                    isLoadingValue = isLoadingData.getValue();
                }

            // safeUnbox turns a null Boolean into false, so the loading views are hidden until a
            // value arrives.
            isLoadingGetValue = safeUnbox(isLoadingValue);
        }
    }
    // Listeners are attached only on the full-rebind pass. They read the view model at click time,
    // so they need no update when the data changes.
    if ((dirtyFlags & 8) != 0) {
      this.secondaryButton.setOnClickListener(this.secondaryClickListener);
      this.primaryButton.setOnClickListener(this.primaryClickListener);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      TextViewBindingAdapter.setText(this.secondaryButton, landingPaymentUiGetSecondaryText);
      TextViewBindingAdapter.setText(this.primaryButton, landingPaymentUiGetPrimaryText);
      // Only the logo string varies in this call; the other arguments are fixed.
      ImageBindings.loadImage(this.logoImage, landingPaymentUiGetImageLogo, false, null, null, 0.0f, null);
      TextViewBindingAdapter.setText(this.titleText, landingPaymentUiGetTitle);
      TextViewBindingAdapter.setText(this.subtitleText, landingPaymentUiGetSubtitle);
      TextViewBindingAdapter.setText(this.legalText, landingPaymentUiGetLegalText);
      TextViewBindingAdapter.setText(this.priceText, landingPaymentUiGetPrice);
      TextViewBindingAdapter.setText(this.headerText, landingPaymentUiGetHeaderText);
      TextViewBindingAdapter.setText(this.descriptionText, landingPaymentUiGetDescription);
      TextViewBindingAdapter.setText(this.footerText, landingPaymentUiGetFooterText);
      TextViewBindingAdapter.setText(this.noticeText, landingPaymentUiGetNoticeText);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      // The overlay view and the progress bar both follow the same loading flag.
      ViewExtensions.setVisible(this.loadingView, isLoadingGetValue);
      ViewExtensions.setVisible(this.progressBar, isLoadingGetValue);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // Case numbers are the source ids given to the two OnClickListener instances in the
    // constructor.
    switch(sourceId) {
      case 2: {
        // Reads the view model's current UI state at click time, not the value last bound, and
        // does nothing if any step in the chain is null.
        LandingPaymentViewModel ViewModel = mViewModel;
        if (ViewModel != null) {
            LiveData<LandingPaymentUiModel> ViewModelUiState = ViewModel.getUiState();
            if (ViewModelUiState != null) {
                LandingPaymentUiModel ViewModelUiStateGetValue = ViewModelUiState.getValue();
                if (ViewModelUiStateGetValue != null) {
                    ButtonUiModel ViewModelUiStateGetValueIGetSecondaryButton = ViewModelUiStateGetValue.getSecondaryButton();
                    if (ViewModelUiStateGetValueIGetSecondaryButton != null) {
                        Function0<EmptyResult> buttonAction = ViewModelUiStateGetValueIGetSecondaryButton.getAction();
                        if (buttonAction != null) {
                            // The action's result is not used.
                            EmptyResult result = buttonAction.invoke();
                        }
                    }
                }
            }
        }
        break;
      }
      case 1: {
        LandingPaymentViewModel ViewModel = mViewModel;
        if (ViewModel != null) {
            LiveData<LandingPaymentUiModel> ViewModelUiState = ViewModel.getUiState();
            if (ViewModelUiState != null) {
                LandingPaymentUiModel ViewModelUiStateGetValue = ViewModelUiState.getValue();
                if (ViewModelUiStateGetValue != null) {
                    ButtonUiModel ViewModelUiStateValueGgetPrimaryButton = ViewModelUiStateGetValue.getPrimaryButton();
                    if (ViewModelUiStateValueGgetPrimaryButton != null) {
                        Function0<EmptyResult> buttonAction = ViewModelUiStateValueGgetPrimaryButton.getAction();
                        if (buttonAction != null) {
                            EmptyResult result = buttonAction.invoke();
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
