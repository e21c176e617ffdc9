/*
 * Pushes one nullable String, text, into a WebView through TextBindings.setText. setText stores
 * the value, raises dirty bit 0x1 and asks for a rebind, while invalidateAll resets the flags to
 * 0x2. executeBindings later takes and clears the flags under the object lock and writes the text
 * whenever either bit is set. The toolbar and the text view are only located by id and handed to
 * the base class; nothing binds data to them.
 */
package tv.molotov.android.subscription.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.BR;
import unnamed.R;
import unnamed.TextBindings;

public class FragmentCguBindingImpl extends FragmentCguBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        viewIdMap = new android.util.SparseIntArray();
        // These numbers are slots in the four-entry array that mapBindings fills: slot 0 is the
        // root layout, 1 the WebView, 2 the toolbar and 3 the text view; only slots 2 and 3 are
        // looked up by id here.
        viewIdMap.put(R.id.cguToolbar, 2);
        viewIdMap.put(R.id.cguText, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentCguBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }
    private FragmentCguBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.webkit.WebView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Once the views are captured, the tags that marked them are cleared, and setRootTag then
        // tags the root with this binding.
        this.rootLayout.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending bits are replaced by the invalidate
                // bit alone; executeBindings tests 0x3, so the text is still pushed.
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
        // Any other id returns false, telling the caller the variable was not handled here.
        if (BR.text == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            // mText is stored before the bit is raised under the lock, so a pass that sees 0x1
            // reads the new value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.text);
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
            // Copying and zeroing in one locked step means a setText that arrives during the pass
            // raises a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String textJava = mText;

        // 0x3 is text 0x1 or invalidate 0x2. After construction the flags are 0x2, and 0x2 & 0x3 =
        // 2, so the WebView receives mText, which is null if setText was never called.
        if ((dirtyFlags & 0x3L) != 0) {

            TextBindings.setText(this.webView, textJava);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): text
        flag 1 (0x2L): null
    flag mapping end*/
}
