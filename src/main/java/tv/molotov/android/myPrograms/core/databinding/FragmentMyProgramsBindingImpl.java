/*
 * Binds the my-programs fragment layout: a ConstraintLayout root holding a TabLayout, a ViewPager2
 * and an included toolbar binding. Setting the view model, a change to its badge or pagerBadges
 * LiveData, or invalidateAll each sets a bit in mDirtyFlags and schedules a rebind.
 * executeBindings then takes and clears those bits under the lock and re-reads only the values the
 * bits call for. It pushes the badge into the toolbar and the tab state into the binding adapters,
 * then runs the toolbar's own pending bindings. The bits are 0x1 badge, 0x2 toolbar, 0x4
 * pagerBadges, 0x8 view model and 0x10 full invalidation.
 */
package tv.molotov.android.myPrograms.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import tv.molotov.designSystem.toolbar.BadgeUiModel;

import unnamed.BR;
import unnamed.BindingAdapters;
import unnamed.MyProgramsViewModel;
import unnamed.PagerUiModel;
import unnamed.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class FragmentMyProgramsBindingImpl extends FragmentMyProgramsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The included toolbar layout is attached under the root (index 0) and stored in slot 3 of the
    // bindings array, which is where the constructor reads it.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, 
      new String[] {"layout_my_programs_toolbar"},
      new int[] {3},
      new int[] {R.layout.layout_my_programs_toolbar});
    sViewsWithIds = null;
  }
  @NonNull
  private final ConstraintLayout mboundView0;
  private long mDirtyFlags = -1L;

  public FragmentMyProgramsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: 0 root, 1 tabLayout, 2 viewPager, 3 toolbar include.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentMyProgramsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three local fields are tracked: 0 badge LiveData, 1 toolbar binding, 2 pagerBadges LiveData.
    // onFieldChange uses the same numbering.
    super(bindingComponent, root, 3
        , (LayoutMyProgramsToolbarBinding) bindings[3]
        , (TabLayout) bindings[1]
        , (ViewPager2) bindings[2]
        );
    // Registers the include as a child binding so that it shares this binding's lifecycle and
    // rebind scheduling.
    setContainedBinding(this.toolbarBinding);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the tags that were used to find the views, so they no longer look like binding roots.
    // setRootTag then stores this binding on the root view.
    this.mboundView0.setTag(null);
    this.tabLayout.setTag(null);
    this.viewPager.setTag(null);
    setRootTag(root);
    // Starts with the full-invalidation bit set, so the first executeBindings wires the tabs and
    // pager once.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment, not OR: 0x10 already falls inside every mask executeBindings tests
        // except the toolbar bit 0x2, so any other bits would add nothing.
        mDirtyFlags = 0x10L;
    }
    // The included toolbar is invalidated too, so its badge image and description are redrawn
    // along with this layout.
    toolbarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Work still waiting in the included toolbar counts as pending for this binding as well.
    if (toolbarBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the "vm" variable is known here. Any other id returns false so the caller can tell it
    // was ignored.
    if (BR.vm == variableId) {
      setViewModel((MyProgramsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MyProgramsViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // OR, not assignment, so a rebind already waiting for a LiveData change is not lost when
        // the view model is replaced.
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbarBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids 0 and 2 come from the updateLiveDataRegistration calls in executeBindings. The return
    // value says whether a rebind is needed.
    switch (localFieldId) {
      case 0 :
        return onBadgeChange((LiveData<BadgeUiModel>) object, fieldId);
      case 1 :
        return onToolbarChange((LayoutMyProgramsToolbarBinding) object, fieldId);
      case 2 :
        return onTabStateChange((LiveData<PagerUiModel>) object, fieldId);
    }
    return false;
  }
  private boolean onBadgeChange(LiveData<BadgeUiModel> badge, int fieldId) {
    // Only a whole-object change (BR._all) marks the badge dirty. Reports about single properties
    // are ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onToolbarChange(LayoutMyProgramsToolbarBinding toolbarBinding, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onTabStateChange(LiveData<PagerUiModel> pagerBadges, int fieldId) {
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
    long dirtyFlags = 0;
    // Reads and clears the bits under the same lock that the setters and change callbacks use. A
    // change that arrives during the rest of this method sets fresh bits and leads to another
    // pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MyProgramsViewModel viewModel = mViewModel;
    LiveData<PagerUiModel> viewModelPagerBadges = null;
    PagerUiModel viewModelPagerBadgesGetValue = null;
    BadgeUiModel viewModelBadgeGetValue = null;
    LiveData<BadgeUiModel> viewModelBadge = null;
    int viewModelPagerBadgesPositionInt0 = 0;
    Function1<TabLayout.Tab, Unit> viewModelPagerBadgesOnTabSelected = null;

    // 0x1d is the union of the two masks below, so nothing is read unless the badge, the pager
    // state, the view model or a full invalidation is dirty.
    if ((dirtyFlags & 0x1dL) != 0) {


      // 0x19 = 0x10 | 0x08 | 0x01. Example: setViewModel sets 0x8, which passes this mask and the
      // 0x1c mask, so both values are re-read. A badge emission sets only 0x1 (0x1 & 0x1c = 0), so
      // the pager state is left alone.
      if ((dirtyFlags & 0x19L) != 0) {

            if (viewModel != null) {
              // read viewModel.badge
              viewModelBadge = viewModel.getBadge();
            }
        // Runs even when viewModel is null. Registering null drops the observation of the previous
        // badge LiveData, and the toolbar then gets a null badge.
        updateLiveDataRegistration(0, viewModelBadge);


        if (viewModelBadge != null) {
          // read viewModel.badge.getValue()
          viewModelBadgeGetValue = viewModelBadge.getValue();
        }
      }
      if ((dirtyFlags & 0x1cL) != 0) {


            if (viewModel != null) {
              // read viewModel.pagerBadges
              viewModelPagerBadges = viewModel.getPagerBadges();
            }
        updateLiveDataRegistration(2, viewModelPagerBadges);


        if (viewModelPagerBadges != null) {
          // read viewModel.pagerBadges.getValue()
          viewModelPagerBadgesGetValue = viewModelPagerBadges.getValue();
        }


        // With no pager value the adapters still run, with position 0 and a null onTabSelected.
        if (viewModelPagerBadgesGetValue != null) {
          // read viewModel.pagerBadges.value.position
          viewModelPagerBadgesPositionInt0 = viewModelPagerBadgesGetValue.getPosition();
          // read viewModel.pagerBadges.value.onTabSelected
          viewModelPagerBadgesOnTabSelected = viewModelPagerBadgesGetValue.getOnTabSelected();
        }
      }
    }
    // batch finished
    if ((dirtyFlags & 0x19L) != 0) {
      this.toolbarBinding.setBadge(viewModelBadgeGetValue);
    }
    // Only a full invalidation wires the tabs to the pager and turns off swiping. Setting a new
    // view model does not repeat this step.
    if ((dirtyFlags & 0x10L) != 0) {
      BindingAdapters.setUpTabsWithPager(this.tabLayout, this.viewPager);
      BindingAdapters.setSwipeEnabled(this.viewPager, false);
    }
    // This runs after the badge step. The tab-selection handler is attached before the pager
    // position is applied.
    if ((dirtyFlags & 0x1cL) != 0) {
      BindingAdapters.setOnTabSelected(this.tabLayout, viewModelPagerBadgesOnTabSelected);
      BindingAdapters.setCurrentPosition(this.viewPager, viewModelPagerBadgesPositionInt0);
    }
    // Runs the included toolbar's bindings in this same pass, so the badge set above appears
    // without waiting for a separate frame.
    executeBindingsOn(toolbarBinding);
  }
}
