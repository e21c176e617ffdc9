/*
 * Fills the shortcuts dialog from a ShortcutDialogUiModel. setModel stores the model, marks it
 * dirty and schedules a pass. executeBindings then copies the live flag, icon URL, title, shortcut
 * list, adapter and layout manager type into the badge, image, title and inner RecyclerView. A bit
 * mask guarded by this object's monitor records what changed: 0x1 for a new model and 0x2 for a
 * full invalidate. Either bit leads to the same rebind of every bound view.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tv.molotov.designSystem.carousel.CarouselBindingAdapters;
import tv.molotov.designSystem.carousel.LayoutManagerType;

import unnamed.AccessibilityActionItem;
import unnamed.BR;
import unnamed.ImageLoadingBindings;
import unnamed.ItemAdapter;
import unnamed.R;
import unnamed.ShortcutDialogUiModel;
import unnamed.ViewVisibilityBindings;

public class DialogShortcutsBindingImpl extends DialogShortcutsBinding {

  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces it with only the
   * invalidate-all bit.
   */
  private long mDirtyFlags = -1;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.overlay, 6);
      }
    // views

      @NonNull
  private final CardView mboundView0;

  @NonNull
  private final RecyclerView mboundView4;


    // bind

    public DialogShortcutsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // mapBindings walks the inflated tree into a seven-slot array. Slots 0 to 4 hold the tagged
      // root card, image, title, badge and list. Slots 5 and 6 hold container and overlay, which
      // are found by id through sViewsWithIds.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
  private DialogShortcutsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[6]
        );
    // Each tagged view has its binding marker tag cleared once captured; container and overlay
    // were located by id and keep their tags.
    this.image.setTag(null);
    this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView4 = (androidx.recyclerview.widget.RecyclerView) bindings[4];
    this.mboundView4.setTag(null);
    this.badge.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
    // Only the model variable is accepted; for any other id nothing is stored and false is
    // returned.
    if (BR.model == variableId) {
      setModel((ShortcutDialogUiModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable ShortcutDialogUiModel Model) {
    this.model = Model;
    synchronized(this) {
      // OR-ing keeps a pending invalidate-all bit, so setting a model right after construction
      // still rebinds everything in one pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The layout observes no fields (count 0 in the constructor), so every change report is
    // ignored.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The mask is copied and cleared under the lock, so a setModel racing with this pass sets a
    // fresh bit and triggers another rebind instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String modelImage = null;
    LayoutManagerType.List modelLayoutManagerType = null;
    boolean modelIsBadgeVisible = false;
    ItemAdapter modelAdapter = null;
    java.lang.String modelTitle = null;
    ShortcutDialogUiModel model = this.model;
    List<AccessibilityActionItem> modelButtons = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null model every local keeps its default, so the image gets a null URL, title and
        // list get null, and the badge is passed false.
        if (model != null) {
          // read model.isLive (the live badge)
          modelIsBadgeVisible = model.isLive();
          // read model.iconUrl
          modelImage = model.getIconUrl();
          // read model.layoutManagerType
          modelLayoutManagerType = model.getLayoutManagerType();
          // read model.state (the shortcuts' adapter)
          modelAdapter = model.getState();
          // read model.title
          modelTitle = model.getTitle();
          // read model.shortcuts
          modelButtons = model.getShortcuts();
        }
    }
    // Mask 0x3 matches either bit. For example, setModel leaves 0x1, 0x1 & 0x3 is 1, and all four
    // views are rebound even if only one model property changed.
    if ((dirtyFlags & 0x3L) != 0) {

      ImageLoadingBindings.loadImage(this.image, modelImage, false, null, null, 0.0f, null);
      CarouselBindingAdapters.bindListItems(this.mboundView4, modelButtons, modelAdapter, modelLayoutManagerType);
      ViewVisibilityBindings.setVisibleOrGone(this.badge, modelIsBadgeVisible);
      TextViewBindingAdapter.setText(this.title, modelTitle);
    }
  }
}
