/*
 * Draws the toolbar badge as an image with a spoken description. setBadge stores the model and
 * sets bit 0x1, invalidateAll sets bit 0x2, and either one makes executeBindings read the icon
 * resource and type. The image is then set and the content description is formatted from the
 * type's enum name. No LiveData is observed here, so updates arrive only through setBadge, which
 * is how the parent fragment binding passes values down.
 */
package tv.molotov.android.myPrograms.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.molotov.designSystem.toolbar.BadgeUiModel;

import unnamed.BR;
import unnamed.R;

public class LayoutMyProgramsToolbarBindingImpl extends LayoutMyProgramsToolbarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  @NonNull
  private final ImageView mboundView1;

  public LayoutMyProgramsToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: 0 the Toolbar root, 1 the badge ImageView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private LayoutMyProgramsToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed fields, because the badge is a plain value pushed in from outside.
    super(bindingComponent, root, 0
        , (Toolbar) bindings[0]
        );
    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.toolbar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment marks a full rebind. With the 0x1 badge bit it makes up the 0x3 mask that
        // executeBindings tests.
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
    if (BR.badge == variableId) {
      setBadge((BadgeUiModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBadge(@Nullable BadgeUiModel Badge) {
    this.mBadge = Badge;
    synchronized(this) {
        // Each call marks the badge dirty even when the same model is passed again, so the image
        // is always redrawn.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.badge);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields there is nothing to react to, so no change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    BadgeUiModel badge = mBadge;
    int badgeIconRes = 0;
    String badgeTypeName = null;
    BadgeUiModel.Type badgeType = null;
    String contentDescription = null;

    // With a null badge the icon stays 0 and the type name stays null. Both are still applied
    // below.
    if ((dirtyFlags & 0x3L) != 0) {



        if (badge != null) {
          // read badge.iconRes
          badgeIconRes = badge.getIconRes();
          // read badge.type
          badgeType = badge.getType();
        }


        // Uses the enum constant's name, for example a constant named X gives "X", as the argument
        // to the localized description format.
        if (badgeType != null) {
          // read badge.type.name()
          badgeTypeName = badgeType.name();
        }
      // content description built from the badge type name
      contentDescription = String.format(mboundView1.getResources().getString(R.string.toolbar_badge_content_description), badgeTypeName);
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
      if (getBuildSdkInt() >= 4) {
        this.mboundView1.setContentDescription(contentDescription);
      }
      // A null badge passes resource id 0 here.
      this.mboundView1.setImageResource(badgeIconRes);
    }
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
