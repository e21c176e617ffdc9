/*
 * Fills an avatar header layout from a CarouselSection.Header.Avatar. The setter stores the
 * header, sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2. executeBindings
 * clears the bits, reads the inner AvatarUiModel, and pushes the title, subtitle, description,
 * picture and a square-button state into the views.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.molotov.designSystem.squareButton.SquareButtonView;

import unnamed.AvatarUiModel;
import unnamed.BR;
import unnamed.CarouselSection;
import unnamed.DrawableResources;
import unnamed.ImageLoadingBindings;
import unnamed.R;
import unnamed.SquareButtonUiModel;

public class ItemHeaderAvatarBindingImpl extends ItemHeaderAvatarBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The guidelines carry no binding expressions and so no binding tags; this table lets
   * mapBindings place them by resource id instead.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  // long field to pendingDirtyFlags
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    // endGuideline lands in slot 6 and startGuideline in slot 7 of the 8-slot array.
    sViewsWithIds.put(R.id.endGuideline, 6);
    sViewsWithIds.put(R.id.startGuideline, 7);
  }

  public ItemHeaderAvatarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Slots are 0 root, 1 avatar image, 2 caption, 3 subtitle, 4 square button, 5 title, 6 end
    // guideline and 7 start guideline.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ItemHeaderAvatarBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Note the order: slot 5 becomes titleText, 3 subtitleText and 2 captionText.
    super(bindingComponent, root, 0, (SquareButtonView) bindings[4], (Guideline) bindings[7], (Guideline) bindings[6], (ImageView) bindings[1], (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[2]
        );
    this.squareButton.setTag(null);
    this.avatarImage.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.captionText.setTag(null);
    setRootTag(root);
    // Runs one full bind at creation so the placeholder and empty texts show before any model
    // arrives.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A plain assignment that may drop bit 0x1, which is harmless because both bits trigger
        // the identical update.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // The variable is registered as BR.model even though the setter is named setUiModel.
    if (BR.model == variableId) {
      setUiModel((CarouselSection.Header.Avatar) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUiModel(@Nullable CarouselSection.Header.Avatar UiModel) {
    this.uiModel = UiModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so observable changes inside the model never refresh
    // the views.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and reset under the lock; a setUiModel during the bind adds bit 0x1 again and
      // causes another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AvatarUiModel item = null;
    java.lang.String itemTitle = null;
    android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxArtworkDrawableResValue = null;
    SquareButtonUiModel.State squareButtonUiModel = null;
    java.lang.String itemDescription = null;
    java.lang.String itemSubtitle = null;
    CarouselSection.Header.Avatar uiModel = this.uiModel;
    java.lang.String itemPictureUrl = null;

    if ((dirtyFlags & 0x3L) != 0) {



      // Two null checks in sequence: a null header or a null item leaves every text, the picture
      // URL and the button state null.
      if (uiModel != null) {
        // read uiModel.item
        item = uiModel.getItem();
      }


      if (item != null) {
        // read item.title
        itemTitle = item.getTitle();
        // read item.toComposeModel()
        squareButtonUiModel = item.toComposeModel();
        // read item.description
        itemDescription = item.getDescription();
        // read item.subtitle
        itemSubtitle = item.getSubtitle();
        // read item.pictureUrl
        itemPictureUrl = item.getPictureUrl();
      }




      // placeholder shown while the avatar picture loads
      androidxDatabindingViewDataBindingSafeUnboxArtworkDrawableResValue = AppCompatResources.getDrawable(this.avatarImage.getContext(), DrawableResources.avatarPlaceholder);
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.squareButton.setUiModel(squareButtonUiModel);
      // The picture URL may be null, for example when the item is missing.
      ImageLoadingBindings.loadImage(this.avatarImage, itemPictureUrl, true,
          androidxDatabindingViewDataBindingSafeUnboxArtworkDrawableResValue, null, 0.0F, null);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTitle);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemSubtitle);
      // The caption line shows the item's description rather than a separate caption field.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.captionText, itemDescription);
    }
  }
}
