/*
 * Draws a download indicator from a DownloadStateUiModel: an icon drawable, a progress value,
 * which of three progress widgets is visible, and delete title and description texts plus a click
 * callback attached to the root frame. setDownloadState or setVariable stores the model, sets
 * dirty bit 0x1 and asks for a rebind. executeBindings then takes and clears the flags under the
 * lock and, when bit 0x1 or 0x2 is set, reads every value from the model and applies them all
 * together. A null model leaves every value at its default: no drawable, progress 0, null texts
 * and all three widgets hidden. Clicks reach _internalCallbackInvoke through the single Function0
 * built in the constructor.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import tv.molotov.android.libs.design_system.generated.callback.Function0;
import tv.molotov.designSystem.bookmark.DownloadStateUiModel;
import tv.molotov.designSystem.customviews.CircleProgressBar;

import unnamed.BindingIds;
import unnamed.DownloadBindingAdapters;
import kotlin.Unit;
import unnamed.ViewVisibilityBindings;

public class LayoutDownloadIconBindingImpl extends LayoutDownloadIconBinding implements Function0.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final FrameLayout mboundView0;
    @Nullable
    private final Function0 mCallback1;

    public LayoutDownloadIconBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout holds five mapped views, which mapBindings returns in slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutDownloadIconBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is 4 for the circular bar, 3 for the icon, 1 for the downloading bar, 2 for
        // the not-downloaded bar and 0 for the root frame.
        super(bindingComponent, root, 0
            , (CircleProgressBar) bindings[4]
            , (ImageView) bindings[3]
            , (ProgressBar) bindings[1]
            , (ProgressBar) bindings[2]
            );
        // Each mapped view's tag is cleared once it has been captured.
        this.circleProgressBar.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.downloadingProgressBar.setTag(null);
        this.notDownloadedIcon.setTag(null);
        setRootTag(root);
        // Id 1 is passed back to _internalCallbackInvoke, with this binding acting as the
        // listener.
        mCallback1 = new Function0(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites pending bits with 0x2 alone. The 0x3 mask in executeBindings
                // still treats that as a full refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There is no included binding here, so only this binding's flags count.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the uiModel id leads to setDownloadState. Other ids return false.
        if (BindingIds.uiModel == variableId) {
            setDownloadState((DownloadStateUiModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDownloadState(@Nullable DownloadStateUiModel DownloadState) {
        this.downloadState = DownloadState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.uiModel);
        // The views are not touched here; the update waits for executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DownloadStateUiModel downloadState = this.downloadState;
        boolean downloadStateProgressTypeDOWNLOADING = false;
        int downloadStateProgressPercent = 0;
        boolean downloadStateProgressTypeNOTDOWNLOADED = false;
        DownloadStateUiModel.ProgressType downloadStateProgressType = null;
        String downloadStateDeleteDescriptionRootContext = null;
        Drawable downloadStateIconResources = null;
        Resources rootContextResources = null;
        String downloadStateDeleteTitleRootContext = null;
        boolean downloadStateProgressTypeWAITING = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // Resources are fetched even when the model is null, in which case they go unused.
                rootContextResources = getRoot().getContext().getResources();

                if (downloadState != null) {
                    // read downloadState.getProgressPercent()
                    downloadStateProgressPercent = downloadState.getProgressPercent();
                    // read downloadState.getDeleteDescription(rootContext)
                    downloadStateDeleteDescriptionRootContext = downloadState.getDeleteDescription(getRoot().getContext());
                    // read downloadState.getIcon(rootContextResources)
                    downloadStateIconResources = downloadState.getIcon(rootContextResources);
                    // read downloadState.getDeleteTitle(rootContext)
                    downloadStateDeleteTitleRootContext = downloadState.getDeleteTitle(getRoot().getContext());
                    // read downloadState.getProgressType()
                    downloadStateProgressType = downloadState.getProgressType();
                }


                // Each flag compares against a single enum constant, so at most one of the three
                // widgets becomes visible. For example, DOWNLOADING gives WAITING false,
                // DOWNLOADING true and NOT_DOWNLOADED false. A type that matches none of them, or
                // a null type, hides all three.
                if (downloadStateProgressType != null) {
                    // read downloadState.getProgressType() == ProgressType.DOWNLOADING
                    downloadStateProgressTypeDOWNLOADING = (downloadStateProgressType) == (DownloadStateUiModel.ProgressType.DOWNLOADING);
                    // read downloadState.getProgressType() == ProgressType.NOT_DOWNLOADED
                    downloadStateProgressTypeNOTDOWNLOADED = (downloadStateProgressType) == (DownloadStateUiModel.ProgressType.NOT_DOWNLOADED);
                    // read downloadState.getProgressType() == ProgressType.WAITING
                    downloadStateProgressTypeWAITING = (downloadStateProgressType) == (DownloadStateUiModel.ProgressType.WAITING);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewVisibilityBindings.setVisible(this.circleProgressBar, downloadStateProgressTypeWAITING);
            ImageViewBindingAdapter.setImageDrawable(this.icon, downloadStateIconResources);
            // DownloadBindingAdapters receives the title, the description and mCallback1 together
            // for the root frame.
            DownloadBindingAdapters.setDownloadInfo(this.mboundView0, downloadStateDeleteTitleRootContext, downloadStateDeleteDescriptionRootContext, mCallback1);
            // Progress is written even while the downloading bar is hidden, so the bar holds the
            // latest percent when it becomes visible.
            this.downloadingProgressBar.setProgress(downloadStateProgressPercent);
            ViewVisibilityBindings.setVisible(this.downloadingProgressBar, downloadStateProgressTypeDOWNLOADING);
            ViewVisibilityBindings.setVisible(this.notDownloadedIcon, downloadStateProgressTypeNOTDOWNLOADED);
        }
    }
    @Override
    public final Unit _internalCallbackInvoke(int sourceId ) {
        // localize variables for thread safety
        // downloadState != null
        boolean downloadStateJavaLangObjectNull = false;
        // downloadState
        DownloadStateUiModel downloadState = this.downloadState;
        // downloadState.getOnClickDownload() != null
        boolean downloadStateOnClickDownloadJavaLangObjectNull = false;
        // downloadState.getOnClickDownload()
        kotlin.jvm.functions.Function0<Unit> downloadStateOnClickDownload = null;



        // The model is read from the field at click time, so a click after setDownloadState(null),
        // or one where getOnClickDownload() returns null, does nothing.
        downloadStateJavaLangObjectNull = (downloadState) != (null);
        if (downloadStateJavaLangObjectNull) {


            downloadStateOnClickDownload = downloadState.getOnClickDownload();

            downloadStateOnClickDownloadJavaLangObjectNull = (downloadStateOnClickDownload) != (null);
            if (downloadStateOnClickDownloadJavaLangObjectNull) {


                downloadStateOnClickDownload.invoke();
            }
        }
        // Returns null rather than a Unit value; sourceId is not consulted since only
        // callback 1 is created.
        return null;
    }
    // bit 0x1: variable changed, bit 0x2: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
