/*
 * Renders a BadgeUiModel into the toolbar's single image view, setting the icon resource and an
 * accessibility description formatted from the badge type's enum name. setBadge marks bit 0x1
 * dirty and requests a rebind, and invalidateAll sets bit 0x2. executeBindings acts when either
 * bit is set and clears both.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.molotov.designSystem.toolbar.BadgeUiModel;

import unnamed.BR;
import unnamed.R;

public class LayoutMainToolbarBindingImpl extends LayoutMainToolbarBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView1;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutMainToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills two slots: slot 0 is the Toolbar passed to the base class, and slot 1
        // is the badge ImageView kept here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutMainToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            );
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the full-rebind bit, which replaces the all-ones starting value;
                // executeBindings tests both bits together, so a full rebind and a badge change
                // take the same path.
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
        // Only BR.badge is accepted, and any other id returns false.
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
            // ORing keeps a pending full-rebind bit, so flags of 0x2 after construction become
            // 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.badge);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The badge is read once so that the icon and the description come from the same badge.
        final BadgeUiModel badge = mBadge;
        int badgeIconRes = 0;
        java.lang.String stringFormatMboundView1ResourcesGetStringRecordStringsBadgeDescriptionBadgeTypeName = null;
        tv.molotov.designSystem.toolbar.BadgeUiModel.Type badgeType = null;
        java.lang.String badgeTypeName = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null badge the icon id stays 0 and the type name stays null, yet the
                // description is still formatted with null as its argument.
                if (badge != null) {
                    // read badge.getIconRes()
                    badgeIconRes = badge.getIconRes();
                    // read badge.getType()
                    badgeType = badge.getType();
                }

                if (badgeType != null) {
                    // read badge.getType().name()
                    badgeTypeName = badgeType.name();
                }
                // read R.string.toolbar_badge_description
                stringFormatMboundView1ResourcesGetStringRecordStringsBadgeDescriptionBadgeTypeName = java.lang.String.format(mboundView1.getResources().getString(R.string.toolbar_badge_description), badgeTypeName);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            if (getBuildSdkInt() >= 4) {
                mboundView1.setContentDescription(stringFormatMboundView1ResourcesGetStringRecordStringsBadgeDescriptionBadgeTypeName);
            }
            // Whatever resource id was read is applied, including 0 when there is no badge.
            this.mboundView1.setImageResource(badgeIconRes);
        }
    }
}
