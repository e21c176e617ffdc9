/*
 * Binds a BundleOfferViewModel to the full offers layout. The layout has a progress bar and a
 * content group that take turns by loading state, a pager of offer images with its title, a
 * recycler carousel, and two included child bindings for offer details and a bottom bar. Each
 * observed LiveData owns a local field slot whose change handler sets one dirty bit.
 * executeBindings snapshots those bits, re-reads only the affected LiveData and pushes values into
 * views through binding adapters. The child bindings are tied to this one, so invalidation,
 * pending checks, the lifecycle owner and each binding pass all reach them.
 */
package tv.molotov.android.subscription.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tv.molotov.designSystem.carousel.CarouselBindingAdapters;
import tv.molotov.designSystem.carousel.LayoutManagerType;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import unnamed.BundleOfferListUiModel;
import unnamed.BundleOfferModel;
import unnamed.BundleOfferViewModel;
import unnamed.ContentModel;
import unnamed.ItemListAdapter4;
import unnamed.OfferCarouselImageUiModel;
import unnamed.OfferDetailUiModel;
import unnamed.R;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import unnamed.ViewPagerBindingKt;
import unnamed.ViewVisibilityBindings;

public class FragmentBundleOffersBindingImpl extends FragmentBundleOffersBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Twelve binding slots. The root in slot 0 includes layout_bundle_offer_bottom into slot 8,
    // and the view in slot 2 includes item_offers_details into slot 7.
    sIncludes = new ViewDataBinding.IncludedLayouts(12);
    sIncludes.setIncludes(0, 
        new String[] {"layout_bundle_offer_bottom"},
        new int[] {8},
        new int[] {R.layout.layout_bundle_offer_bottom});
    sIncludes.setIncludes(2, 
        new String[] {"item_offers_details"},
        new int[] {7},
        new int[] {R.layout.item_offers_details});
    // Views found by id fill slots 9 to 11, and slots 1 to 6 are found by mapBindings from their
    // tags. The shadow view in slot 11 becomes the divider field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scrollView, 9);
    sViewsWithIds.put(R.id.guideline, 10);
    sViewsWithIds.put(R.id.shadow, 11);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Visible only while the loading value is true; mboundView6 always gets the opposite value.
   */
  @NonNull
  private final ProgressBar mboundView1;

  @NonNull
  private final ConstraintLayout mboundView2;

  @NonNull
  private final Group mboundView6;

  /**
   * Bits 0x1 to 0x40 mark local field changes, 0x80 a new view model and 0x100 a full rebind, as
   * listed in the flag mapping below.
   */
  private long mDirtyFlags = -1L;

  public FragmentBundleOffersBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private FragmentBundleOffersBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 7 matches slots 0 to 6 in onFieldChange. priceView is left null in this
    // variant.
    super(bindingComponent, root, 7
        , (androidx.constraintlayout.widget.Guideline) bindings[10]
        , (tv.molotov.android.subscription.databinding.ItemOffersDetailsBinding) bindings[7]
        , (androidx.core.widget.NestedScrollView) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) null
        , (tv.molotov.android.subscription.databinding.LayoutBundleOfferBottomBinding) bindings[8]
        , (android.view.View) bindings[11]
        , (androidx.viewpager.widget.ViewPager) bindings[4]
        );
    // Links the included binding to this parent; bottomBar is linked the same way below.
    setContainedBinding(this.offersDetails);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ProgressBar) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView6 = (androidx.constraintlayout.widget.Group) bindings[6];
    this.mboundView6.setTag(null);
    this.recyclerView.setTag(null);
    this.titleView.setTag(null);
    setContainedBinding(this.bottomBar);
    this.pager.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x100 is part of every mask in executeBindings, so every block runs on the next pass.
        // The children keep their own flags, so they are invalidated separately.
        mDirtyFlags = 0x100L;
    }
    offersDetails.invalidateAll();
    bottomBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Child bindings hold separate dirty flags, so a flush of this binding alone does not mean the
    // included layouts are up to date.
    if (offersDetails.hasPendingBindings()) {
        return true;
    }
    if (bottomBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Passing the owner down lets the children observe their own LiveData under the same
    // lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    offersDetails.setLifecycleOwner(lifecycleOwner);
    bottomBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((BundleOfferViewModel) variable);
    }
    else {
      // Any id other than BR.viewModel returns false, telling the caller this layout has no such
      // variable.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable BundleOfferViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x80 is in every read mask, so a new view model, or null, makes every LiveData be re-read
      // and re-registered.
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot used with updateLiveDataRegistration in executeBindings: 0 is
    // details, 1 is shouldAnimate, 4 is animating, 5 is offer rows and 6 is loading. For example,
    // onLoadingChanged runs for the animating LiveData and sets 0x10.
    switch (localFieldId) {
      case 0 :
        return onStateChanged((androidx.lifecycle.LiveData<BundleOfferModel>) object, fieldId);
      case 1 :
        return onRefreshChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onBottomBarChanged((tv.molotov.android.subscription.databinding.LayoutBundleOfferBottomBinding) object, fieldId);
      case 3 :
        return onOffersDetailsChanged((tv.molotov.android.subscription.databinding.ItemOffersDetailsBinding) object, fieldId);
      case 4 :
        return onLoadingChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 5 :
        return onOffersChanged((androidx.lifecycle.LiveData<BundleOfferListUiModel>) object, fieldId);
      case 6 :
        return onEmptyChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onStateChanged(androidx.lifecycle.LiveData<BundleOfferModel> ViewModelDetailsLiveData, int fieldId) {
    // Only a whole-value change (BR._all) sets bit 0x1 for the details LiveData. Returning true
    // makes the base class schedule a rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onRefreshChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelAnimatingLiveData, int fieldId) {
    // Slot 1 holds the shouldAnimate LiveData, so this sets bit 0x2, which only the bindAnimation
    // block reads.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onBottomBarChanged(tv.molotov.android.subscription.databinding.LayoutBundleOfferBottomBinding BottomBar, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onOffersDetailsChanged(tv.molotov.android.subscription.databinding.ItemOffersDetailsBinding OffersDetails, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onLoadingChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoadingLiveData, int fieldId) {
    // Slot 4 holds the animating LiveData; bit 0x10 reruns only the page transform block.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onOffersChanged(androidx.lifecycle.LiveData<BundleOfferListUiModel> ViewModelOfferRowsLiveData, int fieldId) {
    // Slot 5 holds the offer rows LiveData; bit 0x20 refreshes the title and the pager list.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onEmptyChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEmptyLiveData, int fieldId) {
    // Slot 6 holds the loading LiveData; bit 0x40 reruns the visibility toggle.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so bits set while this pass runs are kept for the next
    // pass instead of being wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    BundleOfferViewModel viewModel = mViewModel;
    // These locals start as null or false. With no view model, or a LiveData holding no value, the
    // adapters receive null and loading reads false.
    BundleOfferModel viewModelDetailsLiveDataValue = null;
    LayoutManagerType viewModelDetailsLiveDataValueContentLayout = null;
    ItemListAdapter4 viewModelDetailsLiveDataValueAdapter = null;
    List<RecyclerView.ItemDecoration> viewModelDetailsLiveDataValueContentDecor = null;
    List<ContentModel> viewModelDetailsLiveDataValueContentList = null;
    OfferDetailUiModel viewModelDetailsLiveDataValueOffersDetail = null;
    Boolean viewModelShouldAnimateLiveDataValue = null;
    Function0<Unit> viewModelRetryAction = null;
    Boolean viewModelAnimatingLiveDataValue = null;
    Function1<Integer, Unit> viewModelPageIndexSetter = null;
    List<OfferCarouselImageUiModel> viewModelOfferRowsLiveDataValueOffersUrl = null;
    String viewModelOfferRowsLiveDataValueTitle = null;
    boolean viewModelLoadingLiveDataValue = false;
    boolean viewModelLoadingLiveDataValueInv = false;

    // 0x1f3 is the union of the five read masks below. Each mask is one data bit plus 0x80 and
    // 0x100; for example, 0x181 is details and 0x1c0 is loading.
    if ((dirtyFlags & 0x1f3L) != 0) {
        if ((dirtyFlags & 0x181L) != 0) {
            LiveData<BundleOfferModel> viewModelDetailsLiveData = null;
            if (viewModel != null) {
                viewModelDetailsLiveData = viewModel.getDetailsLiveData();
            }
            // Registering null when there is no view model removes the observer from the LiveData
            // previously in slot 0, so an old view model stops triggering rebinds.
            updateLiveDataRegistration(0, viewModelDetailsLiveData);
            if (viewModelDetailsLiveData != null) {
                viewModelDetailsLiveDataValue = viewModelDetailsLiveData.getValue();
            }
            if (viewModelDetailsLiveDataValue != null) {
                viewModelDetailsLiveDataValueContentLayout = viewModelDetailsLiveDataValue.getContentLayout();
                viewModelDetailsLiveDataValueAdapter = viewModelDetailsLiveDataValue.getAdapter();
                viewModelDetailsLiveDataValueContentDecor = viewModelDetailsLiveDataValue.getContentDecorations();
                viewModelDetailsLiveDataValueContentList = viewModelDetailsLiveDataValue.getContentList();
                viewModelDetailsLiveDataValueOffersDetail = viewModelDetailsLiveDataValue.getOffersDetail();
            }
        }
        if ((dirtyFlags & 0x182L) != 0) {
            LiveData<Boolean> viewModelShouldAnimateLiveData = null;
            if (viewModel != null) {
                viewModelShouldAnimateLiveData = viewModel.getShouldAnimateLiveData();
                // The retry action is fetched only in this block, so it is refreshed when the view
                // model or shouldAnimate changes.
                viewModelRetryAction = viewModel.getRetryAction();
            }
            updateLiveDataRegistration(1, viewModelShouldAnimateLiveData);
            if (viewModelShouldAnimateLiveData != null) {
                viewModelShouldAnimateLiveDataValue = viewModelShouldAnimateLiveData.getValue();
            }
        }
        if ((dirtyFlags & 0x190L) != 0) {
            LiveData<Boolean> viewModelAnimatingLiveData = null;
            if (viewModel != null) {
                viewModelPageIndexSetter = viewModel.getPageIndexSetter();
                viewModelAnimatingLiveData = viewModel.getAnimatingLiveData();
            }
            updateLiveDataRegistration(4, viewModelAnimatingLiveData);
            if (viewModelAnimatingLiveData != null) {
                viewModelAnimatingLiveDataValue = viewModelAnimatingLiveData.getValue();
            }
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            LiveData<BundleOfferListUiModel> viewModelOfferRowsLiveData = null;
            if (viewModel != null) {
                viewModelOfferRowsLiveData = viewModel.getOfferRowsLiveData();
            }
            updateLiveDataRegistration(5, viewModelOfferRowsLiveData);
            BundleOfferListUiModel viewModelOfferRowsLiveDataValue = null;
            if (viewModelOfferRowsLiveData != null) {
                viewModelOfferRowsLiveDataValue = viewModelOfferRowsLiveData.getValue();
            }
            if (viewModelOfferRowsLiveDataValue != null) {
                viewModelOfferRowsLiveDataValueOffersUrl = viewModelOfferRowsLiveDataValue.getOffersUrl();
                viewModelOfferRowsLiveDataValueTitle = viewModelOfferRowsLiveDataValue.getTitle();
            }
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            LiveData<Boolean> viewModelLoadingLiveData = null;
            if (viewModel != null) {
                viewModelLoadingLiveData = viewModel.getLoadingLiveData();
            }
            updateLiveDataRegistration(6, viewModelLoadingLiveData);
            // safeUnbox turns a null Boolean into false, so a missing or unset loading value hides
            // the progress bar and shows the content group.
            viewModelLoadingLiveDataValue = ViewDataBinding.safeUnbox(viewModelLoadingLiveData != null ? viewModelLoadingLiveData.getValue() : null);
            viewModelLoadingLiveDataValueInv = !viewModelLoadingLiveDataValue;
        }
    }

    // Example: if only the details LiveData emits, dirtyFlags is 0x1, and only this block and the
    // matching read block run. Null details pass null models to both children and nulls to the
    // carousel adapters.
    if ((dirtyFlags & 0x181L) != 0) {
        this.offersDetails.setModel(viewModelDetailsLiveDataValueOffersDetail);
        CarouselBindingAdapters.bindItemDecorations(this.recyclerView, viewModelDetailsLiveDataValueContentDecor);
        CarouselBindingAdapters.bindListItems(this.recyclerView, viewModelDetailsLiveDataValueContentList, viewModelDetailsLiveDataValueAdapter, viewModelDetailsLiveDataValueContentLayout);
        this.bottomBar.setModel(viewModelDetailsLiveDataValue);
    }
    if ((dirtyFlags & 0x1c0L) != 0) {
        // the progress bar and the content group are shown alternately
        ViewVisibilityBindings.bindVisible(this.mboundView1, viewModelLoadingLiveDataValue);
        ViewVisibilityBindings.bindVisible(this.mboundView6, viewModelLoadingLiveDataValueInv);
    }
    if ((dirtyFlags & 0x1a0L) != 0) {
        TextViewBindingAdapter.setText(this.titleView, viewModelOfferRowsLiveDataValueTitle);
        ViewPagerBindingKt.bindViewPagerList(this.pager, viewModelOfferRowsLiveDataValueOffersUrl, null);
    }
    if ((dirtyFlags & 0x190L) != 0) {
        // The 0.74f and -0.05f arguments are fixed. Only the animating value and the page index
        // setter vary with the view model.
        ViewPagerBindingKt.bindPageTransform(this.pager, 0.74f, null, -0.05f, viewModelAnimatingLiveDataValue, viewModelPageIndexSetter);
    }
    if ((dirtyFlags & 0x182L) != 0) {
        ViewPagerBindingKt.bindAnimation(this.pager, viewModelShouldAnimateLiveDataValue, viewModelRetryAction);
    }
    // The children flush their own pending bindings in this same pass, after the setModel calls
    // above have handed them new models.
    executeBindingsOn(this.offersDetails);
    executeBindingsOn(this.bottomBar);
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.detailsLiveData.value
      flag 1 (0x2L): viewModel.shouldAnimateLiveData.value
      flag 2 (0x4L): bottomBar
      flag 3 (0x8L): offersDetails
      flag 4 (0x10L): viewModel.animatingLiveData.value
      flag 5 (0x20L): viewModel.offerRowsLiveData.value
      flag 6 (0x40L): viewModel.loadingLiveData.value
      flag 7 (0x80L): viewModel
      flag 8 (0x100L): null
    flag mapping end*/
}
