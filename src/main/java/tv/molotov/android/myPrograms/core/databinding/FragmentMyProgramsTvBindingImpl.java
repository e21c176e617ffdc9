/*
 * Shows which of the two TV tabs is selected by giving the selected label the highlighted
 * background and the other one the plain background. The state comes from the view model's
 * selectedTab LiveData, observed as local field 0. Bits in mDirtyFlags record what changed: 0x1
 * tab LiveData, 0x2 view model, 0x4 full invalidation. executeBindings acts on any of them.
 */
package tv.molotov.android.myPrograms.core.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import tv.molotov.android.myPrograms.shared.data.model.MyProgramsTabState;

import unnamed.BR;
import unnamed.MyProgramsTvViewModel;
import unnamed.R;

public class FragmentMyProgramsTvBindingImpl extends FragmentMyProgramsTvBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The indicators and the tab frame have ids but no binding expressions, so they are found by
    // id and stored in slots 3, 4 and 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.favorites_indicator, 3);
    sViewsWithIds.put(R.id.records_indicator, 4);
    sViewsWithIds.put(R.id.tab_frame_layout, 5);
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentMyProgramsTvBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: 0 root, 1 recordsLabel, 2 favoritesLabel, 3 and 4 the indicators, 5 the tab
    // frame.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentMyProgramsTvBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Only one observed field, the selectedTab LiveData.
    super(bindingComponent, root, 1
        , (FrameLayout) bindings[5]
        , (View) bindings[3]
        , (View) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.favoritesLabel.setTag(null);
    this.recordsLabel.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The field starts as all ones and is set here to the full-invalidation bit. Like every
        // bit this binding uses, it falls inside the 0x7 mask.
        mDirtyFlags = 0x4L;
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
    if (BR.vm == variableId) {
      setViewModel((MyProgramsTvViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MyProgramsTvViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // OR keeps any pending tab-change bit while recording the new view model.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onTabsChange((LiveData<MyProgramsTabState.Tabs>) object, fieldId);
    }
    return false;
  }
  /**
   * A whole-value change of selectedTab marks the tab bit dirty. Any other field id is ignored.
   */
  private boolean onTabsChange(LiveData<MyProgramsTabState.Tabs> tabs, int fieldId) {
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
    // Taking and clearing the bits under the lock means a later change sets new bits and triggers
    // another pass instead of being dropped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveData<MyProgramsTabState.Tabs> viewModelSelectedTab = null;
    MyProgramsTvViewModel viewModel = mViewModel;
    MyProgramsTabState.Tabs viewModelSelectedTabGetValue = null;
    boolean favoritesSelected = false;
    boolean recordsSelected = false;
    Drawable favoritesBackground = null;
    Drawable recordsBackground = null;

    // Each path (new view model, tab change, full invalidation) re-reads selectedTab and
    // recomputes both backgrounds.
    if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
              // read viewModel.selectedTab
              viewModelSelectedTab = viewModel.getSelectedTab();
            }
        // Re-registering on every pass follows the view model's current LiveData. If the view
        // model is null, null is registered and the old observation is dropped.
        updateLiveDataRegistration(0, viewModelSelectedTab);


        if (viewModelSelectedTab != null) {
          // read viewModel.selectedTab.getValue()
          viewModelSelectedTabGetValue = viewModelSelectedTab.getValue();
        }


        // Compares by reference against the enum constants. A null value selects neither tab, so
        // both labels get the unselected background.
        favoritesSelected = viewModelSelectedTabGetValue == MyProgramsTabState.Tabs.FAVORITES;
        recordsSelected = viewModelSelectedTabGetValue == MyProgramsTabState.Tabs.RECORDS;
      if((dirtyFlags & 0x7L) != 0) {
        if(favoritesSelected) {
                dirtyFlags |= 0x40L;
        }
        else {
                dirtyFlags |= 0x20L;
        }
      }
      if((dirtyFlags & 0x7L) != 0) {
        if(recordsSelected) {
                dirtyFlags |= 0x10L;
        }
        else {
                dirtyFlags |= 0x8L;
        }
      }

        // the selected tab gets the highlighted background
        favoritesBackground = AppCompatResources.getDrawable(favoritesLabel.getContext(),
            favoritesSelected ? R.drawable.filter_item_background_selected : R.drawable.filter_item_background_unselected);
        recordsBackground = AppCompatResources.getDrawable(recordsLabel.getContext(),
            recordsSelected ? R.drawable.filter_item_background_selected : R.drawable.filter_item_background_unselected);
    }
    // batch finished
    if ((dirtyFlags & 0x7L) != 0) {
        // Both labels are updated together, so when the selection moves, the old selected label
        // loses its highlight in the same pass.
        ViewBindingAdapter.setBackground(this.favoritesLabel, favoritesBackground);
        ViewBindingAdapter.setBackground(this.recordsLabel, recordsBackground);
    }
  }
  /**
   * Starts with every bit set, so the binding counts as pending until invalidateAll narrows the
   * bits and the first pass clears them.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
