/*
 * Binds the cast screen's inflated layout, a root ConstraintLayout plus 44 identified child views,
 * to typed references with no data variables. The public constructor has mapBindings walk the view
 * tree into a 45-slot array, using sViewsWithIds to place each id at its slot. The private
 * constructor casts those slots and hands them to the parent class. The long pendingFlags, read
 * and written under the instance lock, only tracks whether a rebind is outstanding;
 * executeBindings clears it and updates no view.
 */
package tv.molotov.app.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;

import unnamed.ResourceIds;

public class ActivityCastBindingImpl extends ActivityCastBinding  {

    /**
     * With no included layouts, mapBindings only has plain views and the root to place; no nested
     * bindings are created.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots run from 1 to 44 because slot 0
     * is the root, which is why mapBindings is told 45. Adding a view needs a new slot here and a
     * larger count below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.imageView1, 1);
        sViewsWithIds.put(ResourceIds.toolbar, 2);
        sViewsWithIds.put(ResourceIds.mediaRouteButton, 3);
        sViewsWithIds.put(ResourceIds.textView1, 4);
        sViewsWithIds.put(ResourceIds.constraintLayout1, 5);
        sViewsWithIds.put(ResourceIds.guideline1, 6);
        sViewsWithIds.put(ResourceIds.guideline2, 7);
        sViewsWithIds.put(ResourceIds.guideline3, 8);
        sViewsWithIds.put(ResourceIds.cardView, 9);
        sViewsWithIds.put(ResourceIds.imageView2, 10);
        sViewsWithIds.put(ResourceIds.progressBar1, 11);
        sViewsWithIds.put(ResourceIds.imageView3, 12);
        sViewsWithIds.put(ResourceIds.linearLayout, 13);
        sViewsWithIds.put(ResourceIds.textView2, 14);
        sViewsWithIds.put(ResourceIds.frameLayout, 15);
        sViewsWithIds.put(ResourceIds.textView3, 16);
        sViewsWithIds.put(ResourceIds.constraintLayout2, 17);
        sViewsWithIds.put(ResourceIds.button1, 18);
        sViewsWithIds.put(ResourceIds.button2, 19);
        sViewsWithIds.put(ResourceIds.constraintLayout3, 20);
        sViewsWithIds.put(ResourceIds.textView4, 21);
        sViewsWithIds.put(ResourceIds.textView5, 22);
        sViewsWithIds.put(ResourceIds.seekBar, 23);
        sViewsWithIds.put(ResourceIds.imageView4, 24);
        sViewsWithIds.put(ResourceIds.constraintLayout4, 25);
        sViewsWithIds.put(ResourceIds.imageButton1, 26);
        sViewsWithIds.put(ResourceIds.textView6, 27);
        sViewsWithIds.put(ResourceIds.imageView5, 28);
        sViewsWithIds.put(ResourceIds.constraintLayout5, 29);
        sViewsWithIds.put(ResourceIds.toggleButton, 30);
        sViewsWithIds.put(ResourceIds.progressBar2, 31);
        sViewsWithIds.put(ResourceIds.imageView6, 32);
        sViewsWithIds.put(ResourceIds.textView7, 33);
        sViewsWithIds.put(ResourceIds.textView8, 34);
        sViewsWithIds.put(ResourceIds.imageView7, 35);
        sViewsWithIds.put(ResourceIds.textView9, 36);
        sViewsWithIds.put(ResourceIds.imageButton2, 37);
        sViewsWithIds.put(ResourceIds.constraintLayout6, 38);
        sViewsWithIds.put(ResourceIds.constraintLayout7, 39);
        sViewsWithIds.put(ResourceIds.imageView8, 40);
        sViewsWithIds.put(ResourceIds.textView10, 41);
        sViewsWithIds.put(ResourceIds.constraintLayout8, 42);
        sViewsWithIds.put(ResourceIds.imageView9, 43);
        sViewsWithIds.put(ResourceIds.textView11, 44);
    }
    /**
     * Starts at -1, all bits set, so the binding reads as pending before invalidateAll first runs.
     * Any nonzero value means a rebind is due.
     */
    private long pendingFlags = -1L;
    /**
     * Root of the layout, taken from slot 0 of the mapped array.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Entry point used when the layout is inflated or bound: it resolves the whole tree once and
     * passes the array on to the private constructor.
     */
    public ActivityCastBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 observable fields. The casts follow the parent constructor's parameter order, not
     * slot order. For example, slot 23 (the seekBar id) is the 28th view argument and must be cast
     * to SeekBar, so a wrong index there fails with ClassCastException.
     */
    private ActivityCastBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[31]
            , (Button) bindings[19]
            , (ConstraintLayout) bindings[42]
            , (ImageView) bindings[35]
            , (ToggleButton) bindings[30]
            , (ImageButton) bindings[37]
            , (ImageView) bindings[28]
            , (ImageView) bindings[32]
            , (ImageButton) bindings[26]
            , (ConstraintLayout) bindings[39]
            , (Button) bindings[18]
            , (CardView) bindings[9]
            , (ConstraintLayout) bindings[5]
            , (ConstraintLayout) bindings[38]
            , (ConstraintLayout) bindings[29]
            , (Guideline) bindings[8]
            , (Guideline) bindings[6]
            , (Guideline) bindings[7]
            , (ImageView) bindings[43]
            , (ImageView) bindings[40]
            , (ImageView) bindings[1]
            , (ImageView) bindings[12]
            , (ImageView) bindings[10]
            , (MediaRouteButton) bindings[3]
            , (FrameLayout) bindings[15]
            , (ConstraintLayout) bindings[25]
            , (ProgressBar) bindings[11]
            , (SeekBar) bindings[23]
            , (ImageView) bindings[24]
            , (TextView) bindings[41]
            , (Toolbar) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[44]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
            , (TextView) bindings[36]
            , (TextView) bindings[27]
            , (TextView) bindings[33]
            , (TextView) bindings[34]
            , (TextView) bindings[16]
            , (TextView) bindings[14]
            , (ConstraintLayout) bindings[20]
            , (LinearLayout) bindings[13]
            , (ConstraintLayout) bindings[17]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapBindings has read it to place this view at slot 0.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so a later lookup on the same view returns this instance
        // instead of binding again.
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, so executeBindings runs at least once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets one bit. Only zero versus nonzero matters, because no variable has its own
                // bit.
                pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use to write
        // them.
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.pendingFlags = 0;
        }
    }
}
