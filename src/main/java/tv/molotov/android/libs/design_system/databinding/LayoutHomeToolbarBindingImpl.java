/*
 * Concrete binding for the home toolbar that shows a badge image and gives it a spoken description
 * built from the badge type. setBadgeUiModel sets dirty bit 1, and invalidateAll sets bit 2.
 * executeBindings clears both and, when either was set, recomputes the icon resource and the
 * description. Only the badge image view is updated, while the toolbar is just exposed to callers.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.molotov.designSystem.toolbar.BadgeUiModel;

import unnamed.DesignSystemBindingIds;
import unnamed.DesignSystemStrings;

public class LayoutHomeToolbarBindingImpl extends LayoutHomeToolbarBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final ImageView mboundView1;

    public LayoutHomeToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped from the root: index 0 is the toolbar itself and index 1 is the
        // badge image.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, LayoutHomeToolbarBindingImpl.sIncludes, LayoutHomeToolbarBindingImpl.sViewsWithIds));
    }

    private LayoutHomeToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, ((Toolbar)bindings[0]));
        this.mDirtyFlags = -1L;
        this.mboundView1 = ((ImageView)bindings[1]);
        this.mboundView1.setTag(null);
        this.toolbar.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void setBadgeUiModel(@Nullable BadgeUiModel badgeUiModel) {
        this.badgeUiModel = badgeUiModel;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(DesignSystemBindingIds.badgeUiModel);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a model set during this pass
            // schedules another one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // These defaults stay in place when the model is null: icon resource 0 and a null type.
        int badgeIcon = 0;
        BadgeUiModel.Type badgeType = null;
        BadgeUiModel badgeUiModel = this.badgeUiModel;
        String accessibilityBadgeText = null;
        if ((dirtyFlags & 3L) != 0L) {
            if (badgeUiModel != null) {
                badgeIcon = badgeUiModel.getIcon();
                badgeType = badgeUiModel.getType();
            }
            if (badgeType != null) {
                // The type's enum constant name becomes the argument formatted into the localized
                // badge description string.
                accessibilityBadgeText = badgeType.name();
            }
            accessibilityBadgeText = String.format(this.mboundView1.getResources().getString(DesignSystemStrings.toolbar_accessibility_badge), accessibilityBadgeText);
        }

        if ((dirtyFlags & 3L) != 0L) {
            // The content description is only set when the build SDK level is at least 4, while
            // the image is set on every level.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.mboundView1.setContentDescription(accessibilityBadgeText);
            }
            this.mboundView1.setImageResource(badgeIcon);
        }
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sets only bit 2 and replaces any pending bits, since a full pass reruns every guarded block.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Accepts only the badgeUiModel id and returns false for any other id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if(DesignSystemBindingIds.badgeUiModel == variableId) {
            this.setBadgeUiModel(((BadgeUiModel)variable));
            return true;
        }

        return false;
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
