/*
 * Binds a resume model to a thumbnail row with an included progress bar. The root is a
 * LinearLayout that takes the click, long-click and focus bindings, and it wraps a
 * ConstraintLayout holding the included progress layout. Setting the model sets a dirty bit.
 * executeBindings loads the image, sets the texts and long-click action, passes progress data to
 * the child, and then runs the child's pending bindings. The click listener runs the model's click
 * action, read at click time.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import unnamed.ImageLoadingBindings;
import unnamed.R;
import unnamed.ResumeThumbnailUiModel;
import kotlin.Unit;
import unnamed.DesignSystemBindingAdapters;
import unnamed.ProgressUiModel;

public class ItemResumeThumbnailBindingImpl extends ItemResumeThumbnailBinding implements tv.molotov.android.libs.design_system.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots. The progress layout is included under view index 1, the ConstraintLayout, and
        // its binding sits in slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"layout_progress_bar"},
            new int[] {5},
            new int[] {R.layout.layout_progress_bar});
        sViewsWithIds = null;
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final tv.molotov.android.libs.design_system.databinding.LayoutProgressBarBinding mboundView01;
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView02;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public ItemResumeThumbnailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemResumeThumbnailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the thumbnail, 4 the title and 3 the subtitle. Slot 0, the root LinearLayout,
        // is kept as mboundView02.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.mboundView01 = (tv.molotov.android.libs.design_system.databinding.LayoutProgressBarBinding) bindings[5];
        setContainedBinding(this.mboundView01);
        this.mboundView02 = (android.widget.LinearLayout) bindings[0];
        this.mboundView02.setTag(null);
        this.subtitle.setTag(null);
        this.thumbnail.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new tv.molotov.android.libs.design_system.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit is inside the 0x3 mask, so it also reloads every
                // model-derived view.
                mDirtyFlags = 0x2L;
        }
        // The child progress binding keeps separate flags and must be invalidated on its own.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending progress-bar bindings count as pending for this row too.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.uim (set by the list adapters) and BR.item are accepted; others return false.
        if (BR.uim == variableId || BR.item == variableId) {
            setResume((ResumeThumbnailUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setResume(@Nullable ResumeThumbnailUiModel Resume) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mResume = Resume;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included progress binding observes the same lifecycle as the row.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A null model or a null click action makes the click do nothing.
        ResumeThumbnailUiModel resume = mResume;
        if (resume != null) {
            Function0<Unit> resumeOnClickAction = resume.getOnClickAction();
            if (resumeOnClickAction != null) {
                resumeOnClickAction.invoke();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ResumeThumbnailUiModel resume = mResume;
        long resumeDirtyFlags = dirtyFlags & 0x3L;
        java.lang.String resumeTitle;
        Function0<Unit> resumeLongClickAction;
        java.lang.String resumeSubtitle;
        ProgressUiModel resumeProgress;
        java.lang.String resumeImageUrl;

        // When the model is null but a bit is set, every value stays null, so the texts are
        // cleared, the image is loaded with a null URL and the long-click action is removed.
        if (resumeDirtyFlags != 0 && resume != null) {
            resumeTitle = resume.getTitle(getRoot().getContext());
            resumeLongClickAction = resume.getOnLongClickAction();
            resumeImageUrl = resume.getImageUrl();
            resumeProgress = resume.getProgress();
            resumeSubtitle = resume.getSubtitle();
        } else {
            resumeTitle = null;
            resumeSubtitle = null;
            resumeLongClickAction = null;
            resumeImageUrl = null;
            resumeProgress = null;
        }
        if (resumeDirtyFlags != 0) {
            ImageLoadingBindings.loadImage(this.thumbnail, resumeImageUrl, false, null, null, 0f, null);
            // The long-click action goes on the root LinearLayout, the same view that gets the
            // click listener.
            DesignSystemBindingAdapters.bindLongClickAction(this.mboundView02, resumeLongClickAction);
            this.mboundView01.setProgressData(resumeProgress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, resumeTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, resumeSubtitle);
        }
        // The listener and the fixed focus settings change only on a full rebind. A model change
        // alone leaves them as they are.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView02.setOnClickListener(mCallback8);
            DesignSystemBindingAdapters.bindFocusActions(this.mboundView02, true, null, null, null, false);
        }
        // Runs after setProgressData so the progress bar shows the value passed in this same pass.
        executeBindingsOn(mboundView01);
    }
    // dirty flag: 0x1 resume changed, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
