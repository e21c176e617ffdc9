/*
 * Binds the dialog content layout to a DialogUiModel. It places the image at one of two icon
 * positions, sets the three text views and their visibility, and sizes the icon corners.
 * setUiModel and invalidateAll set dirty bits under the object lock and request a rebind.
 * executeBindings reads the model once per pass. It reads the top and middle image flags only when
 * an image URL is present. It then derives each view's visibility from null checks and those
 * flags. Link handling on the text views is set only on full rebinds.
 */
package tv.molotov.dialog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.molotov.designSystem.formatter.FormatterUiModel;
import unnamed.BR;
import unnamed.ImageLoadingBindings;
import unnamed.DesignSystemBindingAdapters;
import unnamed.ViewVisibilityBindings;

public class LayoutDialogTemplateContentBindingImpl extends LayoutDialogTemplateContentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutDialogTemplateContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills eight slots, which the private constructor casts: 0 root, 1 endIcon, 2
        // startSpace, 3 bodyView, 4 subtitleView, 5 startIcon, 6 endSpace and 7 titleView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutDialogTemplateContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields, so onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Space) bindings[2]
            , (android.widget.Space) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.startIcon.setTag(null);
        this.endIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.startSpace.setTag(null);
        this.endSpace.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.bodyView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is a full rebind and 0x1 is set by setUiModel; both reread the model
                // through mask 0x3, but only 0x2 also sets link handling.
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
        // Only the uiModel variable id is accepted; other ids return false.
        if (BR.uiModel == variableId) {
            setUiModel((tv.molotov.dialog.presentation.DialogUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUiModel(@Nullable tv.molotov.dialog.presentation.DialogUiModel UiModel) {
        // The model is stored before bit 0x1 is set, so the scheduled pass reads it.
        this.mUiModel = UiModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.uiModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a setUiModel call made during this
        // pass marks another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String uiModelImageUrl = null;
        boolean DescriptionNotNull = false;
        FormatterUiModel Description = null;
        boolean uiModelMiddleImage = false;
        android.text.SpannableString TitleText = null;
        android.text.SpannableString DescriptionText = null;
        boolean Middle = false;
        boolean uiModelTopImage = false;
        float uiModelImageHeight = 0f;
        boolean ImageNotNull = false;
        boolean AnySubtitleNotNull = false;
        boolean TitleNotNull = false;
        FormatterUiModel Title = null;
        FormatterUiModel Subtitle = null;
        boolean MiddleAndNotDescription = false;
        boolean Top = false;
        android.text.SpannableString __SubtitleText = null;
        tv.molotov.dialog.presentation.DialogUiModel uiModel = mUiModel;

        if ((dirtyFlags & 0x3L) != 0) {
                // The text and image-height getters take the root view's Context. With a null
                // uiModel every value stays null, false or 0f, so all views get false and the
                // corners get radius 0f.
                if (uiModel != null) {
                    // read uiModel.imageUrl
                    uiModelImageUrl = uiModel.getImageUrl();
                    // read uiModel.title
                    Title = uiModel.getTitle();
                    // read uiModel.descriptionText
                    DescriptionText = uiModel.getDescriptionText(getRoot().getContext());
                    // read uiModel.titleText
                    TitleText = uiModel.getTitleText(getRoot().getContext());
                    // read uiModel.imageHeight
                    uiModelImageHeight = uiModel.getImageHeight(getRoot().getContext());
                    // read uiModel.description
                    Description = uiModel.getDescription();
                    // read uiModel.subtitle
                    Subtitle = uiModel.getSubtitle();
                    // read uiModel.subtitleText
                    __SubtitleText = uiModel.getSubtitleText(getRoot().getContext());
                }


                // read uiModel.imageUrl != null
                ImageNotNull = (uiModelImageUrl) != (null);
                // read uiModel.title != null
                TitleNotNull = (Title) != (null);
                // read uiModel.description != null
                DescriptionNotNull = (Description) != (null);
                // read uiModel.subtitle != null
                AnySubtitleNotNull = (Subtitle) != (null);
            if((dirtyFlags & 0x3L) != 0) {
                // Both bit pairs come from the same image URL check: 0x8 or 0x20 when an image is
                // present, 0x4 or 0x10 when not. They decide whether the middle and top flags are
                // read below.
                if(ImageNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(ImageNotNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read uiModel.imageUrl != null ? true : false
                ImageNotNull = ImageNotNull ? true : false;
                // read uiModel.title != null ? true : false
                TitleNotNull = TitleNotNull ? true : false;
                // read uiModel.description != null ? true : false
                DescriptionNotNull = DescriptionNotNull ? true : false;
                // read uiModel.subtitle != null ? true : false
                AnySubtitleNotNull = AnySubtitleNotNull ? true : false;
        }

        if ((dirtyFlags & 0x8L) != 0) {

            // The middle and top flags are read only when an image URL is present; otherwise they
            // stay false.
            if (uiModel != null) {
                // read uiModel.middleImage
                uiModelMiddleImage = uiModel.isMiddleImage();
            }
        }

        if ((dirtyFlags & 0x20L) != 0) {

            if (uiModel != null) {
                // read uiModel.topImage
                uiModelTopImage = uiModel.isTopImage();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // Example: URL present, isMiddleImage true, isTopImage false and description null
                // gives Middle true, Top false and MiddleAndNotDescription true. startIcon and
                // endSpace then get true, while endIcon and startSpace get false.
                Top = ImageNotNull ? uiModelTopImage : false;
                Middle = ImageNotNull ? uiModelMiddleImage : false;
                MiddleAndNotDescription = Middle && !DescriptionNotNull;
            // Both icons get the same corner radius and the same URL, which may be null; only
            // their visibility flags choose where the image appears.
            DesignSystemBindingAdapters.setCornerRadius(this.startIcon, uiModelImageHeight);
            ViewVisibilityBindings.setVisibleOrGone(this.startIcon, Middle);
            ImageLoadingBindings.loadImage(this.startIcon, uiModelImageUrl, false, null, null, 0f, null);
            DesignSystemBindingAdapters.setCornerRadius(this.endIcon, uiModelImageHeight);
            ViewVisibilityBindings.setVisibleOrGone(this.endIcon, Top);
            ImageLoadingBindings.loadImage(this.endIcon, uiModelImageUrl, false, null, null, 0f, null);
            // startSpace goes with the top placement and endSpace with the middle placement when
            // there is no description.
            ViewVisibilityBindings.setVisibleOrGone(this.startSpace, Top);
            ViewVisibilityBindings.setVisibleOrGone(this.endSpace, MiddleAndNotDescription);
            // Each text view's visibility follows a FormatterUiModel null check, not whether
            // the SpannableString set on it is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, DescriptionText);
            ViewVisibilityBindings.setVisibleOrGone(this.titleView, DescriptionNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, __SubtitleText);
            ViewVisibilityBindings.setVisibleOrGone(this.subtitleView, AnySubtitleNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyView, TitleText);
            ViewVisibilityBindings.setVisibleOrGone(this.bodyView, TitleNotNull);
        }
        // set only once, on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {

            // Link movement is enabled on all three text views only when bit 0x2 is set, which
            // includes the first pass after construction.
            unnamed.TextViewBindingAdaptersKt.bindLinkMovementMethod(this.titleView, true);
            unnamed.TextViewBindingAdaptersKt.bindLinkMovementMethod(this.subtitleView, true);
            unnamed.TextViewBindingAdaptersKt.bindLinkMovementMethod(this.bodyView, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
