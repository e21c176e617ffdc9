/*
 * Binds a BundleOfferViewModel to a smaller layout holding only a text view and an offers pager,
 * under the same contract as the full variant. Three LiveData values feed the pager and its text:
 * shouldAnimate with the retry action, animating with the page index setter, and offer rows, whose
 * title goes into priceView. Change handlers set dirty bits, and executeBindings snapshots them
 * and reruns only the matching blocks. There are no included child bindings.
 */
package tv.molotov.android.subscription.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import unnamed.BundleOfferListUiModel;
import unnamed.BundleOfferViewModel;
import unnamed.OfferCarouselImageUiModel;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import unnamed.ViewPagerBindingKt;

public class FragmentBundleOffersBindingTelevisionImpl extends FragmentBundleOffersBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * There are no included layouts and no id lookups. All three slots (root, priceView and pager)
   * are found by mapBindings from their tags.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Bits 0x1, 0x8 and 0x10 mark LiveData changes, 0x20 a new view model and 0x40 a full rebind, as
   * the flag mapping below lists.
   */
  private long mDirtyFlags = -1L;

  public FragmentBundleOffersBindingTelevisionImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentBundleOffersBindingTelevisionImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Local field count 5 matches slots 0 to 4 in onFieldChange. Every field except priceView and
    // pager is null here, so shared code using the base class must check them.
    super(bindingComponent, root, 5
        , (androidx.constraintlayout.widget.Guideline) null
        , (tv.molotov.android.subscription.databinding.ItemOffersDetailsBinding) null
        , (androidx.core.widget.NestedScrollView) null
        , (androidx.recyclerview.widget.RecyclerView) null
        , (android.widget.TextView) null
        , (android.widget.TextView) bindings[1]
        , (tv.molotov.android.subscription.databinding.LayoutBundleOfferBottomBinding) null
        , (android.view.View) null
        , (androidx.viewpager.widget.ViewPager) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.priceView.setTag(null);
    this.pager.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 is in every read mask, so the first pass fills all views. Unlike the full variant,
        // there are no child bindings to invalidate.
        mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Only this binding's own flags count, since it contains no other bindings.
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
    if (BR.viewModel == variableId) {
      setViewModel((BundleOfferViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable BundleOfferViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x20 is in every read mask, so swapping the view model, or setting it to null, re-reads
      // and re-registers all three LiveData.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slots follow updateLiveDataRegistration in executeBindings: 0 is shouldAnimate, 3 is
    // animating and 4 is offer rows. These numbers differ from the full variant's slots, so
    // handlers cannot be moved between the two classes unchanged.
    switch (localFieldId) {
      case 0 :
        return onEmptyChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onBottomBarChanged((tv.molotov.android.subscription.databinding.LayoutBundleOfferBottomBinding) object, fieldId);
      case 2 :
        return onOffersDetailsChanged((tv.molotov.android.subscription.databinding.ItemOffersDetailsBinding) object, fieldId);
      case 3 :
        return onLoadingChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 4 :
        return onOffersChanged((androidx.lifecycle.LiveData<BundleOfferListUiModel>) object, fieldId);
    }
    return false;
  }
  private boolean onEmptyChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEmptyLiveData, int fieldId) {
    // Slot 0 is the shouldAnimate LiveData, so bit 0x1 reruns the bindAnimation block.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onBottomBarChanged(tv.molotov.android.subscription.databinding.LayoutBundleOfferBottomBinding BottomBar, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onOffersDetailsChanged(tv.molotov.android.subscription.databinding.ItemOffersDetailsBinding OffersDetails, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onLoadingChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoadingLiveData, int fieldId) {
    // Slot 3 is the animating LiveData; bit 0x8 reruns only the page transform.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onOffersChanged(androidx.lifecycle.LiveData<BundleOfferListUiModel> ViewModelOfferRowsLiveData, int fieldId) {
    // Slot 4 is the offer rows LiveData; bit 0x10 refreshes priceView and the pager list.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so bits set during this pass survive for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    BundleOfferViewModel viewModel = mViewModel;
    Function0<Unit> viewModelRetryAction = null;
    Boolean viewModelShouldAnimateLiveDataValue = null;
    List<OfferCarouselImageUiModel> viewModelOfferRowsLiveDataValueOffersUrl = null;
    String viewModelOfferRowsLiveDataValueTitle = null;
    Boolean viewModelAnimatingLiveDataValue = null;
    Function1<Integer, Unit> viewModelPageIndexSetter = null;

    // 0x79 is the union of the masks 0x61, 0x68 and 0x70, each made of one data bit plus 0x20 and
    // 0x40. Example: after setViewModel alone, dirtyFlags is 0x20, every block runs and each
    // LiveData is registered afresh.
    if ((dirtyFlags & 0x79L) != 0) {
        if ((dirtyFlags & 0x61L) != 0) {
            LiveData<Boolean> viewModelShouldAnimateLiveData = null;
            if (viewModel != null) {
                viewModelShouldAnimateLiveData = viewModel.getShouldAnimateLiveData();
                viewModelRetryAction = viewModel.getRetryAction();
            }
            // Registering null when the view model is null removes the observer from the LiveData
            // previously held in slot 0.
            updateLiveDataRegistration(0, viewModelShouldAnimateLiveData);
            if (viewModelShouldAnimateLiveData != null) {
                viewModelShouldAnimateLiveDataValue = viewModelShouldAnimateLiveData.getValue();
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {
            LiveData<Boolean> viewModelAnimatingLiveData = null;
            if (viewModel != null) {
                viewModelPageIndexSetter = viewModel.getPageIndexSetter();
                viewModelAnimatingLiveData = viewModel.getAnimatingLiveData();
            }
            updateLiveDataRegistration(3, viewModelAnimatingLiveData);
            if (viewModelAnimatingLiveData != null) {
                viewModelAnimatingLiveDataValue = viewModelAnimatingLiveData.getValue();
            }
        }
        if ((dirtyFlags & 0x70L) != 0) {
            LiveData<BundleOfferListUiModel> viewModelOfferRowsLiveData = null;
            if (viewModel != null) {
                viewModelOfferRowsLiveData = viewModel.getOfferRowsLiveData();
            }
            updateLiveDataRegistration(4, viewModelOfferRowsLiveData);
            BundleOfferListUiModel viewModelOfferRowsLiveDataValue = null;
            if (viewModelOfferRowsLiveData != null) {
                viewModelOfferRowsLiveDataValue = viewModelOfferRowsLiveData.getValue();
            }
            if (viewModelOfferRowsLiveDataValue != null) {
                viewModelOfferRowsLiveDataValueOffersUrl = viewModelOfferRowsLiveDataValue.getOffersUrl();
                viewModelOfferRowsLiveDataValueTitle = viewModelOfferRowsLiveDataValue.getTitle();
            }
        }
    }
    if ((dirtyFlags & 0x70L) != 0) {
        // The offer rows title is written to priceView, the only text view this variant binds. A
        // null offer rows value clears the text.
        TextViewBindingAdapter.setText(this.priceView, viewModelOfferRowsLiveDataValueTitle);
        ViewPagerBindingKt.bindViewPagerList(this.pager, viewModelOfferRowsLiveDataValueOffersUrl, null);
    }
    if ((dirtyFlags & 0x68L) != 0) {
        // These are the same fixed 0.74f and -0.05f arguments the full variant passes.
        ViewPagerBindingKt.bindPageTransform(this.pager, 0.74f, null, -0.05f, viewModelAnimatingLiveDataValue, viewModelPageIndexSetter);
    }
    if ((dirtyFlags & 0x61L) != 0) {
        ViewPagerBindingKt.bindAnimation(this.pager, viewModelShouldAnimateLiveDataValue, viewModelRetryAction);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.shouldAnimateLiveData.value
      flag 1 (0x2L): bottomBar
      flag 2 (0x4L): offersDetails
      flag 3 (0x8L): viewModel.animatingLiveData.value
      flag 4 (0x10L): viewModel.offerRowsLiveData.value
      flag 5 (0x20L): viewModel
      flag 6 (0x40L): null
    flag mapping end*/
}
