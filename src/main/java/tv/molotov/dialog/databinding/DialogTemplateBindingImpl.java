/*
 * Binds a DialogUiModel to a CardView root that includes two sub-layouts,
 * dialog_template_fullscreen and dialog_template_not_fullscreen, and passes complementary
 * visibility flags to them. setUim stores the model, sets a dirty bit and requests a rebind;
 * executeBindings later reads and clears the bits, hands the model to both includes, sets their
 * visibility from the image type and styles the card from the fullscreen flag. The includes are
 * linked as children, so invalidation, pending-binding checks and the lifecycle owner are
 * forwarded to them. Bits 0x1 to 0x80 track the eight local fields, 0x100 the model and 0x200 a
 * full invalidate.
 */
package tv.molotov.dialog.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import tv.molotov.dialog.presentation.DialogUiModel;

import unnamed.BR;
import unnamed.CardBindings;
import unnamed.R;
import unnamed.ViewVisibilityBindings;

public class DialogTemplateBindingImpl extends DialogTemplateBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Three bound views: index 0 is the card, and the two includes inside it land at indices 1 and
    // 2 of the bindings array, matching the count 3 passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
        new String[] {"dialog_template_fullscreen", "dialog_template_not_fullscreen"},
        new int[] {1, 2},
        new int[] {R.layout.dialog_template_fullscreen,
            R.layout.dialog_template_not_fullscreen});
    // No child view is looked up by id; only the root card and the two includes are bound.
    sViewsWithIds = null;
  }
  /**
   * Starts as all ones, but the constructor's invalidateAll replaces it with 0x200 before any
   * binding runs.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final CardView mboundView0;

  public DialogTemplateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private DialogTemplateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The count of 8 matches the eight cases of onFieldChange; this layout has only the includes
    // at indices 1 and 2, so the six image and text-only handles are null.
    super(bindingComponent, root, 8
        , (tv.molotov.dialog.databinding.DialogTemplateFullscreenBinding) bindings[1]
        , (tv.molotov.dialog.databinding.DialogTemplateNotFullscreenBinding) bindings[2]
        , (tv.molotov.dialog.databinding.DialogTemplateImageFullBinding) null
        , (tv.molotov.dialog.databinding.DialogTemplateImageLeftBinding) null
        , (tv.molotov.dialog.databinding.DialogTemplateImageMiddleBinding) null
        , (tv.molotov.dialog.databinding.DialogTemplateImageOnlyBinding) null
        , (tv.molotov.dialog.databinding.DialogTemplateImageTopBinding) null
        , (tv.molotov.dialog.databinding.DialogTemplateTextOnlyBinding) null
        );
    // Linking the children routes the rebind requests they make through this binding.
    setContainedBinding(this.fullscreenBinding);
    setContainedBinding(this.notFullscreenBinding);
    // The card's layout tag is cleared once the mapper has matched it, and setRootTag then
    // attaches this binding to the root view.
    this.mboundView0 = (CardView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Makes the first executeBindings apply the current model, possibly null, to both includes.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment, not OR: any pending bits are replaced by 0x200, which still passes the 0x300
        // test in executeBindings.
        mDirtyFlags = 0x200L;
    }
    // The children are invalidated too, so their own views are refreshed on the next pass.
    fullscreenBinding.invalidateAll();
    notFullscreenBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Own flags are read under the same lock the setters write under; the method then reports
      // true if either include has work pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (fullscreenBinding.hasPendingBindings()) {
        return true;
    }
    if (notFullscreenBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.uim is handled; any other id returns false, telling the caller the variable does not
    // belong to this layout.
    if (BR.uim == variableId) {
      setUim((DialogUiModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUim(@Nullable DialogUiModel Uim) {
    this.mUim = Uim;
    synchronized(this) {
      // This bit alone is enough to run the model block in executeBindings: 0x100 & 0x300 gives
      // 0x100, which is non-zero.
      mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(BR.uim);
    // Schedules executeBindings instead of running it now, so several setter calls in a row are
    // applied in one pass.
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Forwards the owner to both includes so they observe with the same lifecycle as this binding.
    super.setLifecycleOwner(lifecycleOwner);
    fullscreenBinding.setLifecycleOwner(lifecycleOwner);
    notFullscreenBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field n sets bit 1 << n, for example case 3 sets 0x8 and case 5 sets 0x20, keeping
    // these bits below the 0x100 model bit.
    switch (localFieldId) {
      case 0 :
        return onChangeImageLeftBinding((tv.molotov.dialog.databinding.DialogTemplateImageLeftBinding) object, fieldId);
      case 1 :
        return onChangeImageMiddleBinding((tv.molotov.dialog.databinding.DialogTemplateImageMiddleBinding) object, fieldId);
      case 2 :
        return onChangeTextOnlyBinding((tv.molotov.dialog.databinding.DialogTemplateTextOnlyBinding) object, fieldId);
      case 3 :
        return onChangeFullscreenBinding((tv.molotov.dialog.databinding.DialogTemplateFullscreenBinding) object, fieldId);
      case 4 :
        return onChangeImageTopBinding((tv.molotov.dialog.databinding.DialogTemplateImageTopBinding) object, fieldId);
      case 5 :
        return onChangeNotFullscreenBinding((tv.molotov.dialog.databinding.DialogTemplateNotFullscreenBinding) object, fieldId);
      case 6 :
        return onChangeImageFullBinding((tv.molotov.dialog.databinding.DialogTemplateImageFullBinding) object, fieldId);
      case 7 :
        return onChangeImageOnlyBinding((tv.molotov.dialog.databinding.DialogTemplateImageOnlyBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeImageLeftBinding(tv.molotov.dialog.databinding.DialogTemplateImageLeftBinding ImageLeftBinding, int fieldId) {
    // Only a whole-object change, BR._all, marks the field dirty; a change to a single property
    // returns false and leaves the flags as they were.
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
          return true;
    }
    return false;
  }
  private boolean onChangeImageMiddleBinding(tv.molotov.dialog.databinding.DialogTemplateImageMiddleBinding ImageMiddleBinding, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x2L;
          }
          return true;
    }
    return false;
  }
  private boolean onChangeTextOnlyBinding(tv.molotov.dialog.databinding.DialogTemplateTextOnlyBinding TextOnlyBinding, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x4L;
          }
          return true;
    }
    return false;
  }
  private boolean onChangeImageTopBinding(tv.molotov.dialog.databinding.DialogTemplateImageTopBinding ImageTopBinding, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x10L;
          }
          return true;
    }
    return false;
  }
  private boolean onChangeFullscreenBinding(tv.molotov.dialog.databinding.DialogTemplateFullscreenBinding FullscreenBinding, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x8L;
          }
          return true;
    }
    return false;
  }
  private boolean onChangeImageFullBinding(tv.molotov.dialog.databinding.DialogTemplateImageFullBinding ImageFullBinding, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x40L;
          }
          return true;
    }
    return false;
  }
  private boolean onChangeNotFullscreenBinding(tv.molotov.dialog.databinding.DialogTemplateNotFullscreenBinding NotFullscreenBinding, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x20L;
          }
          return true;
    }
    return false;
  }
  private boolean onChangeImageOnlyBinding(tv.molotov.dialog.databinding.DialogTemplateImageOnlyBinding ImageOnlyBinding, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x80L;
          }
          return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the flags in one locked step means a setter that runs during binding
    // sets a fresh bit and gets its own later pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DialogUiModel uim = mUim;
    boolean backgroundImage = false;
    boolean notFullscreen = false;
    boolean notBackgroundImage = false;

    // 0x300 covers both a new model (0x100) and invalidateAll (0x200); bits 0x1 to 0x80 alone
    // never reach this block.
    if ((dirtyFlags & 0x300L) != 0) {
      boolean fullscreen = false;
      DialogUiModel.ImageType imageType = null;
      // With a null model, fullscreen stays false and imageType null, so the not-fullscreen
      // include is shown and the card receives notFullscreen as true.
      if (uim != null) {
        fullscreen = uim.isFullscreen();
        imageType = uim.getImageType();
      }
      notFullscreen = !fullscreen;
      // the fullscreen template shows only for a background image, the other one otherwise
      notBackgroundImage = imageType != DialogUiModel.ImageType.BACKGROUND;
      // Example: imageType BACKGROUND with isFullscreen() false gives backgroundImage true,
      // notBackgroundImage false and notFullscreen true; the image type alone picks the include,
      // while the fullscreen flag only styles the card.
      backgroundImage = imageType == DialogUiModel.ImageType.BACKGROUND;
    }

    if ((dirtyFlags & 0x300L) != 0) {
      // Both includes receive the same model, even though only one of them is made visible.
      fullscreenBinding.setUiModel(uim);
      ViewVisibilityBindings.setVisible(this.fullscreenBinding.getRoot(), backgroundImage);
      notFullscreenBinding.setUiModel(uim);
      ViewVisibilityBindings.setVisible(this.notFullscreenBinding.getRoot(), notBackgroundImage);
      CardBindings.bindCard(this.mboundView0, notFullscreen);
    }
      // These calls sit outside the flag check, so each include applies its own pending changes on
      // every pass, even when none of this binding's bits were set.
      executeBindingsOn(fullscreenBinding);
      executeBindingsOn(notFullscreenBinding);
  }
}
