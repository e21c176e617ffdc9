/*
 * Renders a HeaderUiModel into the header layout. The title view takes the model's title, and the
 * subtitle view shows the header action's text and acts as its button. setHeader marks bit 0x1 and
 * invalidateAll marks 0x2; executeBindings clears both under a lock before writing the texts. The
 * subtitle's click listener is attached only on a 0x2 pass. Clicks go through mCallback3 to
 * _internalCallbackOnClick, which reads mHeader at click time.
 */
package tv.molotov.android.myPrograms.download.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tv.molotov.android.myPrograms.download.generated.callback.OnClickListener;

import unnamed.BR;
import kotlin.jvm.functions.Function0;
import unnamed.HeaderActionUiModel;
import unnamed.HeaderUiModel;
import kotlin.Unit;

public class LayoutMyProgramsDownloadHeaderBindingImpl extends LayoutMyProgramsDownloadHeaderBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public LayoutMyProgramsDownloadHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root, 1 the title view and 2 the subtitle view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutMyProgramsDownloadHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means nothing observable is tracked, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        // Starting fully invalid makes the first pass set both texts and attach the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x2 lies inside the 0x3 text mask, so a full
                // invalidation refreshes the texts too.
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
        // Any id other than BR.header returns false and leaves the model unchanged.
        if (BR.header == variableId) {
            setHeader((HeaderUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeader(@Nullable HeaderUiModel Header) {
        this.mHeader = Header;
        synchronized(this) {
            // Bit 0x1 refreshes only the texts. The listener needs no re-attaching because it
            // reads mHeader fresh on each click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.header);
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
        HeaderActionUiModel headerAction = null;
        java.lang.String headerActionText = null;
        java.lang.String headerTitle = null;
        HeaderUiModel header = mHeader;

        // A null header or null action leaves its text null, which empties that view. Example: a
        // header with a title but no action shows the title and blanks the subtitle.
        if ((dirtyFlags & 0x3L) != 0) {



                if (header != null) {
                    // read header.getAction()
                    headerAction = header.getAction();
                    // read header.getTitle()
                    headerTitle = header.getTitle();
                }


                if (headerAction != null) {
                    // read header.getAction().getText()
                    headerActionText = headerAction.getText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, headerTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, headerActionText);
        }
        // Attached only on invalidation, meaning once after construction unless invalidateAll is
        // called again.
        if ((dirtyFlags & 0x2L) != 0) {

            this.subtitleText.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // header != null
        boolean headerJavaLangObjectNull = false;
        // header.getAction() != null
        boolean headerActionJavaLangObjectNull = false;
        // header.getAction()
        HeaderActionUiModel header$Action = null;
        // header.getAction().getOnClick() != null
        boolean headerActionOnClickJavaLangObjectNull = false;
        // header.getAction().getOnClick()
        Function0<Unit> headerActionOnClick = null;
        // header
        HeaderUiModel header = mHeader;



        // Each link is null-checked, and a null header, action or onClick drops the click.
        // sourceId is ignored because there is only one callback.
        headerJavaLangObjectNull = (header) != (null);
        if (headerJavaLangObjectNull) {


            // read header.getAction()
            header$Action = header.getAction();

            headerActionJavaLangObjectNull = (header$Action) != (null);
            if (headerActionJavaLangObjectNull) {


                // read header.getAction().getOnClick()
                headerActionOnClick = header$Action.getOnClick();

                headerActionOnClickJavaLangObjectNull = (headerActionOnClick) != (null);
                if (headerActionOnClickJavaLangObjectNull) {
                    // header.getAction().getOnClick().invoke()
                    headerActionOnClick.invoke();
                }
            }
        }
    }
}
